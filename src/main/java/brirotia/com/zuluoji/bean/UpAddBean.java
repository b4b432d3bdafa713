package brirotia.com.zuluoji.bean;

import java.io.Serializable;

/**
 * The delivery contact and address being edited; passed to AddActivity as the "dizhi" extra
 * and posted back on the bus with xx_dizhi (the street part) filled in.
 */
public class UpAddBean implements Serializable {
    private String dizhi;
    private String xx_dizhi;
    private String phone;
    private String shr;

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getXx_dizhi() {
        return xx_dizhi;
    }

    public void setXx_dizhi(String xx_dizhi) {
        this.xx_dizhi = xx_dizhi;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }
}
