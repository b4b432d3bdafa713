/*
 * Models a response made of a count, a day, a number, a first value and a list of RedbagBean
 * entries. Each entry pairs a day label with a jine amount, a tid and two int status flags. The
 * field types follow the payload: count and first are Strings while day and number are ints, so
 * arithmetic on count needs parsing first. The class does not enforce the order or length of the
 * list.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

public class QdInfoBean {


    /**
     * count : 2711
     * day : 3
     * number : 1
     * first : 263448
     * redbag : [{"day":"第1天签到","jine":"0.01","tid":"1530707","is_status":1,"ticket_status":0},{"day":"第2天签到","jine":"0.03","tid":"1530704","is_status":0,"ticket_status":1},{"day":"连续签到2天","jine":"0.05","tid":"1530700","is_status":1,"ticket_status":0},{"day":"第3天签到","jine":"0.05","tid":"1530701","is_status":o,"ticket_status":0},{"day":"连续签到3天","jine":"1","tid":"1530699","is_status":0,"ticket_status":0},{"day":"第4天签到","jine":"0.07","tid":"1530702","is_status":0,"ticket_status":0},{"day":"第5天签到","jine":"0.07","tid":"1530703","is_status":0,"ticket_status":0},{"day":"连续签到7天","jine":"1","tid":"1530698","is_status":0,"ticket_status":0},{"day":"第8天签到","jine":"2.00","tid":"1530705","is_status":0,"ticket_status":0},{"day":"第9天签到","jine":"3.00","tid":"1530706","is_status":0,"ticket_status":0},{"day":"连续签到14天","jine":"0.01","tid":"1530722","is_status":0,"ticket_status":0},{"day":"连续签到28天","jine":"0.05","tid":"1530708","is_status":0,"ticket_status":0}]
     */

    private String count;
    /**
     * This day is an int, while RedbagBean.day is a text label. Despite the shared name, the two
     * are not interchangeable.
     */
    private int day;
    private int number;
    private String first;
    /**
     * This stays null until set. The sample shows twelve entries, but nothing here fixes the size.
     */
    private List<RedbagBean> redbag;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public List<RedbagBean> getRedbag() {
        return redbag;
    }

    public void setRedbag(List<RedbagBean> redbag) {
        this.redbag = redbag;
    }

    /**
     * jine is kept as a String such as "0.01" or "2.00", so its decimals and trailing zeros appear
     * exactly as sent. For sums, parse with new BigDecimal(jine) to stay exact: "0.01" + "0.03" +
     * "0.05" gives 0.09 with no rounding error.
     */
    public static class RedbagBean {
        /**
         * day : 第1天签到
         * jine : 0.01
         * tid : 1530707
         * is_status : 1
         * ticket_status : 0
         */

        private String day;
        private String jine;
        private String tid;
        /**
         * Both flags are primitive ints, so a flag missing from the data reads 0, the same as an
         * explicit 0.
         */
        private int is_status;
        private int ticket_status;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getJine() {
            return jine;
        }

        public void setJine(String jine) {
            this.jine = jine;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public int getIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }

        public int getTicket_status() {
            return ticket_status;
        }

        public void setTicket_status(int ticket_status) {
            this.ticket_status = ticket_status;
        }
    }
}
