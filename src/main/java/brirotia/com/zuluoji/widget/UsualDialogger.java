/*
 * A white-themed prompt dialog built through Builder, which creates the dialog at once and writes
 * the title, the message and the button setup straight into its layout views, so build() returns
 * that same instance. Back doesn't close it by default, and each button closes the dialog before
 * calling its listener.
 */
package brirotia.com.zuluoji.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import brirotia.com.zuluoji.R;

/**
 * 通用提示对话框：标题、内容、取消与确定两个按钮（按钮的文字与点击由调用者给出，点按钮先关闭对话框）
 */
public class UsualDialogger extends Dialog {
    private UsualDialogger(Context context) {
        super(context, R.style.CustomDialog_White_bg);
        setContentView(R.layout.dialog_usual);
        // The back key closes the dialog only if setBaack(true) is called later.
        setCancelable(false);
    }

    /**
     * A static factory that shares the nested class's name and is called as
     * UsualDialogger.Builder(context).
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public void shown() {
        show();
    }

    public interface onCancelClickListener {
        void onClick(View view);
    }

    public interface onConfirmClickListener {
        void onClick(View view);
    }

    public static class Builder {
        private final UsualDialogger dialog;

        private Builder(Context context) {
            dialog = new UsualDialogger(context);
        }

        public Builder setTitle(String title) {
            ((TextView) dialog.findViewById(R.id.usual_title)).setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            ((TextView) dialog.findViewById(R.id.usual_message)).setText(message);
            return this;
        }

        /**
         * 能否用返回键关闭
         */
        public Builder setBaack(boolean back) {
            dialog.setCancelable(back);
            return this;
        }

        public Builder setOnCancelClickListener(String text, final onCancelClickListener listener) {
            // A button whose setter is never called keeps its layout text and has no click
            // handler.
            TextView cancel = dialog.findViewById(R.id.usual_cancel);
            cancel.setText(text);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, so the listener runs with it already closed
                    // and can open another dialog or screen. A null listener throws here, after
                    // the dismiss.
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            return this;
        }

        public Builder setOnConfirmClickListener(String text, final onConfirmClickListener listener) {
            TextView confirm = dialog.findViewById(R.id.usual_confirm);
            confirm.setText(text);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the cancel button: dismiss, then call the caller's listener.
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            return this;
        }

        public UsualDialogger build() {
            return dialog;
        }
    }
}
