/*
 * Checks a Chinese resident ID number in steps and returns the message for the first check that
 * fails, or the valid message. A 15-digit number is widened to a 17-digit body by inserting 19
 * before the birth year. The body is then checked for digits, birth date and area prefix, and
 * 18-digit numbers also get the weighted check character test.
 */
package brirotia.com.zuluoji.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验：长度、数字、出生日期、地区码、18 位的校验码
 */
public class IdCardVerification {

    private static final String VALID = "该身份证有效！";
    private static final String AREAS = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 有效时返回"该身份证有效！"，否则返回原因；出生日期不成立时抛 ParseException
     */
    public static String IDCardValidate(String id) throws ParseException {
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 15 位号码补成 17 位本体（出生年份补 19）
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!body.matches("\\d{17}")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes a date such as 19990230 throw ParseException instead of rolling
        // over into March.
        format.setLenient(false);
        Date birthday = format.parse(body.substring(6, 14));
        if (birthday.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
            return "身份证生日不在有效范围。";
        }
        if (!AREAS.contains(body.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The weighted sum mod 11 indexes CHECK_CODES, e.g. remainder 2 gives 'X'.
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Upper-casing also accepts a lowercase x.
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return VALID;
    }
}
