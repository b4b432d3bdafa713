/*
 * Hosts the two-tab main screen, with the home fragment and the mine fragment, and makes the back
 * key exit only on a second press within 2000 ms. The presenter is a new UpPre, and the activity
 * passes itself as the view. The view and permission callbacks are all left empty. initPramaes
 * builds the fragment list and hands it to the tab widget, and onResume hides the soft keyboard
 * each time the screen returns.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.bean.UpDataBean;
import brirotia.com.zuluoji.widget.TabLayout;
import brirotia.com.zuluoji.zuluoji_bzg.ui.mine.FragBzgMine;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.UpPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.UpView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import unnamed.PermissionCallback;
import unnamed.ToastUtils;

public class BzgMainActivity extends BaseActivity<UpView, UpPre> implements UpView, PermissionCallback {
    @ViewInject(R.id.bzg_tab)
    TabLayout tabLayout;
    private List<BaseFrag> fragments;

    @Override
    public UpPre createPresenter() {
        return new UpPre();
    }

    @Override
    public int getlayout() {
        return R.layout.bzg_main;
    }

    @Override
    public void initPramaes() {
        // List order sets tab order: index 0 is the home tab and index 1 is the mine tab.
        fragments = new ArrayList<>();
        fragments.add(new FragBzgHome());
        fragments.add(new FragBzgMine());
        tabLayout.setHide();
        tabLayout.setFragments(fragments);
        fullScreen(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        hintKeyBoard();
    }


    /**
     * The keyboard is hidden only when the input manager is active and some view in the window has
     * focus with a window token. Otherwise the call does nothing.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void setData(UpDataBean bean) {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public UpView createView() {
        return this;
    }

    @Override
    public void onPermit(int requestCode, String... permission) {

    }

    public void onCancel(int requestCode, String... permission) {

    }

    /**
     * Wall-clock time in ms of the last back press that showed the prompt. It starts at 0, so the
     * first press always prompts.
     */
    private long lastBackPressTime = 0;

    /**
     * Example: with lastBackPressTime at 0, a press at 10000 gives a gap above 2000, so it shows
     * the toast and stores 10000. A press at 11500 gives a gap of 1500 and calls onBackPressed. A
     * press at 13000 instead would only prompt again.
     */
    public void exit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so super never handles it directly. Other
        // keys fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
