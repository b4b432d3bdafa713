package brirotia.com.zuluoji.bean;

/**
 * Reply of evaluateUrl: the order to be reviewed.
 */
public class EvaluateInfoBean {
    private String did;
    private String name;
    private String small_img;

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
    }
}
