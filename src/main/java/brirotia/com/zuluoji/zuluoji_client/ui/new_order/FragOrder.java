/*
 * Shows the signed-in user's rental orders as horizontally paged cards, or a prompt when there are
 * no orders or no login, and sends taps on a card's buttons to the screens that act on that order.
 * show() compares the stored token with the last known login state to decide whether to fetch
 * orders through OrderPre, clear them, or refetch after a change flag. The presenter answers
 * through setData, noData or showToast, each of which dismisses the loading dialog and calls
 * updateOrderState to switch the visible layout. OrderAdapter draws the cards and hands every
 * click back to the inner ButtonClickListener, which records the tapped order's did for the
 * confirm-receipt dialog.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.new_order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.new_version.OrderBean;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.widget.UsualDialogger;
import brirotia.com.zuluoji.widget.flingswipe.SwipeFlingAdapterView;
import brirotia.com.zuluoji.zuluoji_client.presenter.order.OrderPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.order.OrderView;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate.EvaluateActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.PayActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.revert.GhActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.sh.ShActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.sh.ShListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.xz.XzActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import org.greenrobot.eventbus.EventBus;
import unnamed.MessageEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UrlConfig;

/**
 * Acts as the view that OrderPre reports to, and as the click listener for the menu icon, the
 * popup's list and after-sale entries, and the main action button.
 */
public class FragOrder extends BaseFrag implements View.OnClickListener, SwipeFlingAdapterView.OnFlingListener, SwipeFlingAdapterView.OnItemClickListener, OrderView {

    @ViewInject(R.id.order_menu)
    ImageView menuView;

    @ViewInject(R.id.order_status_iv)
    ImageView statusImage;

    @ViewInject(R.id.order_bt)
    Button actionButton;

    @ViewInject(R.id.order_text)
    TextView textView;

    @ViewInject(R.id.order_list)
    TextView listView;

    @ViewInject(R.id.order_after_sale)
    TextView afterSaleView;

    @ViewInject(R.id.order_re_parent)
    RelativeLayout reParentLayout;

    @ViewInject(R.id.order_re)
    RelativeLayout reLayout;


    @ViewInject(R.id.recycler)
    RecyclerView recycler;

    PopupWindow popupWindow;
    View popupView;
    OrderAdapter orderAdapter;
    /**
     * Static, so it is shared by every instance; onDestroyView sets it to null so it does not keep
     * a destroyed view reachable.
     */
    public static View currentView;
    /**
     * Login state as of the last show() call; comparing it with the current token is how show()
     * detects a sign-in or a sign-out.
     */
    private boolean loggedIn = false;
    /**
     * Null means there are no orders to show: updateOrderState then picks the empty prompt, and
     * the main button posts an event instead of doing nothing.
     */
    private List<OrderBean.DataBean> orderList;
    /**
     * did of the card last tapped, set by ButtonClickListener and read by the confirm-receipt
     * dialog when the user confirms.
     */
    private String selectedDid = null;
    private UsualDialogger confirmDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseView createView() {
        return asView();
    }

    @Override
    public int getLayout() {
        return R.layout.frag_mine_order;
    }


    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void setData(List<OrderBean.DataBean> data) {
        showOrders(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentView = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime rather than the view's, so events can
        // arrive while no view exists; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only logs; receiving a MessageEvent does not reload the orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh( MessageEvent mes) {
        Log.i("aaaa", "refresh: ");

    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.lay_pop, null);
        // Binds the @ViewInject fields whose ids live in the popup layout, so those views can get
        // listeners below before the popup is ever shown.
        x.view().inject(this, popupView);
        menuView.setOnClickListener(this);
        listView.setOnClickListener(this);
        afterSaleView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // Horizontal, so each order fills one page and the user swipes sideways between them.
        recycler.setLayoutManager(new ViewPagerLayoutManager(getContext(), ViewPagerLayoutManager.HORIZONTAL));
        // Built once here and reused; its confirm handler reads selectedDid at click time, not at
        // build time.
        buildConfirmDialog();
    }

