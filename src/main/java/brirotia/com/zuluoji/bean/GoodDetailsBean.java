/*
 * Read-only holder for one goods detail reply. Most values stay as raw text, including prices and
 * lists, so screens split or parse them before use; only category is already an int.
 */
package brirotia.com.zuluoji.bean;

/**
 * Reply of xanuDetailUrl (older goods screen). yueprice and lease are comma lists, style is
 * "a|b", img is comma-separated file names under url, total_sum and accident are numeric text.
 */
public class GoodDetailsBean {
    private String id;
    private String class_id;
    private String name;
    /**
     * price and sum are text here, while ClassGood holds price as a double, so parse before any
     * arithmetic.
     */
    private String price;
    private String sum;
    private String yueprice;
    /**
     * Comma list like yueprice; splitting both gives parallel arrays, where position i of each
     * belongs together only if the server keeps them aligned.
     */
    private String lease;
    private String style;
    private String total_sum;
    private int category;
    private String accident;
    /**
     * Descriptive text for display; this class neither formats nor validates it.
     */
    private String jianjie;
    private String canshu;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSum() {
        return sum;
    }

    public String getYueprice() {
        return yueprice;
    }

    public String getLease() {
        return lease;
    }

    public String getStyle() {
        return style;
    }

    public String getTotal_sum() {
        return total_sum;
    }

    public int getCategory() {
        return category;
    }

    public String getAccident() {
        return accident;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getCanshu() {
        return canshu;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
