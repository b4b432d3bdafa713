/*
 * Relays page titles and progress to the host and the progress bar, and handles file uploads and
 * geolocation prompts for the page. The legacy openFileChooser overloads keep a single-Uri
 * callback and start a content chooser with request code 6. onShowFileChooser keeps a Uri-array
 * callback and the accept type; it calls launchFileChooser directly when camera and storage
 * permissions are held, or requests them with code 106. The host's onActivityResult and permission
 * callback come back into onFileChooserResult, onFileChooserResultWithUris, launchFileChooser or
 * cancelFileChooser, which answer the stored callback and clear it.
 */
package com.garbenor.paysdk.sdx.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garbenor.paysdk.sdx.webview.ui.ProgressWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Host;
import unnamed.PermissionHelper;

/**
 * webchromeclient
 */
public class CustomWebChromeClient extends WebChromeClient {

  private ProgressWebView webView;
  private ValueCallback<Uri> uploadMessage;// 表单的数据信息
  /**
   * Pending callback for onShowFileChooser; each result path below answers it once and then sets
   * it to null.
   */
  public ValueCallback<Uri[]> filePathCallback;
  private String acceptType;
  /**
   * Output URI handed to the camera intent; it is sent as the result when the chooser returns OK
   * without data.
   */
  public Uri cameraImageUri;
  private Host host;

  public CustomWebChromeClient(ProgressWebView webView, Host host) {
    this.webView = webView;
    this.host = host;
  }

  @Override
  public void onReceivedTitle(final WebView view, final String title) {
    super.onReceivedTitle(view, title);
    host.onReceivedTitle(view, title);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Drives the custom progress bar of the ProgressWebView with the 0–100 value.
    webView.updateProgress(newProgress);
    super.onProgressChanged(view, newProgress);
  }

  // 旧版WebView的文件选择回调
  public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    // With a null callback nothing could be answered, so no chooser is started.
    if (uploadMsg == null) {
      return;
    }
    uploadMessage = uploadMsg;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    host.getHolderActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"),
        6);
  }

  // 旧版WebView的文件选择回调
  public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    if (uploadMsg == null) {
      return;
    }
    uploadMessage = uploadMsg;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    // This overload accepts any file type, unlike the image-only overloads on either side of it.
    intent.setType("*/*");
    host.getHolderActivity()
        .startActivityForResult(Intent.createChooser(intent, "File Browser"), 6);
  }

  // 旧版WebView的文件选择回调
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    if (uploadMsg == null) {
      return;
    }
    uploadMessage = uploadMsg;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    host.getHolderActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"),
        6);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
      FileChooserParams fileChooserParams) {
    // A callback still pending from an earlier request is answered with null first, so it is not
    // left open.
    if (this.filePathCallback != null) {
      this.filePathCallback.onReceiveValue(null);
      this.filePathCallback = null;
    }
    if (cameraImageUri != null) {
      cameraImageUri = null;
    }
    String acceptType = "image/*";
    String[] acceptTypes = fileChooserParams.getAcceptTypes();
    if (acceptTypes != null && acceptTypes.length > 0) {
      acceptType = acceptTypes[0];
    }
    this.acceptType = acceptType;
    this.filePathCallback = filePathCallback;
    // With both permissions held, the chooser starts now and its launch result is returned.
    // Otherwise the host's callback for code 106 later launches or cancels it, and returning true
    // keeps the callback pending until then.
    if (PermissionHelper.hasPermissions(host.getHolderActivity(),
        new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
        return launchFileChooser();
    } else {
      PermissionHelper.requestPermissions(host.getHolderActivity(),
          106,
          new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE });
    }
    return true;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    return super.onJsAlert(view, url, message, result);
  }

  /**
   * The dialog can't be cancelled, so one of its two buttons always answers the callback; neither
   * button retains the choice, so each request prompts again.
   */
  @Override
  public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback
      callback) {
    // 先问用户，同意才把位置给这个页面
    new AlertDialog.Builder(host.getHolderActivity())
        .setMessage(origin + " 请求获取您的位置")
        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            callback.invoke(origin, true, false);
          }
        })
        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            callback.invoke(origin, false, false);
          }
        })
        .setCancelable(false)
        .show();
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }

  public void cancelFileChooser() {
    if (this.filePathCallback != null) {
      this.filePathCallback.onReceiveValue(null);
      this.filePathCallback = null;
    }
  }

  public boolean launchFileChooser() {
    List<Intent> intentList = new ArrayList<>();
    Intent fileChooserIntent;
    String title;
    // Video accept types add a video-capture entry and all other types add image capture; the
    // capture intent is offered as an extra initial entry beside the content picker.
    if (this.acceptType.contains("video")) {
      fileChooserIntent = createVideoCaptureIntent();
      title = "视频选择";
    } else {
      fileChooserIntent = createImageCaptureIntent();
      title = "图片选择";
    }
    // 选已存的文件，拍摄作为另一个选项
    Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
    contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
    contentIntent.setType(this.acceptType.contains("video") ? "video/*" : "image/*");
    intentList.add(fileChooserIntent);
    Intent chooserIntent = Intent.createChooser(contentIntent, title);
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Intent[0]));
    try {
      host.getHolderActivity().startActivityForResult(chooserIntent, 100);
      return true;
    } catch (ActivityNotFoundException e) {
      this.filePathCallback = null;
      return false;
    }
  }

  private Intent createImageCaptureIntent() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    // Photos go to DCIM/browser-photo, named by the current time in milliseconds plus .jpg.
    // FileProvider turns that path into a content URI that the camera app can write to.
    File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    File file = new File(imageStorageDir.getAbsolutePath() + File.separator + "browser-photo");
    if (!file.exists()) {
      file.mkdirs();
    }
    File imageName = new File(file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
    this.cameraImageUri = FileProvider.getUriForFile(host.getHolderActivity(), "com.garbenor.paysdk.sdx.provider", imageName);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
    return intent;
  }

  private Intent createVideoCaptureIntent() {
    return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
  }

  public void onFileChooserResult(final int resultCode, final Intent intent) {
    // Answers the legacy callback with the chosen Uri on RESULT_OK with data, or with null
    // otherwise, then clears it.
    if (uploadMessage == null) {
      return;
    }
    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
    uploadMessage.onReceiveValue(result);
    uploadMessage = null;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void onFileChooserResultWithUris(final int resultCode, final Intent intent) {
    // On OK, parseResult gives the picked URIs. When it returns null, as when the camera wrote to
    // EXTRA_OUTPUT and returned no data, the camera URI is sent, or an empty array if there is
    // none. Any other result code answers null.
    if (resultCode == Activity.RESULT_OK) {
      if (this.filePathCallback == null) {
        return;
      }
      Uri[] cropResultUris = FileChooserParams.parseResult(resultCode, intent);
      if (cropResultUris == null) {
        if (this.cameraImageUri != null) {
          cropResultUris = new Uri[] { this.cameraImageUri };
        } else {
          cropResultUris = new Uri[0];
        }
      }
      this.filePathCallback.onReceiveValue(cropResultUris);
      this.filePathCallback = null;
    } else if (this.filePathCallback != null) {
      this.filePathCallback.onReceiveValue(null);
      this.filePathCallback = null;
    }
  }

}
