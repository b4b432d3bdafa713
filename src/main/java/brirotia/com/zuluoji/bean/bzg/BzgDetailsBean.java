/*
 * Read-only details of one bzg goods, filled from a reply. zuqi is an int while the other single
 * values are text, and month_rent and rate are lists of text.
 */
package brirotia.com.zuluoji.bean.bzg;

import java.util.List;

/**
 * A bzg goods. zuqi is a number of months; img is comma-separated file names under url.
 */
public class BzgDetailsBean {
    private String name;
    private String price;
    private String number;
    /**
     * Months as an int, unlike the text zuqi of BzgHomeGoodeBean.
     */
    private int zuqi;
    private List<String> month_rent;
    private List<String> rate;
    /**
     * Split on commas and put url in front of each part to get the image addresses, e.g. img
     * "a.jpg,b.jpg" with url prefix P gives P + "a.jpg" and P + "b.jpg".
     */
    private String img;
    private String url;
    private String small_img;
    private String jianjie;
    private String canshu;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getNumber() {
        return number;
    }

    public int getZuqi() {
        return zuqi;
    }

    public List<String> getMonth_rent() {
        return month_rent;
    }

    public List<String> getRate() {
        return rate;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getCanshu() {
        return canshu;
    }
}
