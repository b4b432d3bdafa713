/*
 * Holds one item record: a did identifier, name, several price-related values, zuqi, lett, yajin,
 * have_rent and a small_img. Unlike the Sh beans, alipayprice is a long here, so it carries no
 * decimal part. price and yueprice stay Strings and keep their decimals exactly as sent, for
 * example "0.00".
 */
package brirotia.com.zuluoji.bean;

public class XzBean {


    /**
     * did : 25
     * name : 抽象基石上的又一路坎上都有
     * alipayprice : 28666666.00
     * zuqi : 60
     * lett : 568889
     * yajin : 3
     * price : 0.00
     * yueprice : 0.00
     */

    private String did;
    private String name;
    /**
     * As a primitive long, this reads 0 when never set, and any division on it is integer
     * division.
     */
    private long alipayprice;
    private String zuqi;
    /**
     * lett is an int, so it reads 0 when missing, the same as an explicit 0.
     */
    private int lett;
    private String yajin;
    private String price;
    private String yueprice;
    private String small_img;
    /**
     * have_rent is a String, as in ShDetailsBean, so it needs parsing before any counting.
     */
    private String have_rent;

    public String getHave_rent() {
        return have_rent;
    }

    public void setHave_rent(String have_rent) {
        this.have_rent = have_rent;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAlipayprice() {
        return alipayprice;
    }

    public void setAlipayprice(long alipayprice) {
        this.alipayprice = alipayprice;
    }

    public String getZuqi() {
        return zuqi;
    }

    public void setZuqi(String zuqi) {
        this.zuqi = zuqi;
    }

    public int getLett() {
        return lett;
    }

    public void setLett(int lett) {
        this.lett = lett;
    }

    public String getYajin() {
        return yajin;
    }

    public void setYajin(String yajin) {
        this.yajin = yajin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYueprice() {
        return yueprice;
    }

    public void setYueprice(String yueprice) {
        this.yueprice = yueprice;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }
}
