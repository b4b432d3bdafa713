/*
 * Writes a bitmap as JPEG into a new file named after the current time in milliseconds.
 */
package brirotia.com.zuluoji.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class PicCompressUtil {
    /**
     * 以给定质量（0-100）把图片压成 JPEG，存到目录 dirPath 下，返回文件
     */
    public static File imageCompress(Bitmap bitmap, String dirPath, int quality) {
        File dir = new File(dirPath);
        // The result of mkdirs is ignored, so a directory that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even when writing failed, so it may be missing or only partly
        // written.
        return file;
    }
}
