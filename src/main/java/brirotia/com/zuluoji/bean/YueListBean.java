/*
 * Flat display row with three text fields, each set separately. Any field that is not set stays
 * null, and its getter returns it as is.
 */
package brirotia.com.zuluoji.bean;

/**
 * One balance record as the list shows it.
 */
public class YueListBean {
    private String cost;
    private String time;
    private String title;

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCost() {
        return cost;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
