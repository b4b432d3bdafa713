// Stand-in for Baidu OCR UI's CameraNativeHelper (com.baidu.ocr.ui.camera), not served, under the
// name the code imports: init loads the native ID-card quality module with the OCR licence and
// reports failures by code (10 library load, 11 licence/authorisation, 12 init). No native module
// ships with the stand-in and no licence is installed, so init answers 11 (or 10 with a licence)
// on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OcrLicenseHelper {

    public interface InitCallback {
        void onInitError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, final InitCallback callback) {
        final boolean noLicense = license == null || license.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noLicense) {
                    callback.onInitError(11, new IllegalStateException("no OCR licence"));
                } else {
                    callback.onInitError(10, new UnsatisfiedLinkError("native ID-card module not available"));
                }
            }
        });
    }

    /** Nothing was loaded, so nothing is released. */
    public static void release() {
    }
}
