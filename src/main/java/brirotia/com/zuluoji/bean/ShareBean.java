/*
 * Carries share data (a sha_url, an int flag, a tid and an sp_name) and implements Serializable,
 * so a whole instance can be written and read back through Java object serialization. Every field
 * is a String or an int, so all of them serialize as they are.
 */
package brirotia.com.zuluoji.bean;

import java.io.Serializable;

public class ShareBean implements Serializable{

    /**
     * flag : 1
     * tid : 11670625
     */

    private String sha_url;
    private int flag;
    private String tid;
    private String sp_name;

    public String getSha_url() {
        return sha_url;
    }

    public void setSha_url(String sha_url) {
        this.sha_url = sha_url;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }
}
