// Stand-in for Phoenix's MediaEntity (com.guoxiaoxing.phoenix), not served: one picked file, copied
// to a local path, with the uri the system picker gave for it.
package com.guoxiaoxing.phoenix.core.model;

import android.net.Uri;

public class MediaEntity {
    private final String localPath;
    private final Uri uri;

    public MediaEntity(String localPath, Uri uri) {
        this.localPath = localPath;
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Uri getUri() {
        return uri;
    }
}
