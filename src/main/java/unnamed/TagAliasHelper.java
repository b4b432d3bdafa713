package unnamed;

import android.content.Context;
import android.util.SparseArray;

import brirotia.com.zuluoji.app.App;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送别名设置：handleAction 按 action 提交（2 设置、3 删除、5 查询），结果由 MyJPushMessageReceiver 转回，
 * 设置成功的别名存入 sp "alias"
 */
public class TagAliasHelper {
    private static final String TAG = "TagAliasHelper";
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_GET = 5;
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
        if (bean == null || !bean.isAliasAction) {
            DebugLog.warn(TAG, "only alias actions are supported");
            return;
        }
        pending.put(sequence, bean);
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAlias(context, sequence);
                break;
            default:
                pending.remove(sequence);
                DebugLog.warn(TAG, "unsupported action " + bean.action);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        TagAliasBean bean = pending.get(message.getSequence());
        pending.remove(message.getSequence());
        if (message.getErrorCode() != 0) {
            DebugLog.error(TAG, "alias action failed, code " + message.getErrorCode());
        } else if (bean != null && bean.action == ACTION_SET) {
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
