package brirotia.com.zuluoji.bean;

/**
 * Data of XyView. No presenter or screen fills or reads it yet.
 */
public class XyzjBean {
}
