package unnamed;

import android.app.Activity;

/**
 * 同 PreviewBuilder。
 */
public class GPreviewBuilder extends PreviewBuilder {
    GPreviewBuilder(Activity activity) {
        super(activity);
    }
}
