package brirotia.com.zuluoji.bean;

import java.io.Serializable;

/**
 * An image for the preview screen.
 */
public class UserViewInfo implements Serializable {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
