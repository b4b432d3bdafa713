// Stand-in for Baidu OCR's camera screen (com.baidu.ocr.ui.camera.CameraActivity). Instead of
// shooting, the user picks a photo file; it is copied to the "outputFilePath" extra and the
// screen returns RESULT_OK with the "contentType" it was started with, as the SDK screen does.
// Leaving the picker, or a photo that cannot be read, returns RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null && copy(data.getData())) {
            setResult(RESULT_OK, new Intent().putExtra("contentType", getIntent().getStringExtra("contentType")));
        }
        finish();
    }

    private boolean copy(Uri photo) {
        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        if (outputFilePath == null) {
            return false;
        }
        try (InputStream in = getContentResolver().openInputStream(photo)) {
            if (in == null) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(outputFilePath)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
