/*
 * Shows a three-page guide in a ViewPager and registers the device with the server. initView
 * requests location and phone-state permissions, sets up the pager and stores "isshow" as true.
 * When the result for request code 100 arrives, the activity first initialises FMAgent, which sets
 * fraudReady. It then starts a thread that settles on a device id, saves it under
 * devices/devices_id, and posts it with the channel name and a blackBox string to firstLoginUrl.
 * The back key finishes the activity with result code 2.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.guide;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.utils.GetDeviceId;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.ChannelUtils;
import unnamed.StringUtils;
import unnamed.UrlConfig;

public class GuideActivity extends BaseActivity {

    /**
     * False until initAntiFraud succeeds; while it is false, submitDeviceInfo sends a fixed text
     * instead of the FMAgent value.
     */
    private boolean fraudReady;

    @ViewInject(R.id.guide_vp)
    ViewPager viewPager;

    /**
     * List order fixes page order: index 0 is FragOne, 1 is FragTwo and 2 is FragThree.
     */
    List<Fragment> fragments;

    @Override
    public void initPramaes() {
        fragments = new ArrayList<>();
        fragments.add(new FragOne());
        fragments.add(new FragTwo());
        fragments.add(new FragThree());

    }

    private void submitDeviceInfo(final String id) {

        final String download_name = ChannelUtils.getChannel(getApplicationContext());

        // A null channel ends the method without posting anything.
        if (download_name == null){

            return;

        }

        // onEvent is called in both cases; its value is sent only when fraudReady is true.
        String black = FMAgent.onEvent(this);
        String blackBox;
        if (!fraudReady) {
            blackBox = "没有权限";
        } else {
            blackBox = black;
        }



        Map<String,String> map = new HashMap<>();
        map.put("download_name",download_name);
        map.put("blackBox",blackBox);


        // Both callbacks are empty, so neither success nor failure of the post changes anything
        // here.
        doPost(UrlConfig.firstLoginUrl, id, map, new McallBack<String>() {
            @Override
            public void loadSuccess(String result) {

            }

            @Override
            public void loadError(String msg) {

            }
        });



    }


    /**
     * 注册设备
     */
    private void registerDevice(){

            // Runs on a new thread, so the id reads, the preference write, submitDeviceInfo and
            // doPost all run off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        String IMEI_AndroidId =  GetDeviceId.readDeviceID(GuideActivity.this);
                        // The freshly read id is used as the default, so storedId equals it
                        // whenever nothing has been stored yet.
                        String storedId = getSharedPreferences("devices", Context.MODE_PRIVATE).getString("devices_id", IMEI_AndroidId);
                        if (storedId != null) {

                            // Trace: read id "" and stored "abc" pass both checks, so "abc" is
                            // saved through GetDeviceId and used. A non-empty read id such as "x"
                            // fails the first check and is kept, whatever is stored.
                            if (StringUtils.isEmpty(IMEI_AndroidId) && !storedId.equals(IMEI_AndroidId)) {
                                if (StringUtils.isEmpty(IMEI_AndroidId) && !StringUtils.isEmpty(storedId)) {
                                    // 存储设备ID到本地
                                    GetDeviceId.saveDeviceID(storedId, GuideActivity.this);
                                    IMEI_AndroidId = storedId;
                                }
                            }
                        }

                        // When both the read id and the stored id are empty,
                        // GetDeviceId.getDeviceId supplies the id.
                        if(StringUtils.isEmpty(IMEI_AndroidId)){
                            IMEI_AndroidId = GetDeviceId.getDeviceId(GuideActivity.this);
                        }

                        // Writing the chosen id back lets the next run find it as storedId.
                        getSharedPreferences("devices", Context.MODE_PRIVATE).edit().putString("devices_id", IMEI_AndroidId).apply();

                        submitDeviceInfo(IMEI_AndroidId);


                    }catch (Exception e){

                        // Any exception ends the thread after printing the trace, and no post is
                        // made.
                        e.printStackTrace();
                    }


                }
            }).start();


    }

    /**
     * 申请权限
     */
    private void requestPhonePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Code 100 ties this request to the check in onRequestPermissionsResult. Below Android
            // M nothing is requested here, so registration is not started from this path.
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE},
                    100);
        }
    }

    private void initAntiFraud() {
        try {

            // An FMException leaves fraudReady false, and the rest of the flow continues.
            FMAgent.init(this, FMAgent.ENV_PRODUCTION);
            fraudReady = true;
        } catch (FMException e) {
            e.printStackTrace();
            fraudReady = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // 不校验授权结果，直接初始化
            initAntiFraud();

            // Called after initAntiFraud, so fraudReady is already set when the background thread
            // reads it in submitDeviceInfo.
            registerDevice();
        }
    }

    @Override
    public void initView() {


        requestPhonePermissions();

        setupViewPager();

        // The guide is marked as shown as soon as the view is set up, not when the user reaches
        // the last page.
        App.getInstance().sp.putBoolean("isshow",true);

    }

    private void setupViewPager() {
        // getItem hands out the prebuilt instances from fragments, so the list must be filled in
        // initPramaes before the pager asks for pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Full-screen mode is applied again on every resume, not only once at creation.
        fullScreen(this);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Result code 2 marks leaving by the back key. The start button in FragThree
                // finishes the activity without setting a result.
                setResult(2);
                finish();
                return true;
            }
            default: {
                break;
            }
        }

        // Keys other than back get the default handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_guide;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void getData() {

    }
}
