/*
 * Returns the same fixed pic.jpg path in the app's private files directory on every call.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;

import java.io.File;

public class FileUtilId {
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
