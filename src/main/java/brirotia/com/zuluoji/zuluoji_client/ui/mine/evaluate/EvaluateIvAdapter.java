/*
 * Uses the image adapter from GoodsEvaluateAdapter unchanged, under its own name in the evaluate
 * package.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate;

import android.content.Context;

import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsEvaluateAdapter;

/**
 * 评价图片适配器（同 GoodsEvaluateAdapter）
 */
public class EvaluateIvAdapter extends GoodsEvaluateAdapter {
    public EvaluateIvAdapter(Context context) {
        super(context);
    }
}
