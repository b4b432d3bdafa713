package brirotia.com.zuluoji.bean;

/**
 * One collected goods of collectListUrl; gid is what goodsCollectUrl takes to remove it.
 */
public class ConllectDatas {
    private String gid;
    private String name;
    private String small_img;
    private String yueprice;

    public String getGid() {
        return gid;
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
