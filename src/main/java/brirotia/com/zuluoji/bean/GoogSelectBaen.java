package brirotia.com.zuluoji.bean;

/**
 * The spec chosen on the older goods screen. Nothing is stored in it yet.
 */
public class GoogSelectBaen {
}
