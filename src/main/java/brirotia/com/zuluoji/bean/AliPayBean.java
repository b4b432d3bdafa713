/*
 * Read-only holder for an order awaiting confirmation: goods, prices, lease term, value-added
 * services, store, contact and company. The monetary fields are text and must be parsed before
 * arithmetic; the term and flags are already ints. The nested types reuse shapes shared with other
 * beans.
 */
package brirotia.com.zuluoji.bean;

import brirotia.com.zuluoji.bean.new_version.GoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Order confirmation data. yueprice, cost, total_rent and accident are numeric text for
 * Double.parseDouble; zuqi, is_lease_order and is_pay_order are numbers.
 */
public class AliPayBean {
    /**
     * The order id.
     */
    private String did;
    private String name;
    private String small_img;
    private String class_id;
    private String yueprice;
    private String zong;
    /**
     * An int here, while InsuranceDetail.DataBean keeps zuqi as text.
     */
    private int zuqi;
    private String cost;
    private String total_rent;
    private String accident;
    /**
     * Each entry carries the fields of GoodsBean.Accident through the empty OtherAccidents
     * subclass.
     */
    private List<OtherAccidents> other_accidents;
    private StoresBean store;
    private LinkmanBean linkman;
    private String company_name;
    /**
     * Both flags are plain ints, so they are compared numerically rather than as strings.
     */
    private int is_lease_order;
    private int is_pay_order;

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getYueprice() {
        return yueprice;
    }

    public String getZong() {
        return zong;
    }

    public int getZuqi() {
        return zuqi;
    }

    public String getCost() {
        return cost;
    }

    public String getTotal_rent() {
        return total_rent;
    }

    public String getAccident() {
        return accident;
    }

    public List<OtherAccidents> getOther_accidents() {
        return other_accidents;
    }

    public StoresBean getStore() {
        return store;
    }

    public LinkmanBean getLinkman() {
        return linkman;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getIs_lease_order() {
        return is_lease_order;
    }

    public int getIs_pay_order() {
        return is_pay_order;
    }

    /**
     * Emergency contact; passed to AddLxrActivity as the "lxr_bean" extra.
     */
    public static class LinkmanBean implements Serializable {
        private String name;

        /**
         * Named getNameX rather than getName. InsuranceDetail's LinkmanBean adds a getName that
         * forwards here, so both return the same value.
         */
        public String getNameX() {
            return name;
        }
    }

    /**
     * A value-added service of a car order; price is numeric text.
     */
    public static class OtherAccidents extends GoodsBean.Accident {
    }
}