    private void buildConfirmDialog() {
        this.confirmDialog = UsualDialogger.Builder(this.mContext).setTitle("确认收货吗?").setMessage("是否确认收货").setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
            public void onClick(View view) {
                // With no selected order no request is sent, but the dialog is still dismissed
                // below.
                if (!StringUtils.isEmpty(FragOrder.this.selectedDid)) {
                    dialog.show();
                    ((OrderPre) FragOrder.this.presenter).qrsh(FragOrder.this.selectedDid);
                }

                confirmDialog.dismiss();
            }
        }).setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        }).build();
    }

    @Override
    public void onLeftCardExit(Object data) {

    }

    @Override
    public void removeFirstObjectInAdapter() {

    }

    @Override
    public void onRightCardExit(Object data) {

    }

    public OrderView asView() {
        return this;
    }

    public OrderPre newPresenter() {
        return new OrderPre();
    }

    @Override
    public void initPramaes() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        final float density = dm.density;
        judgeNetState(recycler);
        // show(), showOrders and the tap handler all use orderAdapter, so they rely on this having
        // run first.
        orderAdapter = new OrderAdapter(new ButtonClickListener());
        recycler.setAdapter(orderAdapter);
    }


    /**
     * Picks one of three layouts: a token plus a non-null order list shows the cards; a token with
     * no list shows the empty prompt with a go-home button; no token shows the login prompt. Only
     * the first case ever sets loggedIn here; show() resets it to match the token.
     */
    private void updateOrderState( ){
        if (!StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.TOKEN))) {
            loggedIn = true;

            if (orderList != null) {
                recycler.setVisibility(View.VISIBLE);
                reLayout.setVisibility(View.GONE);
                menuView.setVisibility(View.VISIBLE);
                actionButton.setBackgroundResource(R.drawable.back_order_button);
                actionButton.setTextColor(mContext.getResources().getColor(R.color.white));
                reParentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            } else {
                reLayout.setVisibility(View.VISIBLE);
                reParentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.back));
                menuView.setVisibility(View.GONE);
                statusImage.setImageResource(R.mipmap.order_logined);
                actionButton.setText("去首页");
                textView.setText("“您还没有租赁订单，可以先去首页逛逛”");
                actionButton.setBackgroundResource(R.drawable.back_order_white_bt);
                actionButton.setTextColor(mContext.getResources().getColor(R.color.text_black));
                recycler.setVisibility(View.GONE);
            }
        } else {
            reLayout.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.GONE);
            reParentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.back));
            actionButton.setText("立即登录");
            textView.setText("“您还没有登录，立即登录查看订单”");
            actionButton.setBackgroundResource(R.drawable.back_order_button);
            statusImage.setImageResource(R.mipmap.order_login);
            recycler.setVisibility(View.GONE);
        }
    }

    /** 显示订单列表菜单 */
    private void showMenuPopup(ImageView parent) {
        // The fourth argument makes the popup focusable; together with the background drawable set
        // below, a tap outside or the back key closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_pop));
        // Drops the popup below the menu icon, shifted 160 pixels left and 20 pixels down.
        popupWindow.showAsDropDown(parent, -160, 20);
    }

    /**
     * Shows the loading dialog; setData, noData and showToast each dismiss it when the presenter
     * reports back.
     */
    private void requestOrders() {
        dialog.show();
        ((OrderPre)presenter).getOrder();
    }

    /**
     * Works from the login state before and after: logged out before and a token now means a fresh
     * fetch; logged in before and no token now means the old orders are wiped; in every other case
     * it refetches only when the order-change flag is set.
     */
    @Override
    public void show() {
        boolean token = !StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.TOKEN));
        boolean changeOrder = !StringUtils.isEmpty(App.getInstance().sp.getString(UrlConfig.ORDER_CHANGE));
        if (!loggedIn && token) {
            requestOrders();
        } else if (loggedIn && !token) {
            orderList = null;
            orderAdapter.clearOrders();
            updateOrderState();
        } else {
            if (changeOrder) {
                // Cleared before fetching so the flag causes a single refetch and later show()
                // calls do not repeat it.
                App.getInstance().sp.remove(UrlConfig.ORDER_CHANGE);
                requestOrders();
            }
        }

        // Stored last so the next call compares against this call's token state.
        loggedIn = token;
    }

    public void showOrders(List<OrderBean.DataBean> orders) {
        Log.i("FragOrder", "setData: ");
        // Must be stored before updateOrderState, which chooses the layout from orderList; an
        // empty but non-null list still shows the recycler, with no cards.
        orderList = orders;
        dialog.dismiss();
        updateOrderState();
        orderAdapter.setOrders(orders);
    }

    @Override
    public void noData() {
        // No orders now: any cards of an earlier list give way to the empty message.
        orderList = null;
        dialog.dismiss();
        updateOrderState();
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        // Refreshes the layout with whatever orderList already holds, so a failed request leaves
        // earlier cards on screen.
        updateOrderState();
        if (isShow) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_after_sale:
                // Fast repeated taps are ignored so the screen is not started twice.
                if (!ClickUtils.isFastClick()) {
                    if (loggedIn) {
                        startActivity(new Intent(mContext, ShListActivity.class));
                        // These entries sit inside the popup, so opening their screen also closes
                        // it.
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(mContext, "您还未登录，不能查看", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.order_bt:
                // Logged out leads to the login screen; logged in with no orders posts an
                // EventMessage with code 21 for another subscriber to act on; logged in with
                // orders does nothing.
                if (!loggedIn) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (orderList == null) {
                        EventMessage message = new EventMessage();
                        message.setMessCode(21);
                        EventBus.getDefault().post(message);
                    }

                }
                break;
            case R.id.order_list:
                if (!ClickUtils.isFastClick()) {
                    if (loggedIn) {
                        Intent intent = new Intent(mContext, OrderListActivity.class);
                        intent.putExtra("flag", 3);
                        startActivity(intent);
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(mContext, "您还未登录，不能查看", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.order_menu:
                showMenuPopup(menuView);
                break;
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int currentPosition) {
        // Only position 0 triggers a new fetch.
        if(currentPosition==0){
            requestOrders();
        }
    }

    @Override
    public void onScroll(float bei, float tag) {

    }

    @Override
    public void onItemClicked(MotionEvent e, View v, Object dataObject) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("FragOrder", "onResume: ");
    }

    /** Handles clicks on an order item and on the action buttons inside it. */
    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Context context = getContext();
            // A button sits two levels below the card root (button, then button group, then card),
            // so two getParent calls reach the view that carries the tag; any other clicked view
            // is taken to be the card itself.
            View itemView = v instanceof Button ? (View) v.getParent().getParent() : v;
            // The tag is the order set by OrderViewHolder.bind for this card.
            OrderBean.DataBean item = (OrderBean.DataBean) itemView.getTag();
            String did = item.getDid();
            selectedDid = did;
            // Tapping the card outside its buttons opens the details; for status 0 or 8 it also
            // stores "listall" as "0".
            if (v == itemView) {
                OrderDetails.start(context, did);

                // Throws NumberFormatException if the status is not a whole number.
                int status = Integer.parseInt(item.getStatus());
                if (status == 0 || status == 8) {
                    App.getInstance().sp.putString("listall", "0");
                }

                return;
            }

            // Chooses by the button's label, which OrderAdapter.showRows sets from its per-status
            // table, so each case string must match those labels exactly.
            switch (((Button) v).getText().toString()) {
            case "授权押金":
                OrderDetails.start(context, did);
                break;
            case "支付租金":
                PayActivity.start(context, did);
                break;
            case "归还":
                GhActivity.start(context, did);
                break;
            case "续租":
                XzActivity.start(context, did);
                break;
            case "申请售后":
                ShActivity.start(context, did);
                break;
            case "评价":
                EvaluateActivity.start(context, did);
                break;
            case "确认收货":
                confirmDialog.show();
                break;
            case "拨打电话":
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:555-0100");
                phoneIntent.setData(data);
                startActivity(phoneIntent);
                break;

            default:
                break;
            }
        }
    }
}
