package brirotia.com.zuluoji.bean;

/**
 * One goods of a class or search list. price is a number; yueprice, dayprice and lease are
 * comma-separated lists such as "300,280"; category 2 means second-hand.
 */
public class ClassGood {
    private String id;
    private String name;
    private String small_img;
    private double price;
    private String yueprice;
    private String dayprice;
    private String lease;
    private int category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
    }

    public double getPrice() {
        return price;
    }

    public String getYueprice() {
        return yueprice;
    }

    public String getDayprice() {
        return dayprice;
    }

    public String getLease() {
        return lease;
    }

    public int getCategory() {
        return category;
    }
}
