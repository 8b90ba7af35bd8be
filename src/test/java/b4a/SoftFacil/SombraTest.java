/*
 * Robolectric tests of the shadow-background helper, run with native graphics so bitmaps hold real
 * pixels. One test paints the background of a 300 by 200 panel in the launched menu activity for
 * each of eight shape types, then checks where its lighter and darker pixels gather. The other
 * test checks which sibling image views get removed.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import b4a.example.shadoweffectbackground;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SombraTest {
    @Test
    public void eachShapeIsDrawnWithLightTopLeftAndDarkBottomRight() throws Exception {
        frm_menu menu = (frm_menu) Host.launch();
        int base = Color.rgb(100, 140, 180);
        for (String type : new String[] {"RECT", "EXAGONSHADOW", "HEARTH", "DAISY4", "DAISY5", "DAISY6", "COMICS", "NEWS"}) {
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(menu.activityBA, "");
            menu._activity.getObject().addView(panel.getObject(), new FrameLayout.LayoutParams(300, 200));
            Host.settle();
            shadoweffectbackground shadow = new shadoweffectbackground();
            shadow._initialize(menu.activityBA);
            shadow._applyshadowbitmap(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()), type, false, base, 10, 20, 3, false);
            Bitmap b = ((BitmapDrawable) panel.getObject().getBackground()).getBitmap();
            // {count, sum of x, sum of y} of the opaque pixels lighter and darker than the base colour
            long[] light = new long[3], dark = new long[3];
            for (int y = 0; y < b.getHeight(); y++)
                for (int x = 0; x < b.getWidth(); x++) {
                    int p = b.getPixel(x, y);
                    // Pixels are sorted by green alone, since the base green is 140. Translucent
                    // pixels and those with green exactly 140 are skipped; green 150 counts as
                    // light and 120 as dark.
                    long[] side = Color.alpha(p) < 255 || Color.green(p) == 140 ? null : Color.green(p) > 140 ? light : dark;
                    if (side != null) {
                        side[0]++;
                        side[1] += x;
                        side[2] += y;
                    }
                }
            // Requiring over 1000 pixels per side keeps the means checked next from resting on a
            // few stray edge pixels.
            assertTrue(type, light[0] > 1000 && dark[0] > 1000);
            // These are the integer mean x and y of each side. The light mean must lie left of and
            // above the dark one, e.g. light (80, 60) against dark (210, 140).
            assertTrue(type, light[1] / light[0] < dark[1] / dark[0] && light[2] / light[0] < dark[2] / dark[0]);
        }
    }

    @Test
    public void removesOnlyImageViewsTaggedWithTheView() throws Exception {
        frm_menu menu = (frm_menu) Host.launch();
        FrameLayout parent = new FrameLayout(menu);
        android.view.View v = new android.view.View(menu);
        android.widget.ImageView plain = new android.widget.ImageView(menu), tagged = new android.widget.ImageView(menu);
        tagged.setTag(v);
        parent.addView(plain);
        parent.addView(v);
        parent.addView(tagged);
        new shadoweffectbackground()._removetaggedimageviews(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v));
        // Of plain, v and tagged, only tagged, whose tag is v, is taken out, which leaves 2
        // children.
        assertEquals(2, parent.getChildCount());
        assertNull(tagged.getParent());
    }
}
