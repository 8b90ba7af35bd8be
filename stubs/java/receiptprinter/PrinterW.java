// Stand-in for the receipt printer: each printed bitmap becomes a PNG file in the folder named by config.txt's printer_dir.
package receiptprinter;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PrinterW {
    // Prints the bitmap; the page is written as print_<n>.png, n counting up from 1.
    public void PrintBitmap(Bitmap bitmap) throws java.io.IOException {
        Properties config = new Properties();
        try (InputStream in = BA.applicationContext.getAssets().open("config.txt")) {
            config.load(in);
        }
        File dir = new File(config.getProperty("printer_dir").trim());
        dir.mkdirs();
        int n = 1;
        while (new File(dir, "print_" + n + ".png").exists()) {
            n++;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "print_" + n + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
