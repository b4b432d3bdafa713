/*
 * A callback with three outcomes for work that returns no data: success, failure with a message,
 * or cancellation.
 */
package brirotia.com.zuluoji.utils;

//处理结果回调
public interface OnResponseListener
{
    void onSuccess();
    void onFail(String message);
    void onCancel();
}
