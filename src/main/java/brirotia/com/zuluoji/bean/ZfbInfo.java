package brirotia.com.zuluoji.bean;

/**
 * Reply of alipayCheckTokenUrl. status 0: the Alipay user has no phone bound yet.
 */
public class ZfbInfo {
    private int status;
    private String user_id;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
