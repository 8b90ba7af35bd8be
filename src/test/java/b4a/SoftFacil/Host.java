/*
 * Drives the app's activities under Robolectric the way Android would. launch resets the static
 * fields of every listed module by reflection, creates the starter service and starts main. settle
 * then pumps the main looper, and follow turns each intent the app started into a new controller
 * on a stack and tears down activities that are finishing. view, text, click, type, back and
 * answer all act on the activity at the top of that shared static stack, and all but view and text
 * settle afterwards, so a test sees the screen after the app has reacted. launch clears the stack,
 * so each test calls it before the other helpers. sql is separate from the UI: it posts a query as
 * JSON to a local HTTP endpoint and returns the rows as string maps.
 */
package b4a.SoftFacil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Does Android's part for the app under Robolectric: a fresh process, the starter service, then each started activity. */
public final class Host {
    /**
     * Simple class names in this package whose static fields launch resets; a class left off this
     * list keeps whatever static state an earlier test in the same JVM gave it.
     */
    static final String[] MODULES = {"main", "starter", "frm_menu", "frm_pdv", "scanbar", "frm_print", "frm_pesquisa_vendas_pdv",
        "frm_cad_produtos", "frm_clientes", "frm_orcamento", "frm_pagamento", "frm_pesquisa_cli", "frm_pesquisa_orc",
        "frm_pesquisa_prod", "frm_pesquisa_prod_db_oline", "frm_qrcode"};
    /**
     * One controller per live activity in start order, so the last entry is the foreground one;
     * start appends and follow removes.
     */
    static final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** A new process: static state of the modules back to the start, the starter service created, then main. */
    public static Activity launch() throws Exception {
        // Clearing only drops the old controllers; their activities get no further lifecycle
        // calls.
        stack.clear();
        for (String m : MODULES) {
            // A listed name with no matching class throws ClassNotFoundException and aborts the
            // launch.
            Class<?> c = Class.forName("b4a.SoftFacil." + m);
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "isFirst", true);
            set(c, "afterFirstLayout", false);
            set(c, "previousOne", null);
        }
        set(main.class, "processGlobalsRun", false);
        // The service is created before main starts, so whatever starter sets up on create already
        // exists when main runs.
        Robolectric.buildService(starter.class).create();
        start(new Intent(RuntimeEnvironment.getApplication(), main.class));
        // Settling lets main hand over to the screen it opens (the menu, per MainTest), so the
        // activity returned is the one left on top, not necessarily main.
        settle();
        return top();
    }

    /**
     * Writes a static field by name, with setAccessible for non-public fields; only a missing
     * field is ignored, and a value of the wrong type still throws IllegalArgumentException.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (NoSuchFieldException e) {
            // not every module has every field
        }
    }

    private static void start(Intent intent) throws Exception {
        // A top that is already finishing is not paused here; follow tears it down later.
        if (!stack.isEmpty() && !top().isFinishing())
            stack.get(stack.size() - 1).pause();
        // The intent must name its component explicitly; otherwise getComponent is null and this
        // throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the new activity through create, start and resume, so it is in the
        // foreground when it is added.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    public static Activity top() {
        // Null when no activity is live; view and the other helpers do not check for this.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts what the app asked to start and closes what it finished, resuming the activity left on top. */
    static boolean follow() throws Exception {
        boolean moved = false;
        Intent next;
        // Drains every pending start the shadow application recorded, in order; each start pauses
        // the previous top.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            moved = true;
        }
        // Walks from the top down so that removing index i never shifts an entry still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                // Only the top was resumed, so only the top is paused before stop; the entry below
                // it is then resumed. Example: with [main, menu, search] and search finishing,
                // search is paused, stopped and destroyed, and menu resumes.
                boolean wasTop = i == stack.size() - 1;
                if (wasTop)
                    c.pause();
                c.stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty())
                    stack.get(stack.size() - 1).resume();
                moved = true;
            }
        }
        // A true result tells settle that the screens moved, which restarts its count of quiet
        // rounds.
        return moved;
    }

    private static boolean httpInFlight() {
        // Any live thread with this name counts as pending network work, so settle keeps waiting
        // while one exists.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.isAlive() && t.getName().equals("httpjob"))
                return true;
        return false;
    }

    /** Runs the main looper (and the clock) until requests are answered and the screens stop moving. */
    public static void settle() throws Exception {
        // Counts consecutive rounds in which nothing moved. Three such rounds end the loop, which
        // is 150 ms of looper time after the last change.
        int quiet = 0;
        // At most 2000 rounds of 50 ms each, so at most 100 s of simulated time; settle returns
        // quietly at this cap instead of failing.
        for (int i = 0; i < 2000 && quiet < 3; i++) {
            // Advancing the looper's clock also runs messages posted with a delay of up to 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean busy = httpInFlight();
            // Looper time is simulated, so a real sleep gives the background thread time to make
            // progress.
            if (busy)
                Thread.sleep(5);
            // A round is busy if an activity moved, a request is still running or the looper has
            // work due; any of these restarts the quiet count.
            if (follow() || busy || !shadowOf(Looper.getMainLooper()).isIdle())
                quiet = 0;
            else
                quiet++;
        }
    }

    /** Settles, then waits (bounded) for a condition of the test. */
    public static boolean until(BooleanSupplier condition) throws Exception {
        // Settles up to 200 times; it returns the final value of the condition instead of failing,
        // so the caller does the asserting.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            settle();
        return condition.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(String name) {
        Activity a = top();
        // getIdentifier returns 0 when no id resource has this name. Only the top activity's views
        // are searched, not those of dialogs.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        // The cast is unchecked: a wrong V fails with ClassCastException where the caller uses the
        // result.
        return (V) a.findViewById(id);
    }

    public static String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    public static void click(String name) throws Exception {
        // Settling after the click lets any screen the click opens, or any request it sends,
        // finish before the test looks again.
        view(name).performClick();
        settle();
    }

    /**
     * setText notifies the view's text watchers, so a screen that filters as the user types reacts
     * the same way it would to typing.
     */
    public static void type(String name, String text) throws Exception {
        ((TextView) view(name)).setText(text);
        settle();
    }

    /** Answers the dialog on screen with its positive (true) or negative/cancel (false) button. */
    public static void answer(boolean yes) throws Exception {
        // Uses the most recently shown dialog and assumes it is an android.app.AlertDialog; if no
        // dialog was shown, this throws.
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        View b = d.getButton(yes ? android.app.AlertDialog.BUTTON_POSITIVE : android.app.AlertDialog.BUTTON_NEGATIVE);
        // Falls back to the neutral button when the requested one is absent or hidden; if that is
        // also absent, the click throws.
        if (b == null || b.getVisibility() != View.VISIBLE)
            b = d.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);
        b.performClick();
        settle();
    }

    public static String toast() {
        // Text of the most recent toast, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs one statement on the shop's database through the server stand-in, for a test's own setup and checks. */
    public static java.util.List<java.util.Map<String, String>> sql(String query) throws Exception {
        // Uses the default database name for every query.
        return sql("softfacil", query);
    }

    public static java.util.List<java.util.Map<String, String>> sql(String database, String query) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://localhost:8443/api/index.php").openConnection();
        // Enabling output makes HttpURLConnection send a POST; the body is a JSON object with the
        // database and the query.
        c.setDoOutput(true);
        c.getOutputStream().write(new org.json.JSONObject().put("database", database).put("query", query).toString().getBytes("UTF-8"));
        // getInputStream throws IOException on an HTTP error status, so only a successful reply
        // reaches the JSON parsing.
        org.json.JSONObject r = new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        // When the reply reports failure, the server's error text becomes an AssertionError that
        // fails the calling test.
        if (!r.getBoolean("success"))
            throw new AssertionError(r.getString("error"));
        java.util.List<java.util.Map<String, String>> rows = new ArrayList<>();
        org.json.JSONArray data = r.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            java.util.Map<String, String> row = new java.util.HashMap<>();
            for (java.util.Iterator<String> k = data.getJSONObject(i).keys(); k.hasNext(); ) {
                String key = k.next();
                // getString gives numbers in their text form, so tests compare values such as
                // "13.75" as strings, and a JSON null becomes Java null. Because HashMap does not
                // keep column order, each row is best read by key.
                row.put(key, data.getJSONObject(i).isNull(key) ? null : data.getJSONObject(i).getString(key));
            }
            rows.add(row);
        }
        return rows;
    }

    public static void back() throws Exception {
        Activity a = top();
        // Sends a full down and up press of the back key; whatever the activity does in response,
        // such as finishing, is then applied by settle.
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
    }
}
