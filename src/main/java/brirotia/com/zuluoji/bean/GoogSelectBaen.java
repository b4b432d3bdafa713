package brirotia.com.zuluoji.bean;

/**
 * The spec chosen on the older goods screen; the screen keeps one but sets nothing on it.
 */
public class GoogSelectBaen {
}
