/*
 * Wraps order data: the outer class has no members of its own, and each order is a DataBean with
 * its rent summary in a nested LogBean. Every value is text, so the caller must parse numbers and
 * times, and the times are seconds.
 */
package brirotia.com.zuluoji.bean.new_version;

/**
 * Orders of orderVersionListUrl (a list of DataBean).
 */
public class OrderBean {

    /**
     * status and zuqi_count are integer text, cash_pledge and accident numeric text, ex_time and
     * also_time in seconds.
     */
    public static class DataBean {
        private String did;
        private String name;
        private String small_img;
        /**
         * Integer text; parse it with Integer.parseInt before a numeric comparison, or compare it
         * as a string.
         */
        private String status;
        private String status_info;
        private String content;
        private String info;
        private String zuqi_count;
        /**
         * Numeric text, so use Double.parseDouble before any arithmetic.
         */
        private String cash_pledge;
        /**
         * Seconds as text; multiply by 1000 for milliseconds, e.g. "60" gives 60000.
         */
        private String ex_time;
        private String also_time;
        private String address;
        private String accident;
        /**
         * Stays null unless the reply fills it, so check it before reading the totals.
         */
        private LogBean log;

        public String getDid() {
            return did;
        }

        public String getName() {
            return name;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_info() {
            return status_info;
        }

        public String getContent() {
            return content;
        }

        public String getInfo() {
            return info;
        }

        public String getZuqi_count() {
            return zuqi_count;
        }

        public String getCash_pledge() {
            return cash_pledge;
        }

        public String getEx_time() {
            return ex_time;
        }

        public String getAlso_time() {
            return also_time;
        }

        public String getAddress() {
            return address;
        }

        public String getAccident() {
            return accident;
        }

        public LogBean getLog() {
            return log;
        }

        /**
         * total_rent numeric text, zuqi integer text, lastjf_time in seconds.
         */
        public static class LogBean {
            private String total_rent;
            /**
             * Integer text of its own, separate from the order's zuqi_count.
             */
            private String zuqi;
            /**
             * Seconds, like the outer times.
             */
            private String lastjf_time;

            public String getTotal_rent() {
                return total_rent;
            }

            public String getZuqi() {
                return zuqi;
            }

            public String getLastjf_time() {
                return lastjf_time;
            }
        }
    }
}
