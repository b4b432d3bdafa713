/*
 * Base goods summary of id, name, image and yueprice text; HomeBean.HotBean and FlashList.DataBean
 * extend it.
 */
package brirotia.com.zuluoji.bean;

/**
 * One goods of newBrandUrl.
 */
public class NewGoodBean {
    private String id;
    private String name;
    private String small_img;
    /**
     * Text, so parse it before comparing or adding prices.
     */
    private String yueprice;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getYueprice() {
        return yueprice;
    }
}
