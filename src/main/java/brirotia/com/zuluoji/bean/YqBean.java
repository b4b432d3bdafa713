/*
 * Holds an invitation summary (an int invite, the zjine, snum and zong values, an add_time)
 * together with a list of ListsBean rows. Totals are stored as given and never computed here.
 * Nothing sums the money of the rows into zjine, or counts the rows into zong or snum.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

public class YqBean {

    /**
     * invite : 1
     * zjine : 0.10
     * snum : 0
     * zong : 19
     */

    private int invite;
    /**
     * zjine is a String such as "0.10", so its two decimals survive. Parse it, for example with
     * BigDecimal, before doing any arithmetic.
     */
    private String zjine;
    private String add_time;
    private String snum;
    private String zong;
    /**
     * This is null until set, so an absent list and an empty one must both be handled before
     * iterating.
     */
    private List<ListsBean> lists;

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public String getZjine() {
        return zjine;
    }

    public void setZjine(String zjine) {
        this.zjine = zjine;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getSnum() {
        return snum;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public String getZong() {
        return zong;
    }

    public void setZong(String zong) {
        this.zong = zong;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        /**
         * num : 1
         * money : 20.00
         */

        private String invite_name;
        private String user_name;
        /**
         * jf_time is the only numeric field in a row, held as a long. num and money are Strings,
         * so money such as "20.00" keeps its trailing zeros and needs parsing before arithmetic.
         */
        private long jf_time;
        private String num;
        private String money;

        public String getInvite_name() {
            return invite_name;
        }

        public void setInvite_name(String invite_name) {
            this.invite_name = invite_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public long getJf_time() {
            return jf_time;
        }

        public void setJf_time(long jf_time) {
            this.jf_time = jf_time;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
