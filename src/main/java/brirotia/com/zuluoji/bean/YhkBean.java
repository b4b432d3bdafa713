/*
 * Holds the bound bank card as four text fields, each with a getter and no setter.
 */
package brirotia.com.zuluoji.bean;

/**
 * The bound bank card. bank_card_type "0" unknown, "1" debit, "2" credit.
 */
public class YhkBean {
    private String bank_num;
    /**
     * A string code, so compare it with equals against "0", "1" or "2", not as a number.
     */
    private String bank_card_type;
    private String bank_name;
    private String ch_bank_name;

    public String getBank_num() {
        return bank_num;
    }

    public String getBank_card_type() {
        return bank_card_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCh_bank_name() {
        return ch_bank_name;
    }
}
