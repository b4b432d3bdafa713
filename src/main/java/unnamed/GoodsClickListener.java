package unnamed;

import android.view.View;

/**
 * 商品详情绑定的点击处理。
 */
public interface GoodsClickListener extends View.OnClickListener {
}
