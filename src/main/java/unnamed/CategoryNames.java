/*
 * View model shared by the product page and the spec dialog. setGoods builds one Row per non-empty
 * spec field, each defaulting to index 0, and update turns the current choices into selectedValues
 * and the bound price and label fields. Rows call update whenever their selection or check states
 * change, so the UI follows every choice. Car goods (class 90) get prices from down payment and
 * lease length; other goods look up the price by the chosen lease index. getOrderParams copies
 * selectedValues with the goods id for ordering.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import brirotia.com.zuluoji.bean.AutoInsuranceResult;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.StringJiequ;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情与选规格弹框共用的视图模型：商品、规格行 items（颜色、内存、网络、首付、租期、增值服务），
 * 选中的值 selectedValues，以及由选择算出的价格文字。选择一变，文字跟着变。
 */
public class CategoryNames {
    /** 首付成数：数字 -> 文字 */
    public static final Map<String, String> names = new HashMap<>();

    static {
        // Keys are "1" to "7", so "3" maps to 三成; any other down-payment value has no label.
        String[] labels = {"一成", "二成", "三成", "四成", "五成", "六成", "七成"};
        for (int i = 0; i < labels.length; i++) {
            names.put(String.valueOf(i + 1), labels[i]);
        }
    }

    public GoodsBean goods;
    /**
     * update casts every element to Row, so only Rows built by this class may be placed here.
     */
    public List<ProductBean> items = new ArrayList<>();
    private String goodsId;
    private boolean presentEnabled;
    private OnChangeListener listener;
    /**
     * Rebuilt from scratch by each update; it holds one entry per option row plus money, accident
     * and, when enabled, zmjs.
     */
    private final Map<String, String> selectedValues = new HashMap<>();
    private final ObservableBoolean collected = new ObservableBoolean();
    private final ObservableField<String> title = new ObservableField<>();//已选规格
    private final ObservableField<String> subtitle = new ObservableField<>();//月租
    private final ObservableField<String> stock = new ObservableField<>();//库存
    private final ObservableField<String> name = new ObservableField<>();//商品名
    private final ObservableField<String> hint = new ObservableField<>();//日租金
    private final ObservableField<String> confirm = new ObservableField<>();//首期支付
    private final ObservableField<String> yx = new ObservableField<>();//增值服务

    public interface OnChangeListener {
        void onChange();
    }

    /** 一行规格；选中项或勾选一变就重算 */
    private class Row extends ProductBean {
        /**
         * Key under which this row's choice is stored in selectedValues and sent with the order.
         */
        final String key;

        Row(String title, String key) {
            this.title = title;
            this.key = key;
        }

        @Override
        public void setSelectedIndex(int selectedIndex) {
            super.setSelectedIndex(selectedIndex);
            // Recomputes right after the base class stores the new index.
            update();
        }

