/*
 * Holds the detail record of one item as received: identifiers, name, price figures, status codes,
 * descriptive text and images. Everything except lett is a String or a list of Strings. A price
 * like 300000.00 therefore keeps its two decimals and must be parsed before arithmetic. The class
 * shares most fields with ShListBean, which instead has yajin and lacks info, beizhu and img_list.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

public class ShDetailsBean {

    /**
     * gid : 17
     * name : 通天盖地海神珠
     * alipayprice : 300000.00
     * zuqi : 30000
     * lett : 2600
     * have_rent : 4
     * status : 1
     * info : 图文详情
     * beizhu : 备注信息
     */

    private String gid;
    /**
     * sale_id is a second identifier kept alongside gid. Both are Strings and set independently,
     * and nothing here keeps them consistent.
     */
    private String sale_id;

    public String getSale_id() {
        return sale_id;
    }

    public void setSale_id(String sale_id) {
        this.sale_id = sale_id;
    }

    private String name;
    private String alipayprice;
    private String zuqi;
    /**
     * lett is the only int in the record, so it reads 0 when never set.
     */
    private int lett;
    private String have_rent;
    private String status;
    private String small_img;
    private String info;
    private String beizhu;
    /**
     * This is null until set. Callers showing images must handle both a null list and an empty
     * one.
     */
    private List<String> img_list;
    /**
     * shstatus is separate from status. The two are set independently and neither is derived from
     * the other.
     */
    private String shstatus;

    public String getShstatus() {
        return shstatus;
    }

    public void setShstatus(String shstatus) {
        this.shstatus = shstatus;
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

    public String getHave_rent() {
        return have_rent;
    }

    public void setHave_rent(String have_rent) {
        this.have_rent = have_rent;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }
}
