/*
 * Process-wide holder of one payment status string, shared through getInstance. It starts as null
 * and keeps the last value set.
 */
package unnamed;

/**
 * 收银台结果页（res_url）带回的支付状态
 */
public class PayStatus {
    private static final PayStatus instance = new PayStatus();
    private String status;

    public static PayStatus getInstance() {
        return instance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
