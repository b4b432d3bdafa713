/*
 * Read-only holder for one order's details: goods, timing, state, bargain progress, amounts,
 * delivery and coupon. Money values mix doubles and numeric text, so each field is parsed
 * according to its own type. The nested types reuse StoresBean and CouponsBean without adding
 * fields.
 */
package brirotia.com.zuluoji.bean;

/**
 * An order's details. add_time is in seconds; status holds the state codes the screen tests
 * with contains; zong, accident and total_rent are numeric text; mode "0" express, "1" store.
 */
public class OrderDetailsBean {
    private String did;
    private String name;
    private String small_img;
    /**
     * Seconds; multiply by 1000 for a millisecond time, so 120 becomes 120000.
     */
    private long add_time;
    /**
     * Matching with contains means a code that is a substring of another also matches; for
     * example, testing for "1" is true for "12".
     */
    private String status;
    private String status_info;
    private String bargain_status;
    private String bargain_id;
    private String bargainMoney;
    private String remnantMoney;
    /**
     * Already a double here, unlike AliPayBean's yueprice text.
     */
    private double yueprice;
    private String accident;
    /**
     * Lease term as an int, while OrderListBean keeps zuqi as text.
     */
    private int zuqi;
    /**
     * Dates are kept exactly as sent, without parsing.
     */
    private String startDate;
    private String endDate;
    private String express;
    private String pay_type;
    private String zong;
    /**
     * credit_amount and fund_amount are text and must be parsed before arithmetic.
     */
    private String credit_amount;
    private String fund_amount;
    private String total_rent;
    private String mode;
    private StoreAddress store_address;
    private String u_name;
    private String u_phone;
    private String u_address;
    /**
     * The applied coupon; TicketBean adds nothing to CouponsBean's fields.
     */
    private TicketBean ticket;

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_info() {
        return status_info;
    }

    public String getBargain_status() {
        return bargain_status;
    }

    public String getBargain_id() {
        return bargain_id;
    }

    public String getBargainMoney() {
        return bargainMoney;
    }

    public String getRemnantMoney() {
        return remnantMoney;
    }

    public double getYueprice() {
        return yueprice;
    }

    public String getAccident() {
        return accident;
    }

    public int getZuqi() {
        return zuqi;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExpress() {
        return express;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getZong() {
        return zong;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public String getFund_amount() {
        return fund_amount;
    }

    public String getTotal_rent() {
        return total_rent;
    }

    public String getMode() {
        return mode;
    }

    public StoreAddress getStore_address() {
        return store_address;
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

    public TicketBean getTicket() {
        return ticket;
    }

    public static class StoreAddress extends StoresBean {
    }

    public static class TicketBean extends CouponsBean {
    }
}
