// Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk.model): the fields read from an ID
// card photo.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word name;
    private Word address;
    private Word issueAuthority;
    private Word signDate;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getAddress() {
        return address;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getSignDate() {
        return signDate;
    }
}