        @Override
        public void setCheckStates(int[] checkStates) {
            super.setCheckStates(checkStates);
            update();
        }
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPresentEnabled(boolean presentEnabled) {
        this.presentEnabled = presentEnabled;
        // update reads goods, so before setGoods only the flag is stored; setGoods applies it
        // later.
        if (goods != null) {
            update();
        }
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 商品到了：重建规格行，每行默认选第一项。
     */
    public void setGoods(GoodsBean goods) {
        this.goods = goods;
        // Only 1 counts as collected; any other value leaves it unset.
        collected.set(goods.getIs_collection() == 1);
        items.clear();
        // Style values are split on a literal pipe (escaped because split takes a regex); the
        // other fields are comma-separated. Row order here fixes the order in the selected-spec
        // title.
        addRow("颜色", "style", goods.getStyle(), "\\|");
        addRow("内存", "storage", goods.getStorage(), ",");
        addRow("网络", "network", goods.getNetwork(), ",");
        // The down-payment row exists only for car goods; update's car formula needs it and the
        // lease row.
        if (isCar()) {
            addRow("首付", "down_payment", goods.getDown_payment(), ",");
        }
        addRow("租期", "zuqi", goods.getLease(), ",");
        // Non-car goods with an accident price get a checkbox row without properties, which update
        // reads as a service row and adds to the price.
        if (!isCar() && !StringUtils.isEmpty(goods.getAccident())) {
            GoodsBean.Accident accident = new GoodsBean.Accident();
            accident.setName("意外保险");
            accident.setConstraint("1");
            accident.setPrice(goods.getAccident());
            Row row = new Row("增值服务", "accident");
            row.services = row.accidents = new ArrayList<>(Arrays.asList(accident));
            // The single service starts checked, so its price is included until the user unchecks
            // it.
            row.checkStates = new int[]{1};
            items.add(row);
        }
        name.set(goods.getName());
        stock.set("库存 " + goods.getSum());
        update();
        // The listener fires once after the first update, so it sees filled fields.
        if (listener != null) {
            listener.onChange();
        }
    }

    private void addRow(String title, String key, String values, String separator) {
        // Empty fields add no row, so for example goods without a network value show no network
        // line.
        if (!StringUtils.isEmpty(values)) {
            Row row = new Row(title, key);
            row.properties = Arrays.asList(values.split(separator));
            items.add(row);
        }
    }

    /** 车险等按首付与租期计价的分类 */
    private boolean isCar() {
        return StringUtils.equals(goods.getClass_id(), "90");
    }

    /**
     * Option rows store their chosen value; rows without properties sum the prices of checked
     * services into accident.
     */
    private void update() {
        selectedValues.clear();
        int month = 0;
        double accident = 0;
        for (ProductBean bean : items) {
            Row row = (Row) bean;
            if (row.properties != null) {
                selectedValues.put(row.key, row.properties.get(row.selectedIndex));
                if (row.key.equals("zuqi")) {
                    // The lease index, not its value, picks the non-car monthly and daily price
                    // entries; with no lease row it stays 0.
                    month = row.selectedIndex;
                }
            } else {
                for (int i = 0; i < row.accidents.size(); i++) {
                    if (row.checkStates[i] == 1) {
                        accident += Double.parseDouble(row.accidents.get(i).getPrice());
                    }
                }
            }
        }
        BigDecimal monthly;
        String day;
        if (isCar()) {
            // (价格 − 价格 × 首付成数) / 月数，日租按 30 天
            BigDecimal price = new BigDecimal("" + goods.getPrice());
            // Needs down_payment and zuqi in selectedValues. Example: price 12000, down payment
            // "3", lease "12": ratio 0.3, 12000 − 3600 = 8400, 8400/12 = 700.00 monthly, 700/30 =
            // 23.33 daily, both rounded down.
            BigDecimal ratio = new BigDecimal(selectedValues.get("down_payment")).divide(BigDecimal.TEN);
            monthly = price.subtract(price.multiply(ratio)).divide(new BigDecimal(selectedValues.get("zuqi")), 2, RoundingMode.DOWN);
            day = monthly.divide(new BigDecimal(30), 2, RoundingMode.DOWN).toString();
        } else {
            // Non-car goods take the monthly price from yueprice and the daily price from
            // dayprice, both at the lease index.
            monthly = new BigDecimal(StringJiequ.get(goods.getYueprice(), month));
            day = StringJiequ.getEnd2(goods.getDayprice().get(month));
        }
        selectedValues.put("money", monthly.toString());
        selectedValues.put("accident", StringJiequ.getEnd2("" + accident));
        if (presentEnabled) {
            selectedValues.put("zmjs", "租满即送");
        }
        StringBuilder chosen = new StringBuilder();
        for (ProductBean bean : items) {
            Row row = (Row) bean;
            if (row.properties != null) {
                String value = selectedValues.get(row.key);
                String label = names.get(value);
                // Each value is wrapped in quotes with a trailing space: lease "12" gives “12个月”,
                // down payment "3" gives “三成首付”, other values appear as they are.
                chosen.append("“").append(row.key.equals("zuqi") ? value + "个月" : row.key.equals("down_payment") && label != null ? label + "首付" : value).append("” ");
            }
        }
        if (presentEnabled) {
            chosen.append("“租满即送”");
        }
        // trim drops the last space left by the loop.
        title.set(chosen.toString().trim());
        subtitle.set("月租 ￥" + StringJiequ.getEnd2(monthly.toString()));
        hint.set("￥" + day);
        yx.set("￥" + StringJiequ.getEnd2("" + accident));
        // The first payment is one month plus the checked services; with 700 monthly and 99 of
        // services it shows 799.
        confirm.set("￥" + StringJiequ.getEnd2("" + (monthly.doubleValue() + accident)));
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public ObservableBoolean getCollected() {
        return collected;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getSubtitle() {
        return subtitle;
    }

    public ObservableField<String> getStock() {
        return stock;
    }

    public ObservableField<String> getName() {
        return name;
    }

    public ObservableField<String> getHint() {
        return hint;
    }

    public ObservableField<String> getConfirm() {
        return confirm;
    }

    public ObservableField<String> getYx() {
        return yx;
    }

    /** 最低月租 */
    public String getDescription() {
        return goods == null ? null : "￥" + StringJiequ.getEnd(goods.getYueprice()) + "/月起";
    }

    public String getTitleName() {
        return goods == null ? null : "官方价 ￥" + StringJiequ.getEnd2("" + goods.getPrice());
    }

    /** 最新一条评价的内容 */
    public String getSellerDesc() {
        // Null when the goods or their evaluation have not arrived, so bindings can show nothing.
        return goods == null || goods.getEvaluate() == null ? null : goods.getEvaluate().getContent();
    }

    public Integer getEvaluateRate() {
        return goods == null || goods.getEvaluate() == null ? null : Integer.valueOf(goods.getEvaluate().getNum());
    }

    public Map<String, String> getSelectedValues() {
        // Returns the live map, which the next update clears and refills.
        return selectedValues;
    }

    /** 下单参数：商品 id 与所选规格、月租、增值服务 */
    public Map<String, String> getOrderParams() {
        // A copy, so the next update does not change parameters already handed out; gid is
        // whatever setGoodsId set.
        Map<String, String> map = new HashMap<>(selectedValues);
        map.put("gid", goodsId);
        return map;
    }

    /** 车险下单参数：保险公司页面返回的保费、车牌、投保人、订单号 */
    public Map<String, String> getInsuranceParams(AutoInsuranceResult result) {
        // Needs a non-null data block in the result; its fields are sent together with the goods
        // id.
        AutoInsuranceResult.DataBean data = result.getData();
        Map<String, String> map = new HashMap<>();
        map.put("gid", goodsId);
        map.put("sumfee", "" + data.getSumfee());
        map.put("license_no", data.getLicenseNo());
        map.put("holder_name", data.getHolderName());
        map.put("order_num", data.getOrderNum());
        return map;
    }
}
