package brirotia.com.zuluoji.bean;

/**
 * Reply of updateUrl: version "x.y.z", is_force "1" for a forced update.
 */
public class UpDataBean {
    private String version;
    private String is_force;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
