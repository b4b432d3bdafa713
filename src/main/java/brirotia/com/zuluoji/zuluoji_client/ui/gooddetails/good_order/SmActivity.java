/*
 * Runs a real-name check: the user photographs both sides of an ID card, the OCR SDK reads them,
 * and the name, ID number and both images go to the presenter. CameraActivity writes each photo to
 * one shared save file, and onActivityResult hands that file to recognizeIdCard. A front photo
 * fills the name, number and address; a back photo is only checked for issuing authority and sign
 * date. An accepted photo is shown, Base64-encoded in encodeAndSend and stored through the
 * handler. The submit button runs checkLogin and judgeNetState, getData calls submit to validate
 * and send, and setData handles the reply.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.SmBean;
import brirotia.com.zuluoji.utils.FileUtilId;
import brirotia.com.zuluoji.utils.IdCardVerification;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.SmPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.SmView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.DebugLog;
import unnamed.OcrLicenseHelper;
import unnamed.ToastUtils;
import unnamed.UrlConfig;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;

/**
 * 实名认证
 */
public class SmActivity extends BaseActivity<SmView, SmPre> implements SmView {

    @ViewInject(R.id.sm_title)
    TitileLayout title;
    @ViewInject(R.id.shim_xm)
    EditText nameEdit;
    @ViewInject(R.id.shim_sfz)
    TextView idCardText;
    @ViewInject(R.id.shim_iv_sb)
    ImageView scanButton;
    @ViewInject(R.id.sm_tj)
    TextView submitButton;
    @ViewInject(R.id.sm_zm)
    ImageView frontImage;
    @ViewInject(R.id.sm_fm)
    ImageView backImage;

    /**
     * Starts true and is cleared only by mInitCallback for init error codes 10, 11 and 12; while
     * it is false, both capture methods show a toast instead of opening the camera.
     */
    private boolean ocrReady = true;
    /**
     * frontData and backData hold the data-URI Base64 of the last accepted photo for each side, or
     * null; submit refuses to send while either is empty. address comes only from a front-side OCR
     * result and is sent only when non-empty.
     */
    private String frontData = null;
    private String backData = null;
    private String address = null;

    @Override
    public SmPre createPresenter() {
        return new SmPre();
    }

    @Override
    public SmView createView() {
        return this;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_shiming;
    }

    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {
        checkLogin();
        title.setTitle("实名认证");
        // Starts OCR license setup; init errors are reported to mInitCallback, which decides
        // whether capture stays available.
        OcrLicenseHelper.init(this, OCR.getInstance(this).getLicense(), mInitCallback);
        setListeners();

    }


