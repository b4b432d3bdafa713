package brirotia.com.zuluoji.bean;

import java.io.Serializable;

/**
 * A coupon: jine is its amount, money the withdrawable sum it carries. Passed as the
 * "coupon" extra to AcTixian.
 */
public class CouponsBean implements Serializable {
    private String id;
    private double jine;
    private String title;
    private String money;

    public String getId() {
        return id;
    }

    public double getJine() {
        return jine;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
