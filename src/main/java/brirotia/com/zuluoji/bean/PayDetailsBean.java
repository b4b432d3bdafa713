/*
 * Read-only holder for an order's rent payment: goods, time, delivery address or store, discount,
 * amounts, term, value-added services and coupon. Prices mix doubles and numeric text, so each
 * field is parsed by its own type before being combined.
 */
package brirotia.com.zuluoji.bean;

import brirotia.com.zuluoji.bean.new_version.GoodsBean;

import java.util.List;

/**
 * An order's rent payment details. add_time is in seconds; discount is a fraction such as
 * "0.95"; traffic_accident lists the value-added services of a car order.
 */
public class PayDetailsBean {
    private String did;
    private String name;
    private String small_img;
    private String class_id;
    /**
     * Seconds; times 1000 gives milliseconds, so 30 becomes 30000.
     */
    private long add_time;
    private String mode;
    private String u_name;
    private String u_phone;
    private String u_address;
    private StoreAddress store_address;
    /**
     * For example, parsing "0.95" with Double.parseDouble and multiplying gives 95% of a sum: 200
     * × 0.95 = 190.
     */
    private String discount;
    private String total_rent;
    /**
     * yueprice is a double here, while price is text.
     */
    private double yueprice;
    private String price;
    private String fund_amount;
    private String credit_amount;
    private int zuqi;
    /**
     * A double here, while AliPayBean keeps accident as text.
     */
    private double accident;
    /**
     * Uses GoodsBean.Accident directly rather than AliPayBean's OtherAccidents subclass; both
     * carry the same fields.
     */
    private List<GoodsBean.Accident> traffic_accident;
    /**
     * Typed as CouponsBean itself, where OrderDetailsBean uses its TicketBean subclass.
     */
    private CouponsBean ticket;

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

    public long getAdd_time() {
        return add_time;
    }

    public String getMode() {
        return mode;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_phone() {
        return u_phone;
    }

    public String getU_address() {
        return u_address;
    }

    public StoreAddress getStore_address() {
        return store_address;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotal_rent() {
        return total_rent;
    }

    public double getYueprice() {
        return yueprice;
    }

    public String getPrice() {
        return price;
    }

    public String getFund_amount() {
        return fund_amount;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public int getZuqi() {
        return zuqi;
    }

    public double getAccident() {
        return accident;
    }

    public List<GoodsBean.Accident> getTraffic_accident() {
        return traffic_accident;
    }

    public CouponsBean getTicket() {
        return ticket;
    }

    public static class StoreAddress extends StoresBean {
    }
}
