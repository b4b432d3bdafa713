/*
 * Turns a view click into a ClickHandler call that carries the int id fixed at construction, so
 * one handler can serve many views by switching on that id.
 */
package unnamed;

import android.view.View;

public final  class BindingClickListener implements View.OnClickListener {
    final ClickHandler handler;
    final int viewId;

    public BindingClickListener(ClickHandler handler, int viewId) {
        this.handler = handler;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        handler.handleClick(viewId,v);
    }

//    点击监听统一处理事件
    public interface ClickHandler{
        void handleClick(int viewId, View v);
    }
}
