/*
 * Hosts the main screen: three fragments behind a TabLayout, plus start-up work such as the
 * first-run guide, push alias registration, permission requests, OCR token setup and an update
 * check. getData asks the presenter for update data, and the answer arrives in setData, which
 * compares versions and may show the update dialog. Accepting the update downloads the APK with a
 * progress dialog and hands it to the system installer. EventBus messages switch tabs or repeat
 * push registration, and onResume posts the guide state. initView calls upDialog, which uses the
 * close button built in initPramaes, so initPramaes must run first.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.UpDataBean;
import brirotia.com.zuluoji.utils.GetVersion;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.UpUtils;
import brirotia.com.zuluoji.utils.ViewServer;
import brirotia.com.zuluoji.widget.TabLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.UpPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.UpView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.guide.GuideActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.new_version.FragNewMine;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.new_order.FragOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.FileLockedException;
import org.xutils.view.annotation.ViewInject;

import unnamed.DebugLog;
import org.greenrobot.eventbus.EventBus;
import unnamed.PermissionCallback;
import unnamed.PermissionRequestBuilder;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TagAliasHelper;
import unnamed.ToastUtils;

public class MainActivity extends BaseActivity<UpView, UpPre> implements UpView, PermissionCallback {
    /**
     * Time of the back press that showed the exit toast. Because it starts at 0, the first press
     * always differs by more than 2000 ms and always shows the toast.
     */
    private long lastBackPressTime = 0L;
    @ViewInject(R.id.main_tab)
    TabLayout tabLayout;

    /**
     * Tab pages in display order: Frag_home, FragOrder, FragNewMine. They are handed to tabLayout
     * once, in initPramaes.
     */
    private List<BaseFrag> fragments;
    private ProgressDialog progressDialog;
    /**
     * Refreshed from the isshow preference on every onResume and used there to choose which
     * EventMessage code to post.
     */
    boolean guideShown = false;
    boolean updateFlag = false;
    private boolean showGuide = false;

    /**
     * Request code for the guide screen started in initView; onActivityResult matches on it.
     */
    public static final int MAIN_START_GUIDE = 1;
    /**
     * When the guide returns this result code, this activity finishes as well.
     */
    public static final int REQUEST_FINISH = 2;

    public static void start(Context cxt) {
        Intent intent = new Intent(cxt, MainActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to apply to the window and the views created
        // from then on.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    String currentVersion =null;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static flag: true between onResume and onPause, and cleared again in onDestroy.
     */
    public static boolean isForeground = false;
    //for receive customer msg from jpush server
    private MessageReceiver messageReceiver;
    /**
     * Action that MessageReceiver filters on. A broadcast must carry it for the KEY_MESSAGE and
     * KEY_EXTRAS extras to be read.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "brirotia.com.zuluoji.MESSAGE_RECEIVED_ACTION";

    @Override
    public void initView() {
        // The guide is launched only when the isshow preference is false. Its result is handled in
        // onActivityResult.
        showGuide = App.getInstance().sp.getBoolean("isshow");
        if (!showGuide){
            App.getInstance().sp.putBoolean("isshow",false);
            Intent intent = new Intent(this, GuideActivity.class);
            startActivityForResult(intent, MAIN_START_GUIDE);
        }
        initOcr();
        registerMessageReceiver();
        // This only attaches the close-button listener; the dialog itself is created in
        // initPramaes.
        upDialog();
        getData();

        // Runtime permissions are requested only on Marshmallow and above. Results come back to
        // onPermit or onCancel with request code 20.
        if (PermissionUtils.isOverMarshmallow()) {
            PermissionRequestBuilder.with(this)
                    .requestCode(20)
                    .permissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE )
                    .callback(this)
                    .request();
        }
        String userId = App.getInstance().sp.getString("alias");
        TagAliasHelper.TagAliasBean tagAliasBean = new TagAliasHelper.TagAliasBean();
        tagAliasBean.action = -1;
        // Incrementing the shared sequence gives this alias action a new number, which is passed
        // to handleAction.
        TagAliasHelper.sequence++;
        String id = JPushInterface.getRegistrationID(this);

        tagAliasBean.action = TagAliasHelper.ACTION_SET;
        // The alias is the push registration id itself, not the stored alias preference read
        // above.
        tagAliasBean.alias = JPushInterface.getRegistrationID(this);
        tagAliasBean.isAliasAction = true;
        TagAliasHelper.getInstance().handleAction(getApplicationContext(), TagAliasHelper.sequence, tagAliasBean);
        // The registration id is sent to the presenter only when it is non-empty.
        if (!StringUtils.isEmpty(id)){
            presenter.putBm(id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the guide's REQUEST_FINISH result closes this activity; any other result leaves it
        // open.
        if (requestCode == MAIN_START_GUIDE && resultCode == REQUEST_FINISH) {
            finish();
        }
    }

    @Override
    public void initPramaes() {
        presenter.test();
        // Registers the Weibo SDK with an app key, the default OAuth redirect URL and the
        // requested permission scopes.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // The update dialog, its inflated layout and its close button are built once here.
        // upDialog and every showUpdateDialog call reuse them.
        updateDialog = new AlertDialog.Builder(this).create();
        //加载对话框
        updateView = LayoutInflater.from(this).inflate(R.layout.lay_up, null);
        updateDialog.setView(updateView);
        updateCloseButton = updateView.findViewById(R.id.up_gb);
        // A single progress dialog, shared by all download progress callbacks.
        progressDialog = new ProgressDialog(this);
        // Installed version name, compared against the server version in judgeUpData.
        currentVersion = GetVersion.getVersionName(this);
        fragments =new ArrayList<>();
        fragments.add(new Frag_home());
        fragments.add(new FragOrder());
        fragments.add(new FragNewMine());
        tabLayout.setFragments(fragments);
        fullScreen(this);

        // Subscribes getMessage to the default EventBus; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    //注册广播
    public void registerMessageReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // reach it. It is unregistered in onDestroy.
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    //自定义的RECEIVER
    public class MessageReceiver extends BroadcastReceiver {

        /**
         * Builds a message text from the message extra, adding the extras extra only when it is
         * non-empty. Any exception is caught and dropped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!StringUtils.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    ImageView updateCloseButton;
    View updateView;
    AlertDialog updateDialog;

    private void upDialog() {
        updateCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
    }

    private void showUpdateDialog(UpDataBean bean) {
        // A value of "1" marks a forced update: outside taps no longer cancel the dialog and the
        // close button is hidden.
        if ("1".equals(bean.getIs_force())) {
            updateDialog.setCanceledOnTouchOutside(false);
            updateCloseButton.setVisibility(View.GONE);
        } else {
            updateCloseButton.setVisibility(View.VISIBLE);
        }
        // The dialog is shown before its window attributes change. The width is then set to 80% of
        // the display width, so a 1080 px display gives 864 px.
        updateDialog.show();
        Window window = updateDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽高
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(lp);
        TextView title = updateView.findViewById(R.id.up_tv);
        title.setText(bean.getContent());
        Button bt = updateView.findViewById(R.id.up_bt);
        // The listener is replaced on every call, so it always downloads from the URL of the bean
        // shown last.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateDialog.dismiss();
                startUpdateDownload(bean.getUrl());
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 2 when the intent has no flag extra. Only flag 8 opens the order list, and
        // it passes the same flag on.
        int flag = intent.getIntExtra("flag", 2);
        if (flag == 8) {
            Intent orderIntent = new Intent(this, OrderListActivity.class);
            orderIntent.putExtra("flag", 8);
            startActivity(orderIntent);
        }
        DebugLog.d("BzgMainActivity", "onNewIntent: ");
    }

    @Override
    public void onResume() {
        isForeground = true;
        hintKeyBoard();
        super.onResume();
        ViewServer.get(this).setFocusedWindow(this);
        // On every resume, posts code 1 to EventBus subscribers when isshow is true, otherwise
        // code 2.
        guideShown = App.getInstance().sp.getBoolean("isshow");
        EventMessage mess = new EventMessage();
        if (guideShown) {
            mess.messCode = 1;
        } else {
            mess.messCode = 2;
        }
        EventBus.getDefault().post(mess);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh start opens a pending page only when launched with the ts extra set; onRestart
        // opens it without that check.
        if (getIntent().getBooleanExtra("ts", false)) {
            openPendingPage();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        openPendingPage();
    }

    /**
     * Opens a page saved in preferences, once, when isdl is true. Type "1" opens goods details
     * with ts_gid, "2" opens HomeWebActivity with ts_url, and any other non-empty type opens order
     * details with ts_did; an empty type opens nothing. isdl is cleared in every case, so the same
     * page is not opened on the next start or restart.
     */
    private void openPendingPage() {
        Boolean isdl = App.getInstance().sp.getBoolean("isdl", false);
        if (isdl) {
            String url = App.getInstance().sp.getString("ts_url");
            String did = App.getInstance().sp.getString("ts_did");
            String gid = App.getInstance().sp.getString("ts_gid");
            String postion = App.getInstance().sp.getString("ts_ype");
            if (!StringUtils.isEmpty(postion)) {
                if (postion.equals("1")) {
                    Intent intent = new Intent(this, GoodDetailsActivity.class);
                    intent.putExtra("id", gid);
                    startActivity(intent);
                } else if (postion.equals("2")) {
                    Intent inten = new Intent(this, HomeWebActivity.class);
                    inten.putExtra("url", url);
                    startActivity(inten);
                }else{
                    Intent inten = new Intent(this, OrderDetails.class);
                    inten.putExtra("did",did);
                    startActivity(inten);
                }
            }
            App.getInstance().sp.putBoolean("isdl",false);
        }
    }

    @Override
    public boolean isFontDarkColor() {
        return true;
    }

    /**
     * Runs on the main thread. Code 3 calls toMine, 5 calls toClass, 15 repeats push registration
     * and 21 calls toHome; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage event) {
        int mess = event.getMessCode();
        if (mess == 3) {
            tabLayout.toMine();
        }
        if (mess == 5) {
            tabLayout.toClass();
        }

        if (mess == 15) {
            registerPush();
        }
        if (mess==21){
            tabLayout.toHome();
        }
    }

    /**
     * Repeats the alias steps from initView: a new sequence number, the registration id as the
     * alias, and the id sent to the presenter only when it is non-empty.
     */
    private void registerPush() {
        String alias = App.getInstance().sp.getString("alias");
        TagAliasHelper.TagAliasBean tagAliasBean = new TagAliasHelper.TagAliasBean();
        tagAliasBean.action = -1;
        TagAliasHelper.sequence++;
        String id = JPushInterface.getRegistrationID(this);

        tagAliasBean.action = TagAliasHelper.ACTION_SET;
        tagAliasBean.alias = JPushInterface.getRegistrationID(this);
        tagAliasBean.isAliasAction = true;
        TagAliasHelper.getInstance().handleAction(getApplicationContext(), TagAliasHelper.sequence, tagAliasBean);
        if (!StringUtils.isEmpty(id)){
            presenter.putBm(id);
        }
    }

    @Override
    public void getData() {
        presenter.getUpData();
        //客户点击量统计
        presenter.putCount();

    }

    public void onCancel(int requestCode, String... permissions) {

    }

    @Override
    public UpView createView() {

        return this;
    }

    @Override
    public int getlayout() {
        return R.layout.activity_main;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void onPermit(int requestCode, String... permissions) {

    }

    @Override
    public void setData(UpDataBean bean) {
        judgeUpData(bean);
    }


    @Override
    public void showToast(String msg) {

    }


    /**
     * Shows the update dialog only when compareVersion returns 1 for the server version against
     * the installed one; any other result does nothing.
     */
    public void judgeUpData(final UpDataBean bean) {
        String latestVersion = bean.getVersion();
        int compareVersion = UpUtils.compareVersion(latestVersion, currentVersion);
        if (compareVersion == 1) {
            showUpdateDialog(bean);
        }
    }

    private void startUpdateDownload(final String url) {
        downloadApk(url);
    }

    private void downloadApk(final String url) {
        // Every download targets the same fixed file name in the external storage root.
        final String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "sjzsz.apk";
        HttpUtils.DownLoadFile(url, path, new org.xutils.common.Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Every progress callback re-applies the style and message and shows the dialog
                // again. Sizes are whole megabytes by integer division: a total of 25,690,112
                // bytes gives a max of 24, 5,000,000 bytes loaded gives 4, and files under 1 MB
                // give a max of 0.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("亲，努力下载中。。。");
                progressDialog.show();
                progressDialog.setProgressNumberFormat("%1d Mb/%2d Mb");
                int totalMb = (int) (total / 1024 / 1024);
                int currentMb = (int) (current / 1024 / 1024);
                progressDialog.setMax(totalMb);
                progressDialog.setProgress(currentMb);
            }

            @Override
            public void onSuccess(File result) {
                progressDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                /**7.0以上使用FileProvider**/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android 8.0 and above, if the app may not install packages, the user
                        // is sent to that settings page and the installer is not started.
                        boolean canInstall = getPackageManager().canRequestPackageInstalls();
                        if (!canInstall) {
                            //请求安装应用
                            Toast.makeText(MainActivity.this, "请设置安装的应用的权限", Toast.LENGTH_SHORT).show();
                            openUnknownSourcesSettings();
                            return;
                        }
                    }
                    File file = new File(path);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    // The authority must match the FileProvider declared for this app, or
                    // getUriForFile fails.
                    Uri contentUri = FileProvider.getUriForFile(MainActivity.this, "brirotia.com.zuluoji.fileProvider", file);//通过FileProvider创建一个content类型的Uri
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

                } else {
                    intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
                // Once the installer has started, this activity is left through the normal back
                // path.
                onBackPressed();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DebugLog.d("UpdataActivity", "onError:" + ex);
                // A FileLockedException gets a toast asking for a manual install of the downloaded
                // file, and any other error gets a network-error toast. The progress dialog is
                // closed either way.
                if (ex instanceof FileLockedException) {
                    Toast.makeText(MainActivity.this, "与当前系统版本存在兼容问题," +
                            "请在手机内存中找到已经下载好app文件，手动安装", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Called only from inside the Android 8.0 check in onSuccess, which satisfies this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }




    /**
     * Two back presses within 2000 ms leave the screen. A press at 10,000 ms shows the toast, and
     * one at 11,500 ms (1,500 later) calls onBackPressed. A second press at 13,000 ms would
     * instead show the toast again and restart the window.
     */
    public void exit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(this,"再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it goes through the double-press check in exit; other
        // keys keep the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Requests an OCR access token with an API key and a secret key; errors are printed and
     * logged.
     */
    private void initOcr() {
        // 初始化accesstoken
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {

                String token = result.getAccessToken();

            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                DebugLog.d("BzActivity", "onError: " + error.toString());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消监听 View Server
        ViewServer.get(this).removeWindow(this);
        isForeground = false;
        // The EventBus subscription from initPramaes and the local receiver from
        // registerMessageReceiver are released here.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }


    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists. It is called from onResume.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            //拿到view的token 不为空
            //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
