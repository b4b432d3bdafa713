/*
 * Wraps one banner image URL in the field utl, read and written through getUtl and setUtl.
 */
package brirotia.com.zuluoji.bean;

/**
 * One banner image URL.
 */
public class mString {
    private String utl;

    public String getUtl() {
        return utl;
    }

    public void setUtl(String utl) {
        this.utl = utl;
    }
}
