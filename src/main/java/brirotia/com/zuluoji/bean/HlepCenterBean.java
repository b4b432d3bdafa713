/*
 * Holds the settings and text for a help screen: two URLs, a platform value, two rule texts and a
 * SwitchBean of five flag strings. The Gson SerializedName annotations map the JSON keys new and
 * switch onto newX and switchX. Those keys are Java keywords, so they cannot be field names. Every
 * value, the flags included, is kept as a String exactly as received.
 */
package brirotia.com.zuluoji.bean;

import com.google.gson.annotations.SerializedName;

public class HlepCenterBean {


    /**
     * rening : 1
     * new : 1
     * switch : {"bargain":"1","raise":"1","present":"1","real_name":"1","mobile_operators":"1"}
     * balance_rule : 押金1000元，会员费100元。
     * sale_rule : 进去的
     */

    private String help_url;
    private String rening;
    /**
     * Gson reads and writes this field under the key new. Renaming newX in Java does not change
     * the JSON key, but editing the annotation changes which key fills it.
     */
    @SerializedName("new")
    private String newX;
    /**
     * If the switch object is absent, switchX stays null. A read such as getSwitchX().getBargain()
     * then throws unless it checks for null first.
     */
    @SerializedName("switch")
    private SwitchBean switchX;
    private String balance_rule;
    private String sale_rule;
    private String user_url;

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Field order has no effect in Java. platform sits here beside its accessors with no other
     * meaning.
     */
    private String platform;

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    public String getRening() {
        return rening;
    }

    public void setRening(String rening) {
        this.rening = rening;
    }

    public String getNewX() {
        return newX;
    }

    public void setNewX(String newX) {
        this.newX = newX;
    }

    public String getBalance_rule() {
        return balance_rule;
    }

    public void setBalance_rule(String balance_rule) {
        this.balance_rule = balance_rule;
    }

    public String getSale_rule() {
        return sale_rule;
    }

    public void setSale_rule(String sale_rule) {
        this.sale_rule = sale_rule;
    }

    public SwitchBean getSwitchX() {
        return switchX;
    }

    public void setSwitchX(SwitchBean switchX) {
        this.switchX = switchX;
    }

    /**
     * Each flag is a String such as "1", not a boolean, so checks must compare text. For example,
     * "1".equals(getBargain()) is true only for "1", and it is false rather than throwing when the
     * flag is null.
     */
    public static class SwitchBean {
        /**
         * bargain : 1
         * raise : 1
         * present : 1
         * real_name : 1
         * mobile_operators : 1
         */

        private String bargain;
        private String raise;
        private String present;
        private String real_name;
        private String mobile_operators;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile_operators() {
            return mobile_operators;
        }

        public void setMobile_operators(String mobile_operators) {
            this.mobile_operators = mobile_operators;
        }

        public String getBargain() {
            return bargain;
        }

        public void setBargain(String bargain) {
            this.bargain = bargain;
        }

        public String getRaise() {
            return raise;
        }

        public void setRaise(String raise) {
            this.raise = raise;
        }

        public String getPresent() {
            return present;
        }

        public void setPresent(String present) {
            this.present = present;
        }
    }
}
