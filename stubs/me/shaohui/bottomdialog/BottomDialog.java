// Stand-in for me.shaohui:bottomdialog BottomDialog, not served: a support DialogFragment shown at
// the bottom of the screen with the given layout, dim, height and cancel-outside; both name forms.
package me.shaohui.bottomdialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomDialog extends DialogFragment {
    private FragmentManager fragmentManager;
    private int layoutRes;
    private float dimAmount = 0.2f;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean cancelOutside = true;
    private a viewListener;

    /** create */
    public static BottomDialog a(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public static BottomDialog create(FragmentManager manager) {
        return a(manager);
    }

    /** setViewListener */
    public BottomDialog a(a listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        return a(listener);
    }

    /** setLayoutRes */
    public BottomDialog a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        return a(layoutRes);
    }

    /** setDimAmount */
    public BottomDialog a(float dim) {
        dimAmount = dim;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        return a(dim);
    }

    /** setHeight */
    public BottomDialog b(int height) {
        this.height = height;
        return this;
    }

    public BottomDialog setHeight(int height) {
        return b(height);
    }

    /** setCancelOutside */
    public BottomDialog a(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        return a(cancelOutside);
    }

    /** show */
    public void f() {
        show(fragmentManager, "BottomDialog");
    }

    public void show() {
        f();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        View view = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) viewListener.a(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public interface a {
        /** bindView */
        void a(View view);
    }

    public interface ViewListener extends a {
        void bindView(View view);

        @Override
        default void a(View view) {
            bindView(view);
        }
    }
}
