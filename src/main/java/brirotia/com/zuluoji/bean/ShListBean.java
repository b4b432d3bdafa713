/*
 * Holds one row of an item list. It has the same identifiers, name, price fields and status codes
 * as ShDetailsBean, plus a yajin value, but no descriptive text or image list. Values are Strings
 * apart from the int lett, so decimals such as 300000.00 arrive unchanged and need parsing for
 * arithmetic.
 */
package brirotia.com.zuluoji.bean;

public class ShListBean {


    /**
     * gid : 17
     * name : 通天盖地海神珠
     * alipayprice : 300000.00
     * zuqi : 30000
     * lett : 2600
     * yajin : 4
     * status : 1
     * shstatus : 1
     */

    private String gid;
    /**
     * Both sale_id and gid are kept as Strings. Nothing checks that they refer to the same item.
     */
    private String sale_id;
    private String name;
    private String alipayprice;
    private String zuqi;
    /**
     * This is a primitive int, so it reads 0 when never set.
     */
    private int lett;
    private String yajin;
    private String status;
    private String small_img;
    /**
     * shstatus and status are independent codes. The sample shows both as 1, but neither follows
     * from the other.
     */
    private String shstatus;

    public String getSale_id() {
        return sale_id;
    }

    public void setSale_id(String sale_id) {
        this.sale_id = sale_id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlipayprice() {
        return alipayprice;
    }

    public void setAlipayprice(String alipayprice) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getShstatus() {
        return shstatus;
    }

    public void setShstatus(String shstatus) {
        this.shstatus = shstatus;
    }
}
