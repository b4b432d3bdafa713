/*
 * Keeps one app-wide instance that, only in debuggable builds, remembers each activity's decor
 * view with its title and which one is focused. removeWindow runs in every build, and outside
 * debuggable builds it finds an empty map.
 */
package brirotia.com.zuluoji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 调试用：记录各界面的窗口与当前获得焦点的窗口（仅可调试的包记录，其余情况什么也不做）
 */
public class ViewServer {
    private static ViewServer server;
    private final boolean debuggable;
    private final Map<View, String> windows = new HashMap<>();
    private View focusedWindow;

    private ViewServer(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public static ViewServer get(Context context) {
        if (server == null) {
            // The debuggable flag is read once from the first context; later calls with other
            // contexts do not change it.
            server = new ViewServer((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        return server;
    }

    public void setFocusedWindow(Activity activity) {
        if (debuggable) {
            focusedWindow = activity.getWindow().getDecorView();
            // Registering a view that is already in the map replaces its title.
            windows.put(focusedWindow, activity.getTitle().toString());
        }
    }

    public void removeWindow(Activity activity) {
        View window = activity.getWindow().getDecorView();
        windows.remove(window);
        // Compared by identity, because the stored view is the same decor view object.
        if (window == focusedWindow) {
            focusedWindow = null;
        }
    }
}
