/*
 * Holds a biz_no string and a boolean passed result. passed is a primitive that reads false until
 * set, so a missing value looks the same as a failed check.
 */
package brirotia.com.zuluoji.bean;

public class ZhimaBean {


    /**
     * passed : true
     */

    private String biz_no;
    private boolean passed;

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public boolean getPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
