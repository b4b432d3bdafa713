/*
 * Read-only holder for one bargain entry: goods, lease term, price, money bargained off and money
 * remaining, state and deadline.
 */
package brirotia.com.zuluoji.bean;

/**
 * One bargain of bargainIndexUrl. status "0" running, "1" ended; end_time in seconds.
 */
public class KjBean {
    private String did;
    private String name;
    private String small_img;
    private String zuqi;
    private String yueprice;
    /**
     * Both amounts are text and must be parsed before arithmetic.
     */
    private String bargainMoney;
    private String remnantMoney;
    private String status;
    /**
     * Seconds as a long; multiplying by 1000 gives milliseconds, so 60 becomes 60000.
     */
    private long end_time;

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getZuqi() {
        return zuqi;
    }

    public String getYueprice() {
        return yueprice;
    }

    public String getBargainMoney() {
        return bargainMoney;
    }

    public String getRemnantMoney() {
        return remnantMoney;
    }

    public String getStatus() {
        return status;
    }

    public long getEnd_time() {
        return end_time;
    }
}