    private void setListeners() {
        title.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        // The scan button and the front image both start front-side capture; only the back image
        // starts back-side capture.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFrontCamera();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin only shows a toast when no token is stored; it does not stop
                // judgeNetState from running next.
                checkLogin();
                judgeNetState(null);
            }
        });
        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFrontCamera();
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBackCamera();
            }
        });
    }

    /*拍摄身份证正面*/
    private void openFrontCamera() {

        if (ocrReady) {
            Intent intent = new Intent(SmActivity.this, CameraActivity.class);
            // Both capture modes write to the same file from FileUtilId.getSaveFile, so a later
            // photo overwrites the earlier one on disk; onActivityResult tells the sides apart by
            // the returned contentType extra.
            intent.putExtra("outputFilePath",
                    FileUtilId.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType",
                    "IDCardFront");
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            Toast.makeText(SmActivity.this, "自动识别工具加载失败", Toast.LENGTH_SHORT).show();
        }

    }

    private void openBackCamera() {
        if (ocrReady) {
            Intent intent = new Intent(SmActivity.this, CameraActivity.class);
            intent.putExtra("outputFilePath",
                    FileUtilId.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType",
                    "IDCardBack");
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            Toast.makeText(SmActivity.this, "自动识别工具加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否登录
     */
    private void checkLogin() {
        String token = App.getInstance().sp.getString(UrlConfig.tokenKey);
        if (StringUtils.isEmpty(token)) {
            Toast.makeText(SmActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void getData() {
        submit();
    }

    /**
     * Checks run in this order: ID number present, validator verdict, name present, front image
     * data, back image data. The first check that fails shows a toast and returns before anything
     * is sent.
     */
    private void submit() {
        String id = idCardText.getText().toString();
        String name = nameEdit.getText().toString();
        if (StringUtils.isEmpty(id)) {
            Toast.makeText(SmActivity.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                // The validator returns a message string, and only an exact match with its
                // valid-card message passes; a ParseException is treated the same as an invalid
                // number.
                String verdict = IdCardVerification.IDCardValidate(id);
                if (!verdict.equals("该身份证有效！")) {
                    Toast.makeText(SmActivity.this, "请输入有效的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.show(SmActivity.this, "请输入有效的身份证号码");
                return;
            }
        }

        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(SmActivity.this, "请输入姓名");
            return;
        }

        // The request reads both fields again, so it sends any edits the user made after OCR
        // filled them in.
        Map<String, String> map = new HashMap<>();
        map.put("card", idCardText.getText().toString());
        map.put("name", nameEdit.getText().toString());
        if (StringUtils.isEmpty(frontData)) {

            Toast.makeText(SmActivity.this, "身份证正面信息有误，请重新拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(backData)) {

            Toast.makeText(SmActivity.this, "身份证反面信息有误，请重新拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("img1", frontData);
        map.put("img2", backData);

        if (!StringUtils.isEmpty(address)) {
            map.put("address", address);
        }
        // This dialog is dismissed in setData or showToast when the presenter replies.
        dialog.show();
        presenter.setSm(map);

    }

    @Override
    public void setData(SmBean bean) {
        dialog.dismiss();
        // Only event code 88 counts as success. On success the name and ID number are cached, "sm"
        // is set to "1", an EventMessage with code 19 is posted and the screen closes; any other
        // code leaves the form filled in so the user can retry.
        if (bean.getEvent() == 88) {
            App.getInstance().sp.putString("mine_user_name", nameEdit.getText().toString());
            App.getInstance().sp.putString("mine_user_id", idCardText.getText().toString());
            ToastUtils.show(SmActivity.this, "实名认证成功");
            App.getInstance().sp.putString("sm", "1");
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessCode(19);
            EventBus.getDefault().post(eventMessage);
            finish();
        } else {
            Toast.makeText(SmActivity.this, "实名认证失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showToast(String message) {
        dialog.dismiss();
        ToastUtils.show(SmActivity.this, message);
    }

    private static final int REQUEST_CODE_CAMERA = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 身份证正面
        if (requestCode == 201 && resultCode == RESULT_OK) {
            String filePath = getFilePath(data.getData());
            recognizeIdCard("front", filePath);
        }
        // 身份证反面
        if (requestCode == 202 && resultCode == RESULT_OK) {
            String filePath = getFilePath(data.getData());
            recognizeIdCard("back", filePath);
        }
        // 拍照
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            String filePath = FileUtilId.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recognizeIdCard("front", filePath);

                } else if ("IDCardBack".equals(contentType)) {
                    recognizeIdCard("back", filePath);

                }
            }
        }
    }

    /**
     * If the file cannot be decoded, the dialog is dismissed and nothing is stored, so that side
     * keeps its previous data. Otherwise the file is encoded and sent before the bitmap is shown.
     */
    private void showImage(String filePath, final boolean isFront) {
        dialog.show();
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap != null) {
            if (isFront) {
                encodeAndSend(filePath, 0);
                frontImage.setImageBitmap(bitmap);
            } else {
                encodeAndSend(filePath, 1);
                backImage.setImageBitmap(bitmap);
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * @param filePath 图片的路径
     * @param type     0：正面，1：反面
     */
    private void encodeAndSend(String filePath, int type) {
        String encode = null;
        InputStream in = null;
        byte[] buffer = null;
        try {
            in = new FileInputStream(filePath);//通过路径名创建一个字节输入流
            // available() is used as the file size and the whole file is read with one read call.
            buffer = new byte[in.available()];//available()存占用空间大小
            in.read(buffer);
            encode = Base64.encodeToString(buffer, Base64.DEFAULT);//转化为Base64

        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }
        // The message is sent even when reading failed; obj is then null, which clears that side's
        // stored data. For example, if opening the front file throws, frontData becomes null and
        // submit asks for the front photo to be retaken.
        Message message = new Message();
        message.what = type;
        message.obj = encode == null ? null : "data:img/jpg;base64," + encode;//Base64格式；读不出时不留数据
        handler.sendMessage(message);
    }

    /**
     * This handler is tied to the looper of the thread that constructs the activity. what 0 stores
     * the front image and 1 stores the back image; any other value only dismisses the dialog.
     */
    private Handler handler = new Handler() {//保存图片的Base64编码
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            dialog.dismiss();
            switch (what) {
                case 0://正面
                    frontData = (String) msg.obj;
                    break;
                case 1://反面
                    backData = (String) msg.obj;
                    break;
            }
            dialog.dismiss();
        }
    };

    /**
     * side is "front" or "back" and is passed to the SDK as given. Direction detection is on, and
     * image quality is set to 20 before recognition.
     */
    private void recognizeIdCard(final String side, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                handleResult(result);

            }

            public void handleResult(IDCardResult result) {
                if (side.equals("front")) {
                    // A front result is accepted only when both the ID number and the name have
                    // non-empty text; it then overwrites whatever the user typed, and address may
                    // be set to null.
                    if (result != null && isNoEmpty(result.getIdNumber()) && isNoEmpty(result.getName())) {
                        idCardText.setText(result.getIdNumber().toString());
                        nameEdit.setText(result.getName().toString());
                        address = result.getAddress() != null ? result.getAddress().toString() : null;
                        showImage(filePath, true);
                    } else {
                        Toast.makeText(SmActivity.this, "请拍摄清晰的身份证照片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A back result is accepted when issuing authority and sign date are present;
                    // no form field is filled from the back side.
                    if (result != null && isNoEmpty(result.getIssueAuthority()) && isNoEmpty(result.getSignDate())) {
                        showImage(filePath, false);
                    } else {
                        Toast.makeText(SmActivity.this, "请拍摄清晰的身份证照片", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onError(OCRError error) {
                // A failure only logs and toasts, so any previously stored image data stays as it
                // was.
                DebugLog.d("SmActivity", "onError: " + error);
                ToastUtils.show(SmActivity.this, "读取证件内容失败");
            }
        });
    }

    /**
     * Returns false for a null Word and for a Word whose text is the empty string.
     */
    public boolean isNoEmpty(Word word) {
        return word != null && !"".equals(word.getWords());
    }

    /**
     * When the content resolver returns no cursor, the URI's own path is used; otherwise the DATA
     * column of the first row is read and the cursor is closed.
     */
    private String getFilePath(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri,
                null, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            cursor.close();
        }
        return path;
    }

    // 初始化出错时停用自动识别
    private OcrLicenseHelper.InitCallback mInitCallback = new OcrLicenseHelper.InitCallback() {
        @Override
        public void onInitError(int errorCode, Throwable e) {
            // Codes 10, 11 and 12 turn automatic recognition off; any other code leaves ocrReady
            // unchanged.
            switch (errorCode) {
                case 10:
                    ocrReady = false;
                    break;
                case 11:
                    ocrReady = false;
                    break;
                case 12:
                    ocrReady = false;
                    break;
                default:
                    String.valueOf(errorCode);


            }
        }
    };

    @Override
    public void onDestroy() {
        // The OCR helper is released and the dialog dismissed before the base class tears down.
        OcrLicenseHelper.release();
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
