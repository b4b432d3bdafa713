/*
 * Sends alias-set requests to the JPush SDK and records the result. handleAction stores each
 * request in pending under its sequence number before calling setAlias. onAliasOperatorResult
 * looks that number up when the SDK reports back and drops the entry whether or not the call
 * succeeded. The tag, check-tag and mobile-number callbacks only log.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import brirotia.com.zuluoji.app.App;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送别名设置：handleAction 提交设置别名（action 2），结果由 MyJPushMessageReceiver 转回，
 * 设置成功的别名存入 sp "alias"
 */
public class TagAliasHelper {
    private static final String TAG = "TagAliasHelper";
    public static final int ACTION_SET = 2;
    /**
     * Nothing in this class increments this counter. handleAction takes its sequence as a
     * parameter, so callers must pass a fresh number each time or an older pending entry is
     * overwritten.
     */
    public static int sequence = 1;
    private static TagAliasHelper instance;
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();

    public static TagAliasHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // Anything other than an alias action with action 2 is logged and dropped before the SDK
        // is called, so it never reaches pending.
        if (bean == null || !bean.isAliasAction || bean.action != ACTION_SET) {
            DebugLog.warn(TAG, "only setting the alias is supported");
            return;
        }
        // The entry is stored before setAlias so that a fast result callback already finds it
        // under the same sequence.
        pending.put(sequence, bean);
        JPushInterface.setAlias(context, sequence, bean.alias);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        TagAliasBean bean = pending.get(message.getSequence());
        // The entry is removed on both success and failure, so pending only holds requests still
        // waiting for a result.
        pending.remove(message.getSequence());
        if (message.getErrorCode() != 0) {
            DebugLog.error(TAG, "alias action failed, code " + message.getErrorCode());
        } else if (bean != null) {
            // Saves the alias the SDK reports back in the message, not the bean's alias field.
            App.getInstance().sp.putString("alias", message.getAlias());
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        DebugLog.d(TAG, "tags " + message.getTags() + ", code " + message.getErrorCode());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        DebugLog.d(TAG, "tag " + message.getCheckTag() + " bound " + message.getTagCheckStateResult());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        DebugLog.d(TAG, "mobile number " + message.getMobileNumber() + ", code " + message.getErrorCode());
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
