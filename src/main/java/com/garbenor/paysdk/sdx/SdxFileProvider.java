package com.garbenor.paysdk.sdx;

import android.support.v4.content.FileProvider;

/**
 * 收银台拍照用的 FileProvider（授权 com.garbenor.paysdk.sdx.provider），与应用自己的分开注册
 */
public class SdxFileProvider extends FileProvider {
}
