// Stand-in for Phoenix's MimeType (com.guoxiaoxing.phoenix), not served.
package com.guoxiaoxing.phoenix.core.model;

public class MimeType {
    /** 图片和视频 */
    public static int ofAll() {
        return 0;
    }
}
