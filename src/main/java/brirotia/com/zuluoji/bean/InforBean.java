package brirotia.com.zuluoji.bean;

/**
 * One message of messageUrl. is_read is "0"/"1"; url, did or gid say what a tap opens.
 */
public class InforBean {
    private String message;
    private String type;
    private String is_read;
    private String url;
    private String did;
    private String gid;

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getUrl() {
        return url;
    }

    public String getDid() {
        return did;
    }

    public String getGid() {
        return gid;
    }
}
