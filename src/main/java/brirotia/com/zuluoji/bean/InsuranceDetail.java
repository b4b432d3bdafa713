/*
 * Read-only holder for a car insurance order reply. The reply's data object is read straight into
 * DataBean rather than going through BaseBean's envelope. Its store and contact types subclass
 * StoresBean and AliPayBean.LinkmanBean, so they carry those classes' fields.
 */
package brirotia.com.zuluoji.bean;

import brirotia.com.zuluoji.base.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Reply of carInsuranceDetailUrl, parsed directly as the result type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InsuranceDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * yueprice, cost and total_rent are numeric text, zuqi integer text.
     */
    public static class DataBean {
        private String did;
        private String name;
        private String small_img;
        private String class_id;
        private String yueprice;
        /**
         * Text, unlike AliPayBean's int zuqi; Integer.parseInt throws on null or non-digit text.
         */
        private String zuqi;
        private String cost;
        private String total_rent;
        private StoreBean store;
        private LinkmanBean linkman;
        private String company_name;

        public String getDid() {
            return did;
        }

        public String getName() {
            return name;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getYueprice() {
            return yueprice;
        }

        public String getZuqi() {
            return zuqi;
        }

        public String getCost() {
            return cost;
        }

        public String getTotal_rent() {
            return total_rent;
        }

        public StoreBean getStore() {
            return store;
        }

        public LinkmanBean getLinkman() {
            return linkman;
        }

        public String getCompany_name() {
            return company_name;
        }

        /**
         * Adds nothing to StoresBean.
         */
        public static class StoreBean extends StoresBean {
        }

        public static class LinkmanBean extends AliPayBean.LinkmanBean {

            /**
             * Forwards to the inherited getNameX, so both getters return the same contact name.
             */
            public String getName() {
                return getNameX();
            }
        }
    }
}
