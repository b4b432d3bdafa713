/*
 * Shows the lease details of an order. The owner calls bindInfo, which fills the rent term, the
 * start and end dates, and a contact block chosen by the delivery mode. Mode "0" shows the
 * customer's own name, phone and address; mode "1" shows the pickup store's. The lifecycle hooks
 * are empty and the factory methods return null, so the fragment relies only on its injected
 * views.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.OrderDetailsBean;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;

public class FragZlInfo extends BaseFrag {

    @ViewInject(R.id.zl_time)
    TextView rentPeriodText;
    @ViewInject(R.id.zl_qzsj)
    TextView startDateText;
    @ViewInject(R.id.zl_dzsj)
    TextView endDateText;
    @ViewInject(R.id.zl_lxr)
    TextView contactName;
    @ViewInject(R.id.zl_phone)
    TextView contactPhone;
    @ViewInject(R.id.zl_address)
    TextView contactAddress;


    @Override
    public int getLayout() {
        return R.layout.frag_zl_info;
    }

    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void getData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    /**
     * 绑定租赁信息
     */
    public void bindInfo(OrderDetailsBean order) {

        // 租赁期
        rentPeriodText.setText(order.getZuqi() + "个月");

        // 开始时间
        if (!StringUtils.isEmpty(order.getStartDate())) {
            // Empty dates leave the layout's default text.
            startDateText.setText(order.getStartDate());
        }

        // 到期时间
        if (!StringUtils.isEmpty(order.getEndDate())) {
            endDateText.setText(order.getEndDate());
        }

        // 配送信息
        if ("0".equals(order.getMode())) {
            // Mode "0" is delivery, so the contact block shows the recipient stored on the order
            // itself.
            contactName.setText(order.getU_name());
            contactPhone.setText(order.getU_phone());
            contactAddress.setText(order.getU_address());
        }

        // 自提信息
        if ("1".equals(order.getMode())) {
            // Pickup without store data is skipped, as is any mode other than "0" or "1"; in those
            // cases all three contact views keep their current text.
            if (order.getStore_address() != null) {
                OrderDetailsBean.StoreAddress store = order.getStore_address();
                contactName.setText(store.getName());
                contactPhone.setText(store.getPhone());
                // The province, city, area and street parts are joined with no separator between
                // them.
                contactAddress.setText(store.getProvince() + store.getCity() + store.getArea() + store.getAddress());
            }
        }
    }
}
