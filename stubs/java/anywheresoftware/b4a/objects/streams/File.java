// Stand-in for the B4A runtime (anywheresoftware.b4a): the File keyword (reading the app's assets) and InputStream type.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.InputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    // key=value lines (java.util.Properties format)
    public static Map ReadMap(String dir, String fileName) throws java.io.IOException {
        java.util.Properties p = new java.util.Properties();
        try (InputStream in = ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
                : new java.io.FileInputStream(new java.io.File(dir, fileName))) {
            p.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        }
        Map m = new Map();
        m.Initialize();
        m.getObject().putAll(p);
        return m;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws java.io.IOException {
            getObject().close();
        }
    }
}
