/*
 * Pulls resultStatus and memo straight from the Alipay authV2 map, and takes result_code out of
 * the &-separated result string. A null map leaves all three fields null, and a missing result
 * leaves resultCode null.
 */
package brirotia.com.zuluoji.utils;

import java.util.Map;

/**
 * 支付宝授权结果：authV2 返回的 map。result 形如 success="true"&result_code="200"&auth_code=...，
 * removeBrackets 为 true 时去掉值两边的引号。
 */
public class AuthResult {
    private String resultStatus;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Scans every pair, so if result_code appears twice the last one wins. Example:
        // success="true"&result_code="200" gives "200" with its quotes, or 200 when removeBrackets
        // is true.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // The length check stops a lone quote mark, which both starts and ends with a
                // quote, from reaching substring(1, 0), which would throw.
                if (removeBrackets && resultCode.length() > 1
                        && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMemo() {
        return memo;
    }
}
