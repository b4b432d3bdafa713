/*
 * Models a response envelope: a numeric Code, a Message text, a SessionId and a nested DataBean
 * that describes one payment or order. The class does nothing to link Code to Data. The sample
 * pairs Code 0 with a success message, but Data stays null until setData runs, so readers must
 * check it before calling any DataBean getter.
 */
package brirotia.com.zuluoji.bean;

public class AutoInsuranceResult {


    /**
     * Code : 0
     * Message : 返回成功
     */


    private int Code;
    private String Message;
    private String SessionId;
    /**
     * This is null until set. Every access such as getData().getSumfee() needs a non-null check
     * first, or it throws NullPointerException.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String SessionId) {
        this.SessionId = SessionId;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Every value is a plain stored field, with no formatting or validation. Identifiers such as
     * SerialNo, OrderNum, Transseq and ExchangNo are Strings, so leading zeros and long digit runs
     * survive exactly as sent.
     */
    public static class DataBean {

        private String SerialNo;
        /**
         * Sumfee is a double, so sums of fees can carry binary rounding error. For example, 0.1 +
         * 0.2 prints as 0.30000000000000004, so round to the needed decimals before display.
         */
        private double Sumfee;
        private String CodeUrl;
        private String PayMenttCode;
        private String Transseq;
        /**
         * PayFailureTime is kept as raw text and never parsed here. Any time comparison must parse
         * it first.
         */
        private String PayFailureTime;
        private String ExchangNo;
        private String LicenseNo;
        private String HolderName;
        private String OrderNum;
        /**
         * As a double, TotalMilliseconds can hold a fraction. Casting to long truncates toward
         * zero, so 12.9 becomes 12.
         */
        private double TotalMilliseconds;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public double getSumfee() {
            return Sumfee;
        }

        public void setSumfee(double Sumfee) {
            this.Sumfee = Sumfee;
        }

        public String getCodeUrl() {
            return CodeUrl;
        }

        public void setCodeUrl(String CodeUrl) {
            this.CodeUrl = CodeUrl;
        }

        public String getPayMenttCode() {
            return PayMenttCode;
        }

        public void setPayMenttCode(String PayMenttCode) {
            this.PayMenttCode = PayMenttCode;
        }

        public String getTransseq() {
            return Transseq;
        }

        public void setTransseq(String Transseq) {
            this.Transseq = Transseq;
        }

        public String getPayFailureTime() {
            return PayFailureTime;
        }

        public void setPayFailureTime(String PayFailureTime) {
            this.PayFailureTime = PayFailureTime;
        }

        public String getExchangNo() {
            return ExchangNo;
        }

        public void setExchangNo(String ExchangNo) {
            this.ExchangNo = ExchangNo;
        }

        public String getLicenseNo() {
            return LicenseNo;
        }

        public void setLicenseNo(String LicenseNo) {
            this.LicenseNo = LicenseNo;
        }

        public String getHolderName() {
            return HolderName;
        }

        public void setHolderName(String HolderName) {
            this.HolderName = HolderName;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String OrderNum) {
            this.OrderNum = OrderNum;
        }

        public double getTotalMilliseconds() {
            return TotalMilliseconds;
        }

        public void setTotalMilliseconds(double TotalMilliseconds) {
            this.TotalMilliseconds = TotalMilliseconds;
        }
    }
}
