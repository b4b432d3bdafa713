/*
 * Bottom-sheet dialog whose options come from a data-bound CategoryNames model rather than from
 * goods data. The caller creates it with newInstance, passes the model and a ConfirmListener, then
 * shows it. onCreateView binds the model and subscribes to its changes, and onViewCreated fills
 * the list and wires the confirm button. Each model change re-adds the model's items to the
 * existing adapter, and confirming hands the model's selected values to the listener.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import brirotia.com.zuluoji.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

import android.databinding.DataBindingUtil;
import unnamed.ProductDialogBinding;
import unnamed.CategoryNames;
import unnamed.ProductBean;

@ContentView(R.layout.lay_dialog_select1)
public class DialogSelect1 extends DialogFragment {

    private ConfirmListener confirmListener;

    /**
     * Supplies the list items, the selected values and the change callback for the whole dialog.
     */
    CategoryNames viewModel;
    private ProductDialogBinding binding;

    private int dialogHeight;
    private Map<String, String> selectedValues = new HashMap<>();

    @Override
    public void onStart() {
        // Window settings are applied here on each start, since the dialog window is ready by this
        // point; the height is the one given to newInstance.
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = dialogHeight;
        attributes.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(attributes);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
    }

    public interface ConfirmListener {
        void onConfirm(Map<String, String> values);
    }

    public static DialogSelect1 newInstance(int dialogHeight) {
        Bundle args = new Bundle();
        DialogSelect1 fragment = new DialogSelect1();
        fragment.setArguments(args);
        fragment.dialogHeight = dialogHeight;
        return fragment;
    }

    /**
     * Must be called before the view is created; without a model onCreateView closes the dialog.
     */
    public void setViewModel(CategoryNames viewModel) {
        this.viewModel = viewModel;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A copy the fragment manager restores (after rotation) has no model, listener or height:
        // those live in the screen, which shows a new dialog when asked. The copy closes.
        if (viewModel == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = x.view().inject(this, inflater, container);
        // bind attaches data binding to the view xUtils already inflated instead of inflating a
        // second copy.
        binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);
        // Registered before setupList makes the adapter; a change arriving earlier finds no
        // adapter in refreshList and is skipped.
        viewModel.setListener(new CategoryNames.OnChangeListener() {
            @Override
            public void onChange() {
                refreshList();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window dialog = getDialog().getWindow();
        dialog.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Relies on binding from onCreateView, which is set only when a model was present.
        setupList();
    }

    private void setupList() {
        List<ProductBean> beanList = viewModel.items;

        ProductAdapter adapter = new ProductAdapter();
        adapter.addAll(beanList);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // The listener gets a read-only wrapper, so it cannot put or remove entries
                    // through it.
                    confirmListener.onConfirm(Collections.unmodifiableMap(viewModel.getSelectedValues()));
                }
            }
        });
    }

    public void refreshList() {
        List<ProductBean> beanList = viewModel.items;
        // Reuses the adapter built in setupList instead of making a new one, so the RecyclerView
        // keeps its adapter and layout manager.
        ProductAdapter adapter = (ProductAdapter) binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.addAll(beanList);
        }
    }
}
