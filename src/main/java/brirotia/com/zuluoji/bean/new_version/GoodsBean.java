/*
 * Holds one goods detail as parsed from a reply, with getters for every field and setters only for
 * name and price. Several fields pack many values into one comma-separated string, so callers
 * split them and pick the same index across lease, yueprice, down_payment and the dayprice list to
 * get one consistent option. The nested Accident describes a service item and Evaluate a review.
 * Accident is not the type of the accident field, which is text.
 */
package brirotia.com.zuluoji.bean.new_version;

import java.util.List;

/**
 * Reply of goodDetailUrl. price is a number; style is "a|b"; lease, yueprice, down_payment,
 * storage and network are comma lists, dayprice runs parallel to lease; accident is numeric text.
 */
public class GoodsBean {
    private String id;
    private String name;
    private String class_id;
    private String category;
    /**
     * A double, unlike the text prices elsewhere, and 0.0 until set.
     */
    private double price;
    private String sum;
    /**
     * An int, so compare it with a number rather than with text.
     */
    private int is_collection;
    private String small_img;
    private List<String> img_list;
    private String jianjie;
    private String canshu;
    /**
     * Two parts separated by a pipe. Split it with "\\|", because split takes a regular
     * expression, e.g. "a|b" gives "a" and "b".
     */
    private String style;
    /**
     * Comma list whose i-th option is read with StringJiequ.get(lease, i), e.g. "3,6,12" at index
     * 1 gives "6".
     */
    private String lease;
    private String yueprice;
    /**
     * Already a list, with entries running parallel to lease, so index i here matches index i of
     * the split lease.
     */
    private List<String> dayprice;
    /**
     * Numeric text, so parse it before adding it to a price.
     */
    private String accident;
    private String down_payment;
    private String storage;
    private String network;
    private Evaluate evaluate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only name and price have setters; every other field is read-only through this class.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCategory() {
        return category;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSum() {
        return sum;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public String getSmall_img() {
        return small_img;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getCanshu() {
        return canshu;
    }

    public String getStyle() {
        return style;
    }

    public String getLease() {
        return lease;
    }

    public String getYueprice() {
        return yueprice;
    }

    public List<String> getDayprice() {
        return dayprice;
    }

    public String getAccident() {
        return accident;
    }

    public String getDown_payment() {
        return down_payment;
    }

    public String getStorage() {
        return storage;
    }

    public String getNetwork() {
        return network;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }

    /**
     * A service item; constraint "1" means it cannot be left out. price is numeric text.
     */
    public static class Accident {
        private String name;
        private String price;
        /**
         * Text, so compare it with "1" using equals.
         */
        private String constraint;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getConstraint() {
            return constraint;
        }

        public void setConstraint(String constraint) {
            this.constraint = constraint;
        }
    }

    /**
     * A review. num is the star count "1"-"5", add_time in seconds.
     */
    public static class Evaluate {
        private String head_img;
        private String username;
        private String num;
        private String content;
        private String admin_content;
        private List<String> imgs;
        /**
         * Seconds as text; multiply by 1000 for java.util.Date, e.g. "60" becomes 60000 ms.
         */
        private String add_time;

        public String getHead_img() {
            return head_img;
        }

        public String getUsername() {
            return username;
        }

        public String getNum() {
            return num;
        }

        public String getContent() {
            return content;
        }

        public String getAdmin_content() {
            return admin_content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
