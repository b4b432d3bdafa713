/*
 * Checks and masks mobile numbers.
 */
package brirotia.com.zuluoji.utils;

/**
 * 手机号
 */
public class PhoneUitls {
    /**
     * 11 位、1 开头、第二位 3-9
     */
    public static boolean isMobileNO(String phone) {
        // matches must cover the whole string, so spaces or a +86 prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 隐藏中间四位：138****8000
     */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so longer input keeps its
        // extra tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
