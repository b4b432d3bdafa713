/*
 * Holds the account profile of one user: an identity and name, two balances, verification and
 * status flags, images and a code URL. Most flags are Strings holding codes such as "1" or "0",
 * while extension_status and school_name_status are ints. It implements Serializable so the whole
 * object can be stored or passed through Java serialization. toString builds a one-line dump of
 * most fields.
 */
package brirotia.com.zuluoji.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change then fail to
 * read back.
 */
public class UserBean implements Serializable{
    private String id;  //用户id
    private String user_name;  //用户名
    /**
     * A boxed Double stays null when unset. Unboxing it into a double, or calling doubleValue(),
     * then throws NullPointerException, so check for null first.
     */
    private Double account_money;  //账户余额
    /**
     * The two balances are independent fields. Nothing here keeps back_money at or below
     * account_money or recomputes one from the other.
     */
    private Double back_money;     //	真实余额，就是可提现、消费金额
    private String real_name;  //真实姓名
    private String idcard;   //身份证
    /**
     * Status codes like this are Strings, so compare them with "1".equals(name_status). That form
     * is false for null, whereas == would compare object references instead of text.
     */
    private String name_status;   //1.验证完身份 0.没有验证
    private  String openid;  //微信openid
    private String status;   //1.有押金 0.没有押金
    private String operator_status; //1已完成运营商认证 0.未完成
    private String user_identity;
    private String alipay_deduction;
    private String paymentCode_status;  //是否验证了代扣
    private String bank_status;
    private String count;
    private String head_img;
    private String sign_status;
    private String package_status;
    /**
     * extension_status is a primitive int, so a missing value reads 0. The String flags are
     * different: they read null when missing.
     */
    private int extension_status;
    private String codeimg;
    private String codeurl;
    /**
     * Like extension_status, this int reads 0 until set, so unset and explicit 0 look the same.
     */
    private int school_name_status;

    public int getSchool_name_status() {
        return school_name_status;
    }

    public void setSchool_name_status(int school_name_status) {
        this.school_name_status = school_name_status;
    }

    public int getExtension_status() {
        return extension_status;
    }

    public void setExtension_status(int extension_status) {
        this.extension_status = extension_status;
    }

    public String getCodeimg() {
        return codeimg;
    }

    public void setCodeimg(String codeimg) {
        this.codeimg = codeimg;
    }

    public String getCodeurl() {
        return codeurl;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public String getPackage_status() {
        return package_status;
    }

    public void setPackage_status(String package_status) {
        this.package_status = package_status;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBank_status() {
        return bank_status;
    }

    public void setBank_status(String bank_status) {
        this.bank_status = bank_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Double getAccount_money() {
        return account_money;
    }

    public void setAccount_money(Double account_money) {
        this.account_money = account_money;
    }

    public Double getBack_money() {
        return back_money;
    }

    public void setBack_money(Double back_money) {
        this.back_money = back_money;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getName_status() {
        return name_status;
    }

    public void setName_status(String name_status) {
        this.name_status = name_status;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperator_status() {
        return operator_status;
    }

    public void setOperator_status(String operator_status) {
        this.operator_status = operator_status;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public String getAlipay_deduction() {
        return alipay_deduction;
    }

    public void setAlipay_deduction(String alipay_deduction) {
        this.alipay_deduction = alipay_deduction;
    }

    public String getPaymentCode_status() {
        return paymentCode_status;
    }

    public void setPaymentCode_status(String paymentCode_status) {
        this.paymentCode_status = paymentCode_status;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", account_money=" + account_money +
                ", back_money=" + back_money +
                ", real_name='" + real_name + '\'' +
                ", idcard='" + idcard + '\'' +
                ", name_status='" + name_status + '\'' +
                ", openid='" + openid + '\'' +
                ", status='" + status + '\'' +
                ", operator_status='" + operator_status + '\'' +
                ", user_identity='" + user_identity + '\'' +
                ", alipay_deduction='" + alipay_deduction + '\'' +
                ", paymentCode_status='" + paymentCode_status + '\'' +
                ", bank_status='" + bank_status + '\'' +
                ", count='" + count + '\'' +
                ", head_img='" + head_img + '\'' +
                ", sign_status='" + sign_status + '\'' +
                ", package_status='" + package_status + '\'' +
                '}';
    }
}
