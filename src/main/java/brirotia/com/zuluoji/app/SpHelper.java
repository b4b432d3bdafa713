/*
 * Wraps one private SharedPreferences file named "zuluoji". Each read returns a fallback for a
 * missing key, and each write opens its own editor and applies it asynchronously.
 */
package brirotia.com.zuluoji.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：未保存的字符串读作 ""，布尔值读作 false
 */
public class SpHelper {
    private final SharedPreferences preferences;

    public SpHelper(Context context) {
        preferences = context.getSharedPreferences("zuluoji", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * getBoolean(key) is the same call as getBoolean(key, false); this form lets the caller choose
     * the fallback.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * After removal, later reads of the key return their fallback again.
     */
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * 立即写入磁盘
     */
    public void commit() {
        preferences.edit().commit();
    }
}
