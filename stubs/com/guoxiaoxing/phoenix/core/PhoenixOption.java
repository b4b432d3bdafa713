// Stand-in for Phoenix's PhoenixOption (com.guoxiaoxing.phoenix), not served: picks through the
// system picker (ACTION_GET_CONTENT, images and videos as in MimeType.ofAll(), several when more
// than one may be picked) and previews through ACTION_VIEW. The options of the library's own picker
// screen (theme, grid, camera, sounds, thumbnails, compression, filters) change nothing there.
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhoenixOption {
    public static final int THEME_DEFAULT = 0;
    private static final int TYPE_PICK = 1;
    private static final int TYPE_PREVIEW = 3;
    private Context context;
    private int maxPickNumber = 1;
    private List<MediaEntity> picked = new ArrayList<>();

    public PhoenixOption maxPickNumber(int number) {
        maxPickNumber = number;
        return this;
    }

    /** 已选列表：预览它，新选的接在其后 */
    public PhoenixOption pickedMediaList(List<MediaEntity> list) {
        picked = new ArrayList<>(list);
        return this;
    }

    /** 只有 MimeType.ofAll()：图片和视频 */
    public PhoenixOption fileType(int type) { return this; }

    public PhoenixOption theme(int theme) { return this; }

    public PhoenixOption minPickNumber(int number) { return this; }

    public PhoenixOption spanCount(int count) { return this; }

    public PhoenixOption enablePreview(boolean enable) { return this; }

    public PhoenixOption enableCamera(boolean enable) { return this; }

    public PhoenixOption enableAnimation(boolean enable) { return this; }

    public PhoenixOption enableCompress(boolean enable) { return this; }

    public PhoenixOption enableClickSound(boolean enable) { return this; }

    public PhoenixOption compressPictureFilterSize(int kb) { return this; }

    public PhoenixOption compressVideoFilterSize(int kb) { return this; }

    public PhoenixOption thumbnailHeight(int px) { return this; }

    public PhoenixOption thumbnailWidth(int px) { return this; }

    public PhoenixOption videoFilterTime(int seconds) { return this; }

    public PhoenixOption mediaFilterSize(int kb) { return this; }

    /** type 1 选择，3 预览已选的第一项 */
    public void start(Activity activity, int type, int requestCode) {
        // result() reads this context, so start must run on the same option before result is
        // called.
        context = activity.getApplicationContext();
        Intent intent;
        if (type == TYPE_PREVIEW) {
            if (picked.isEmpty()) return;
            intent = new Intent(Intent.ACTION_VIEW, picked.get(0).getUri());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (type == TYPE_PICK) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNumber > 1);
        } else {
            return;
        }
        // When no app can handle the intent nothing starts, so no result ever reaches
        // onActivityResult; the library opens its own picker screen instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 已选加上新选的（不超过最多数量），新选的复制到缓存目录 */
    public List<MediaEntity> result(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int k = 0; k < clip.getItemCount(); k++) uris.add(clip.getItemAt(k).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<MediaEntity> list = new ArrayList<>(picked);
        File dir = new File(context.getCacheDir(), "phoenix");
        dir.mkdirs();
        for (Uri uri : uris) {
            // The system picker cannot enforce the maximum, so picks past maxPickNumber, counting
            // the earlier picked list, are dropped without notice.
            if (list.size() >= maxPickNumber) break;
            File file = new File(dir, System.currentTimeMillis() + "_" + list.size());
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) continue;
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                list.add(new MediaEntity(file.getAbsolutePath(), uri));
            } catch (IOException e) {
                Log.w("Phoenix", "cannot read " + uri, e);
            }
        }
        return list;
    }
}
