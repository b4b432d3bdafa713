/*
 * One entry of the bzg home list, with all six fields as text and getters only.
 */
package brirotia.com.zuluoji.bean.bzg;

/**
 * One goods of the bzg home list.
 */
public class BzgHomeGoodeBean {
    private String did;
    private String name;
    private String price;
    /**
     * zuqi is text here, so it needs parsing before arithmetic, unlike the int zuqi of
     * BzgDetailsBean.
     */
    private String zuqi;
    private String advance;
    private String small_img;

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getZuqi() {
        return zuqi;
    }

    public String getAdvance() {
        return advance;
    }

    public String getSmall_img() {
        return small_img;
    }
}
