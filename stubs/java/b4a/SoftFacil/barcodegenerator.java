// Stand-in for the B4X library class BarcodeGenerator: EAN-13 bar images, encoded by zxing.
package b4a.SoftFacil;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

public class barcodegenerator {
    public String _initialize(BA ba) {
        return "";
    }

    // 3 pixels a module, 120 pixels high, with zxing's quiet zone
    public CanvasWrapper.BitmapWrapper _ean13(String code) {
        BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 0, 1);
        int w = bars.getWidth() * 3, h = 120;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = bars.get(i % w / 3, 0) ? 0xFF000000 : 0xFFFFFFFF;
        return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
    }
}
