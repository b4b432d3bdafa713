package brirotia.com.zuluoji.bean;

/**
 * One collected goods of collectListUrl; gid is what goodsCollectUrl takes to remove it.
 * Nothing reads it yet.
 */
public class ConllectDatas {
    private String gid;
    private String name;
    private String small_img;
    private String yueprice;
}
