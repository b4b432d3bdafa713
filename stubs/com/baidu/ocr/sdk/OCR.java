// Stand-in for Baidu OCR's entry point (com.baidu.ocr.sdk.OCR). No recognition service is
// reachable and no licence is installed: token setup and ID-card recognition answer with an
// OCRError on the main thread, as the SDK does when its service fails, so the user types the
// fields.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The licence read at start-up; none is installed with the stand-in. */
    public String getLicense() {
        return null;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        fail(listener, "access token service unavailable");
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(listener, "ID card recognition service unavailable");
    }

    private static void fail(final OnResultListener<?> listener, String message) {
        final OCRError error = new OCRError(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
