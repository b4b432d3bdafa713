/*
 * Starts the application by keeping a static reference to itself, creating the preferences store
 * and initialising xUtils.
 */
package brirotia.com.zuluoji.app;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils，持有本地存储
 */
public class App extends Application {
    private static App instance;
    /**
     * 本地存储（SharedPreferences）
     */
    public SpHelper sp;

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = new SpHelper(this);
        x.Ext.init(this);
    }
}
