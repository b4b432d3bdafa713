/*
 * Fluent request: with(activity).requestCode(..).permissions(..).callback(..).request(). request
 * skips permissions already held. If none are missing, the callback fires at once; otherwise a
 * headless RequestFragment is attached synchronously, asks for only the missing ones, reports the
 * result and removes itself. The activity has to be a FragmentActivity, and a callback has to be
 * set before request.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已有的权限直接回调 onPermit，否则经一个无界面的 Fragment 申请，
 * 全部同意回调 onPermit，否则以被拒的权限回调 onCancel
 */
public class PermissionRequestBuilder {
    private final Activity activity;
    private int requestCode;
    /**
     * Empty by default, so request without permissions calls onPermit at once with an empty array.
     */
    private String[] permissions = new String[0];
    private PermissionCallback callback;

    private PermissionRequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequestBuilder with(Activity activity) {
        return new PermissionRequestBuilder(activity);
    }

    public PermissionRequestBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequestBuilder permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequestBuilder callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermit(requestCode, permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitNow();
        // Only the missing permissions are requested, so an onPermit from the fragment lists those
        // and not the full set.
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // An interrupted request delivers empty arrays, so no denial is found and onPermit
                // receives an empty array.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (callback != null) {
                if (denied.isEmpty()) {
                    callback.onPermit(requestCode, permissions);
                } else {
                    callback.onCancel(requestCode, denied.toArray(new String[0]));
                }
            }
            // commitAllowingStateLoss lets the removal proceed even after the activity has saved
            // its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
