// Stand-in for Baidu OCR's AccessToken (com.baidu.ocr.sdk.model): the token a successful
// initAccessTokenWithAkSk hands back.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
