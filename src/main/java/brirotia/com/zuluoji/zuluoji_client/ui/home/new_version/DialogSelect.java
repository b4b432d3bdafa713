/*
 * Bottom-sheet dialog that preselects the first option of each goods property and shows the
 * resulting rental prices. initContent runs from onViewCreated: it loads the first product image
 * and calls buildProperties, which fills the selections map from the goods' option strings, then
 * calls updatePrices for lease index 0 and updateTitle for the confirm button's caption. Goods of
 * class id "90" are priced from the item price, the down-payment ratio and the lease months. Other
 * goods read per-month and per-day price lists plus an accident price. setGoodsBean must be called
 * before the view is created, and each computed day price goes to an optional TextChangedListener.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.ImageLoad;
import brirotia.com.zuluoji.utils.StringJiequ;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.StringUtils;
import unnamed.ProductBean;

@ContentView(R.layout.lay_dialog_select)
public class DialogSelect extends DialogFragment {

    @ViewInject(R.id.dialog_iv)
    ImageView ivImage;
    @ViewInject(R.id.dialog_down_payment)
    TextView downPayment;//首期付款
    @ViewInject(R.id.dialog_add_service)
    TextView addService;//增值服务
    @ViewInject(R.id.dialog_month_pay)
    TextView monthPay;//到期支付租金
    @ViewInject(R.id.dialog_day_price)
    TextView dayPrice;//日租金
    @ViewInject(R.id.product_property_rv)
    RecyclerView propertyList;
    @ViewInject(R.id.dialog_decide)
    TextView decideButton;    //确认按钮
    /**
     * Source of all options and prices, read in initContent, so it must be set through
     * setGoodsBean before the view exists or getImg_list is called on null.
     */
    private GoodsBean goodsBean;
    private ProductAdapter adapter;
    private ConfirmListener confirmListener;
    private TextChangedListener textChangedListener;

    /**
     * Window height applied in onStart; set only by newInstance and not saved in the arguments
     * Bundle.
     */
    private int dialogHeight;

    boolean initialized = false;

    /**
     * Holds both digit-to-label and label-to-digit entries, filled in buildProperties.
     */
    private Map<String, String> priceLabels = new HashMap<>();

    /**
     * Current choice per property key (style, shoufu, down_payment, zmjs, storage, network, zuqi,
     * money), read by updatePrices and updateTitle.
     */
    private Map<String, String> selections = new HashMap<>();

    /**
     * Last parsed prices; loadPrices leaves them unchanged when the goods string is empty, so they
     * stay 0 or keep an earlier value.
     */
    double accidentPrice = 0d;
    double monthlyPrice = 0d;

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = dialogHeight;
        attributes.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(attributes);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
    }

    public interface ConfirmListener {

    }

    public interface TextChangedListener {
        /**
         * This class passes only the day price; money and accidentPrice arrive as null.
         */
        void onTextChanged(String dayPrice, String money, String accidentPrice);
    }

    public static DialogSelect newInstance(int dialogHeight) {
        Bundle args = new Bundle();
        DialogSelect fragment = new DialogSelect();
        fragment.setArguments(args);
        fragment.dialogHeight = dialogHeight;
        return fragment;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields, which
        // initContent needs.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window dialog = getDialog().getWindow();
        dialog.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        initContent();
    }

    /**
     * Only the first image is shown; a null or empty list leaves the ImageView as it was.
     */
    private void initContent() {
        initialized = true;

        // Runs before the adapter is made, and through updatePrices and updateTitle it also writes
        // prices and the button caption into the views.
        List<ProductBean> beanList = buildProperties(goodsBean);
        if (goodsBean.getImg_list() != null && goodsBean.getImg_list().size() > 0) {
            ImageLoad.load(ivImage, goodsBean.getImg_list().get(0));
        }

        adapter = new ProductAdapter();
        adapter.addAll(beanList);
        propertyList.setAdapter(adapter);
        propertyList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private List<ProductBean> buildProperties(GoodsBean goodsBean) {
        // down-payment ratio <-> label, in both directions
        priceLabels.put("1", "一成");
        priceLabels.put("2", "二成");
        priceLabels.put("3", "三成");
        priceLabels.put("4", "四成");
        priceLabels.put("5", "五成");
        priceLabels.put("6", "六成");
        priceLabels.put("7", "七成");
        priceLabels.put("一成", "1");
        priceLabels.put("二成", "2");
        priceLabels.put("三成", "3");
        priceLabels.put("四成", "4");
        priceLabels.put("五成", "5");
        priceLabels.put("六成", "6");
        priceLabels.put("七成", "7");

        List<ProductBean> beans = new ArrayList<>();

        //style
        String style = goodsBean.getStyle();
        if (!StringUtils.isEmpty(style)) {
            // Style options are split on '|' while the other properties use ','; only the first
            // option becomes the initial selection.
            List<String> styles = Arrays.asList(style.split("\\|"));
            if (styles != null && styles.size() > 0) {
                selections.put("style", styles.get(0));
            }
        }

        //down payment
        String downPaymentStr = goodsBean.getDown_payment();
        if (!StringUtils.isEmpty(downPaymentStr)) {
            // Each digit maps to its label through priceLabels, e.g. "3,5" gives shoufu "三成" and
            // down_payment "3"; a digit with no entry maps to null.
            List<String> downPayments = Arrays.asList(downPaymentStr.split(","));
            List<String> labels = new ArrayList<>(downPayments.size());
            for (int i = 0; i < downPayments.size(); i++) {
                labels.add(priceLabels.get(downPayments.get(i)));
            }

            if (labels.size() > 0) {
                selections.put("shoufu", labels.get(0));
                selections.put("down_payment", downPayments.get(0));
            }
        }

        // Only class id "90" goods get the zmjs entry, which updateTitle shows along with the
        // down-payment label.
        if (StringUtils.equals(goodsBean.getClass_id(), "90")) {
            //租满即送
            selections.put("zmjs", "租满即送");
        }

        //storage
        String storageStr = goodsBean.getStorage();
        if (!StringUtils.isEmpty(storageStr)) {
            List<String> storage = Arrays.asList(storageStr.split("\\,"));
            if (storage != null && storage.size() > 0) {
                selections.put("storage", storage.get(0));
            }
        }


        //network
        String networkStr = goodsBean.getNetwork();
        if (!StringUtils.isEmpty(networkStr)) {
            List<String> network = Arrays.asList(networkStr.split("\\,"));
            if (network != null && network.size() > 0) {
                selections.put("network", network.get(0));
            }
        }

        //month
        String lease = goodsBean.getLease();
        if (!StringUtils.isEmpty(lease)) {
            List<String> months = Arrays.asList(lease.split("\\,"));
            if (months != null && months.size() > 0) {
                selections.put("zuqi", months.get(0));
            }
        }

        if (!StringUtils.equals(goodsBean.getClass_id(), "90")) {
            GoodsBean.Accident accidentBean = new GoodsBean.Accident();
            accidentBean.setConstraint("1");
            accidentBean.setName("意外保险");
            accidentBean.setPrice(goodsBean.getAccident());
        }
        // Index 0 picks the first entry of the per-month price lists, matching the first lease
        // option chosen above.
        updatePrices(goodsBean, 0);
        updateTitle();
        return beans;
    }

    /**
     * month indexes the comma-separated yueprice list, e.g. "99,89" with month 1 gives 89, while
     * the accident string is parsed whole.
     */
    private void loadPrices(GoodsBean goodsBean, int month) {
        if (!StringUtils.isEmpty(goodsBean.getAccident())) {
            accidentPrice = Double.parseDouble(goodsBean.getAccident());
        }

        if (!StringUtils.isEmpty(goodsBean.getYueprice())) {
            List<String> prices = Arrays.asList(goodsBean.getYueprice().split("\\,"));
            if (prices != null && prices.size() > 0) {
                monthlyPrice = Double.parseDouble(prices.get(month));
            }
        }
    }

    private void updatePrices(GoodsBean goodsBean, int month) {

        // Class "90": the down-payment digit becomes a ratio in tenths and the rest of the price
        // is spread over the lease months. For price 3000, down_payment "3" and zuqi "12": 3000 −
        // 900 = 2100, divided by 12 is 175.00 a month, divided by 30 is 5.83 a day, both cut down
        // to two places. Both selections must hold integers, or parseInt throws.
        if (StringUtils.equals("90", goodsBean.getClass_id())) {
            Float taxPercentage = Integer.parseInt(selections.get("down_payment")) / 10f;
            // Going through the float's string keeps 0.3 as an exact decimal instead of the
            // float's binary value.
            BigDecimal taxPercentage_BigDecimal = new BigDecimal("" + taxPercentage);
            BigDecimal price_BigDecimal = new BigDecimal("" + goodsBean.getPrice());
            BigDecimal month_BigDecimal = new BigDecimal(Integer.parseInt(selections.get("zuqi")));
            BigDecimal monthPrice = price_BigDecimal.subtract(price_BigDecimal.multiply(taxPercentage_BigDecimal)).divide(month_BigDecimal, 2, RoundingMode.DOWN);
            monthPay.setText(monthPrice.toString());
            // The first payment is the monthly amount plus the "accident" selection, or plus 0
            // when that key has no entry.
            downPayment.setText(monthPrice.add(selections.get("accident") == null ? new BigDecimal("0") : new BigDecimal(selections.get("accident"))).toString());
            String dayPriceString = (monthPrice.divide(new BigDecimal(30), 2, RoundingMode.DOWN).toString());
            dayPriceString = StringJiequ.getEnd2(dayPriceString);
            dayPrice.setText(dayPriceString);
            notifyTextChanged(dayPriceString, null, null);
            selections.put("money", monthPrice + "");
        } else {

            loadPrices(goodsBean, month);


            // Other goods: the first payment shown is accident plus monthly price, e.g. 10 + 89 =
            // 99, while "money" below keeps only the monthly part.
            String moneyStr = StringJiequ.getEnd2("" + (accidentPrice + monthlyPrice));
            String monthPriceStr = StringJiequ.getEnd2("" + monthlyPrice);

            addService.setText(StringJiequ.getEnd2("" + accidentPrice));

            // The day price uses the same month index as yueprice; with an empty dayprice list the
            // day price view and the listener are left untouched.
            if (goodsBean.getDayprice().size() > 0) {
                String dayPriceText = StringJiequ.getEnd2(goodsBean.getDayprice().get(month));
                dayPrice.setText(dayPriceText);
                notifyTextChanged(dayPriceText, null, null);
            }
            downPayment.setText(moneyStr);
            monthPay.setText(monthPriceStr);
            selections.put("money", monthlyPrice + "");
        }
    }

    private void updateTitle() {
        // Each selection is wrapped in curly quotes, and a missing one yields "“null”", which the
        // replace below drops: style "Black", no storage, network "4G", zuqi "12" gives "“Black”
        // “4G” “12个月” ". The month segment reads "null个月" when zuqi is missing, so it stays.
        String monthStr = selections.get("zuqi") + "个月";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("“");
        stringBuilder.append(selections.get("style"));
        stringBuilder.append("” ");
        stringBuilder.append("“");
        stringBuilder.append(selections.get("storage"));
        stringBuilder.append("”");
        if (StringUtils.equals(goodsBean.getClass_id(), "90")) {
            stringBuilder.append("“");
            stringBuilder.append(selections.get("shoufu"));
            stringBuilder.append("首付” ");
            stringBuilder.append("“");
            stringBuilder.append(selections.get("zmjs"));
            stringBuilder.append("”");
        }

        stringBuilder.append("“");
        stringBuilder.append(selections.get("network"));
        stringBuilder.append("” ");
        stringBuilder.append("“");
        stringBuilder.append(monthStr);
        stringBuilder.append("” ");
        String caption = stringBuilder.toString().replace("“null”", "");
        decideButton.setText(caption);
    }

    /**
     * The listener is optional; without one, price changes reach only the views.
     */
    private void notifyTextChanged(String dayPriceValue, String moneyValue, String accidentValue) {
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(dayPriceValue, moneyValue, accidentValue);
        }
    }

}
