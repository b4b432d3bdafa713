/*
 * Declares a single method, init, which takes no arguments and returns nothing.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.other;

public interface ZhiMa {
    //初始化芝麻认证获取参数
    void init();
}
