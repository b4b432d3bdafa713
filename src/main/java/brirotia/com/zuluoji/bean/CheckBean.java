package brirotia.com.zuluoji.bean;

/**
 * Reply of checkPhoneUrl: the token of the bound account.
 */
public class CheckBean {
    private String token;

    public String getToken() {
        return token;
    }
}
