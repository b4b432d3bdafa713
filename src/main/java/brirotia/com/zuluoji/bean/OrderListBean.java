/*
 * Read-only holder for one order list row: ids, goods, cost, term, state code, class and purchase
 * price.
 */
package brirotia.com.zuluoji.bean;

/**
 * One row of the order lists; status is the order state code.
 */
public class OrderListBean {
    private String did;
    private String gid;
    private String name;
    private String small_img;
    /**
     * cost, zuqi and buyprice are text and must be parsed before arithmetic.
     */
    private String cost;
    private String zuqi;
    /**
     * An int here but String in OrderDetailsBean, so compare with == here and equals or contains
     * there.
     */
    private int status;
    private String class_id;
    private String buyprice;

    public String getDid() {
        return did;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getCost() {
        return cost;
    }

    public String getZuqi() {
        return zuqi;
    }

    public int getStatus() {
        return status;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getBuyprice() {
        return buyprice;
    }
}
