/*
 * Keeps a device id in a hidden file named .device_id at the external storage root, so it can be
 * read again later. readDeviceID returns the saved text, or "" when the file is absent or
 * unreadable. getDeviceId always makes an id and overwrites the file, so callers read first and
 * generate only when the read gives an empty result.
 */
package brirotia.com.zuluoji.utils;

import android.app.Activity;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备ID：存于SD卡根目录的文件中，卸载重装后仍可读回
 */
public class GetDeviceId {
    private static File file(Activity activity) {
        return new File(Environment.getExternalStorageDirectory(), ".device_id");
    }

    /**
     * 读取已存的设备ID，没有时返回 ""
     */
    public static String readDeviceID(Activity activity) {
        File file = file(activity);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = in.read(bytes);
            // Math.max turns a -1 end-of-stream result into an empty string instead of a bad
            // length.
            return new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveDeviceID(String id, Activity activity) {
        try (FileOutputStream out = new FileOutputStream(file(activity))) {
            out.write(id.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Write failures are only printed, so getDeviceId still returns the id even when it
            // was not saved.
            e.printStackTrace();
        }
    }

    /**
     * 生成新的设备ID（ANDROID_ID，取不到时为随机UUID）并保存
     */
    public static String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            // Fallback id is a random UUID without dashes, 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        saveDeviceID(id, activity);
        return id;
    }
}
