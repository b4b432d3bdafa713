package brirotia.com.zuluoji.bean;

/**
 * Reply of evaluateUrl: the order to be reviewed. Nothing reads it yet.
 */
public class EvaluateInfoBean {
    private String did;
    private String name;
    private String small_img;
}
