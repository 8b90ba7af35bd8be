// Stand-in for the camera device: each preview frame is the picture file named by config.txt's camera_frame.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

public class CameraW {
    static final int FRAME_INTERVAL_MS = 200;
    private BA ba;
    private String eventName;
    private File frameFile;
    private boolean previewing;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!previewing) {
                return;
            }
            try {
                if (frameFile.isFile()) {
                    ba.raiseEvent(CameraW.this, eventName + "_preview", (Object) Files.readAllBytes(frameFile.toPath()));
                }
            } catch (java.io.IOException e) {
                // a frame that cannot be read is skipped
            }
            if (previewing) {
                BA.handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    // Opens the camera; raises <eventName>_Ready(success) on the main looper.
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        String path = null;
        try (InputStream in = BA.applicationContext.getAssets().open("config.txt")) {
            Properties config = new Properties();
            config.load(in);
            path = config.getProperty("camera_frame");
        } catch (java.io.IOException e) {
            // no settings: the camera is not available
        }
        frameFile = path == null ? null : new File(path.trim());
        final boolean success = frameFile != null;
        BA.handler.post(() -> ba.raiseEvent(CameraW.this, this.eventName + "_ready", success));
    }

    // Raises <eventName>_Preview(data As Byte()) with each frame until StopPreview or Release.
    public void StartPreview() {
        if (frameFile == null || previewing) {
            return;
        }
        previewing = true;
        BA.handler.post(nextFrame);
    }

    public void StopPreview() {
        previewing = false;
        BA.handler.removeCallbacks(nextFrame);
    }

    public void Release() {
        StopPreview();
        frameFile = null;
    }
}
