/*
 * Starts the app through Host and prints the top screen: its class, then the resource name, class
 * and text of each visible view that has an id from the app's own package. It then draws the
 * window's decor view into a bitmap and writes it to target/screen.png; native graphics mode lets
 * draw produce real pixels.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: starts the program under Robolectric, prints the screen it shows and saves it as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Activity a = Host.launch();
        System.out.println("Screen: " + a.getClass().getSimpleName());
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        // The decor view's size comes from the layout that setup performed; a width or height of
        // zero would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        java.io.File png = new java.io.File("target/screen.png");
        // Creates target if it does not exist yet, so the PNG can be written on a clean checkout.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(View v, String indent) {
        // Framework ids, such as the content frame, fail the package check and are skipped. An
        // invisible group is not printed, but its children are still visited and any visible ones
        // are printed.
        if (v.getId() > 0 && v.getVisibility() == View.VISIBLE && v.getResources().getResourcePackageName(v.getId()).equals(v.getContext().getPackageName())) {
            String name = v.getResources().getResourceEntryName(v.getId());
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + name + " (" + v.getClass().getSimpleName() + ")" + text);
        }
        // The indent is passed down unchanged, so the output is a flat list in depth-first order.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent);
    }
}
