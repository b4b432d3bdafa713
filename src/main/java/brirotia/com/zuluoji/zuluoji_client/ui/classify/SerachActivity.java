/*
 * Runs the search screen: a history grid, a hot word grid, a search box, a two-column result grid,
 * and a dialog for requesting a device that isn't listed. initPramaes builds the request dialog,
 * the three grids and the saved history, and getData asks SerachPre for hot words, which arrive in
 * setData or noHotData. search records the word, saves the history as JSON under "lists" in App's
 * sp store and asks for goods; getSerachGood fills the result grid and noGoods shows the empty
 * panel. submitRequest checks the dialog fields and sends them with putSq, answered by putSuccess
 * or showToast.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.widget.ClearableEditText;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.classify.SerachPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.classify.SerachView;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 搜索
 */
public class SerachActivity extends BaseActivity<SerachView, SerachPre> implements RadioGroup.OnCheckedChangeListener,
        SerachView {

    @ViewInject(R.id.serach_title)
    TitileLayout titleLayout;//titile
    @ViewInject(R.id.ser_hitstory_de)
    ImageView clearHistoryButton;//清空历史记录
    @ViewInject(R.id.ser_hitstory_re)
    RecyclerView historyRecycler;//历史记录
    @ViewInject(R.id.ser_hot_re)
    RecyclerView hotRecycler;//热门搜索
    @ViewInject(R.id.serach_ed)
    ClearableEditText searchInput;//搜索框
    @ViewInject(R.id.hot_ra)
    RelativeLayout hotLayout;
    @ViewInject(R.id.one_linear)
    LinearLayout historyLayout;//搜索建议内容
    @ViewInject(R.id.two_linear)
    LinearLayout emptyLayout;//暂无设备
    @ViewInject(R.id.serach_re)
    RecyclerView resultRecycler;//搜索结果
    @ViewInject(R.id.serach_tv_ss)
    TextView searchButton;//搜索按钮
    @ViewInject(R.id.serach_sq)
    TextView requestButton;//申请设备按钮

    //申请界面
    ImageView dialogClose;
    EditText nameInput;
    EditText phoneInput;
    RadioGroup typeGroup;
    EditText remarkInput;
    Button submitButton;

    /**
     * Every searched word in order, duplicates included; saveHistory writes it to "lists" and
     * copies it into historyAdapter.
     */
    List<String> history;//历史记录列表形式
    SerachAdapter historyAdapter;//历史记录
    SerachAdapter hotAdapter;//热门搜索
    ClaGoodAdaper1 resultAdapter;//搜索结果
    Gson gson;
    AlertDialog requestDialog;

    View requestView;
    /**
     * The applicant type sent as "type": 1 by default and changed by onCheckedChanged.
     */
    private int selectedType = 1;

    @Override
    public SerachPre createPresenter() {
        return new SerachPre();
    }

    @Override
    public void initPramaes() {
        // The order matters: the dialog layout must be inflated before initRequestViews looks up
        // its fields, and gson and the grids must exist before loadHistory parses the stored list
        // into historyAdapter.
        requestDialog = new AlertDialog.Builder(this).create();
        requestView = LayoutInflater.from(this).inflate(R.layout.lay_sq, null);
        requestDialog.setView(requestView);
        initRequestViews();
        gson = new Gson();
        history = new ArrayList<>();
        titleLayout.setTitle("搜索");
        initRecyclerViews();
        loadHistory();
        judgeNetState(null);
    }

    private void initRequestViews() {
        dialogClose = requestView.findViewById(R.id.sq_gb);
        nameInput = requestView.findViewById(R.id.sq_name);
        phoneInput = requestView.findViewById(R.id.sq_phone);
        typeGroup = requestView.findViewById(R.id.sq_qy);
        remarkInput = requestView.findViewById(R.id.sq_ly);
        submitButton = requestView.findViewById(R.id.sq_bt);
    }

    private void loadHistory() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // "lists" is the only key used for saved history; saveHistory writes it and the clear
        // button removes it.
        String historyJson = App.getInstance().sp.getString("lists");
        if (historyJson != null) {
            List<String> lists = gson.fromJson(historyJson, type);
            // A missing, null or empty stored list leaves the history and its grid as they are.
            // Otherwise the memory list starts from it, so saveHistory keeps the earlier words.
            if (lists != null && lists.size() > 0) {
                history.addAll(lists);
                historyAdapter.mData.clear();
                historyAdapter.mData.addAll(lists);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initRecyclerViews() {
        //历史记录
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        historyRecycler.setLayoutManager(layoutManager);
        historyAdapter = new SerachAdapter(this);
        historyRecycler.setAdapter(historyAdapter);
        //热搜
        GridLayoutManager hotLayoutManager = new GridLayoutManager(this, 4);
        hotRecycler.setLayoutManager(hotLayoutManager);
        hotAdapter = new SerachAdapter(this);
        // Both word grids use SerachAdapter; only this one is marked with setHot(true).
        hotAdapter.setHot(true);
        hotRecycler.setAdapter(hotAdapter);
        //结果
        GridLayoutManager resultLayoutManager = new GridLayoutManager(this, 2);
        resultRecycler.setLayoutManager(resultLayoutManager);
        // Unlike the other grids, this adapter takes no context; ClaGoodAdaper1 gets one from each
        // parent view.
        resultAdapter = new ClaGoodAdaper1();
        resultRecycler.setAdapter(resultAdapter);
    }

    @Override
    public void initView() {
        initListeners();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // ra_gr gives 1 and ra_qy gives 2; any other id leaves selectedType as it was.
        switch (checkedId) {
            case R.id.ra_gr:
                selectedType = 1;
                break;
            case R.id.ra_qy:
                selectedType = 2;
                break;
        }
    }

    private void initListeners() {
        // typeGroup and the other dialog views must already have been found by initRequestViews,
        // or these calls would hit null fields.
        typeGroup.setOnCheckedChangeListener(this);
        //搜索按钮
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
        //清空历史记录
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the memory list, the stored key and the grid together, so the next search
                // starts a fresh history; the result grid is left as it is.
                history.clear();
                App.getInstance().sp.remove("lists");
                historyAdapter.mData.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
        //搜索框
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so any deletion brings the
                // history panel back, not only clearing the box: deleting one letter from "abc"
                // gives count 0 and shows history while "ab" stays in the box.
                if (count == 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    resultRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //申请设备
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRequestDialog();
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRequest();
            }
        });
        historyAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // The row's tag carries its word. Setting the text puts it in the box, the caret
                // moves to its end, and search adds the word to history again.
                String word = (String) view.getTag();
                searchInput.setText(word);
                searchInput.setSelection(word.length());
                search();
            }
        });
        hotAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                String word = (String) view.getTag();
                searchInput.setText(word);
                searchInput.setSelection(word.length());
                search();
            }
        });
        resultAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent(SerachActivity.this, GoodsActivity1.class);
                    // Results open GoodsActivity1 with the id under "did", unlike the category
                    // screen, which opens GoodDetailsActivity with "id".
                    intent.putExtra("did", ((ClassGood) data).getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void search() {
        // A blank box only shows a toast. Otherwise the word is stored before the request, so it
        // stays in history even if the search fails.
        if (!StringUtils.isEmpty(searchInput.getText().toString())) {
            dialog.show();
            history.add(searchInput.getText().toString());
            saveHistory();
            presenter.getSerachGoods(searchInput.getText().toString());
        } else {
            Toast.makeText(this, "请输入设备名称", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitRequest() {
        // Fields are checked in the order name, phone, remark; the first empty one shows its toast
        // and stops, so nothing is sent. The type has a default and needs no check.
        if (StringUtils.isEmpty(nameInput.getText())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(phoneInput.getText())) {
            Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(remarkInput.getText())) {
            Toast.makeText(this, "请输入留言内容", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("name", nameInput.getText().toString());
        params.put("phone", phoneInput.getText().toString());
        params.put("type", selectedType + "");
        params.put("beizhu", remarkInput.getText().toString());
        // extra_type is always "3" from this screen.
        params.put("extra_type", "3");
        dialog.show();
        presenter.putSq(params);
    }

    private void showRequestDialog() {
        // Taps outside don't close the dialog; its close icon and putSuccess dismiss it. The size
        // is set after show(): on a 1080 x 1920 screen the dialog becomes 864 wide and 1152 high.
        requestDialog.show();
        requestDialog.setCanceledOnTouchOutside(false);
        Window window = requestDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (display.getHeight() * 0.6);  // 高度设置为屏幕的0.6
        params.width = (int) (display.getWidth() * 0.8);   // 宽度设置为屏幕的0.8
        window.setAttributes(params);
    }

    private void saveHistory() {
        // After the tenth add, size is 10, so the earlier words and the stored key are wiped
        // rather than trimmed. Only the word just added stays, so the block below still runs.
        if (history.size() >= 10) {
            history.subList(0, history.size() - 1).clear();
            App.getInstance().sp.remove("lists");
        }
        // Runs on each search: the result grid is shown at once, before goods arrive, and the
        // history and empty panels are hidden.
        if (history.size() > 0) {
            resultRecycler.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            // The whole list is written each time as one JSON array, replacing the earlier value
            // under "lists".
            App.getInstance().sp.putString("lists", gson.toJson(history));
            historyAdapter.mData.clear();
            historyAdapter.mData.addAll(history);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public SerachView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_serach;
    }

    @Override
    public void getData() {
        dialog.show();
        // The progress dialog is closed by whichever of setData, noHotData or showToast answers
        // this request.
        presenter.getHotData();
    }

    @Override
    public void noHotData() {
        dialog.dismiss();
        hotLayout.setVisibility(View.GONE);
        hotRecycler.setVisibility(View.GONE);
    }

    @Override
    public void setData(List<String> data) {
        dialog.dismiss();
        hotAdapter.mData.clear();
        hotAdapter.mData.addAll(data);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String s) {
        dialog.dismiss();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSerachGood(List<ClassGood> goods) {
        dialog.dismiss();
        // setGoods replaces the previous results, then the keyboard is hidden so the grid can be
        // seen.
        resultAdapter.setGoods(goods);
        hintKeyBoard();
    }

    @Override
    public void putSuccess() {
        dialog.dismiss();
        Toast.makeText(this, "申请设备成功", Toast.LENGTH_SHORT).show();
        // The dialog's fields keep their text, so a second request starts from the last values
        // entered.
        requestDialog.dismiss();
    }

    @Override
    public void noGoods() {
        dialog.dismiss();
        // Shows only the empty panel; the history panel comes back when text is deleted from the
        // box.
        resultRecycler.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the soft keyboard from whichever view has focus; with no focused view or no window
     * token it does nothing.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
