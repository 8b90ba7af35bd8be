// Stand-in for the B4A runtime (anywheresoftware.b4a): the asynchronous message boxes and their dismissal.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class Msgbox {
    public static boolean isDismissing;
    private static final java.util.List<AlertDialog> open = new java.util.ArrayList<>();

    // a button raises msgbox_result on ba with its DialogResponse value; "" hides a button
    public static void show(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            android.graphics.Bitmap icon, final BA ba, boolean cancelable) {
        BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        AlertDialog.Builder b = new AlertDialog.Builder(current != null && current.activity != null ? current.activity : ba.context);
        DialogInterface.OnClickListener click = (d, which) -> ba.raiseEvent(d, "msgbox_result", which);
        b.setTitle(title).setMessage(message).setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon));
        b.setOnCancelListener(d -> ba.raiseEvent(d, "msgbox_result", DialogInterface.BUTTON_NEUTRAL));
        final AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> open.remove(dialog));
        open.add(dialog);
        dialog.show();
    }

    public static void dismiss(boolean onlyAsync) {
        isDismissing = true;
        for (AlertDialog d : new java.util.ArrayList<>(open))
            d.dismiss();
    }
}
