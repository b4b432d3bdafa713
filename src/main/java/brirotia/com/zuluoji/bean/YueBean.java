/*
 * Carries two kinds of balance record from one reply, alipay entries and withdraw entries, each a
 * list of small read-only holders. Amounts and times stay text, so add_time must be parsed as
 * seconds before it is formatted.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

/**
 * Reply of rentIndexUrl: balance records. add_time is in seconds.
 */
public class YueBean {
    /**
     * Both lists are null until filled, so check them before iterating.
     */
    private List<AlipayBean> alipay;
    private List<WithdrawBean> withdraw;

    public List<AlipayBean> getAlipay() {
        return alipay;
    }

    public List<WithdrawBean> getWithdraw() {
        return withdraw;
    }

    public static class AlipayBean {
        private String jine;
        private String add_time;
        private String info;

        public String getJine() {
            return jine;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * A withdrawal keeps its amount in withdraw_money rather than a jine field, so code that
     * merges both lists must read each type's own field.
     */
    public static class WithdrawBean {
        private String withdraw_money;
        private String add_time;
        private String title;

        public String getWithdraw_money() {
            return withdraw_money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
