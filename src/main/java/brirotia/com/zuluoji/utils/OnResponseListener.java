package brirotia.com.zuluoji.utils;

//处理结果回调
public interface OnResponseListener
{
    void onSuccess();
    /**
     * s carries the failure message.
     */
    void onFail(String s);
    void onCancel();
}
