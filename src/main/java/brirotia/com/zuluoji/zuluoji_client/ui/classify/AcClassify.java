/*
 * Shows a category screen with a vertical list of class tabs beside a two-column grid of goods.
 * The class list is requested in getData and shown in setData, which then selects a tab: the
 * intent's class_id, or else the first class. Later, a class id sent through EventBus with message
 * code 5 also selects a tab. Selecting a tab highlights it, then fills the grid from goodsCache.
 * On a cache miss it shows the loading dialog and asks the presenter for that class's goods, which
 * arrive in getTwoGoodData and are flattened into header and goods cells and cached.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.AllClassGood;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.bean.ClassListBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.TwoClassGood;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.classify.ClassPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.classify.ClassView;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import unnamed.DebugLog;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public class AcClassify extends BaseActivity<ClassView, ClassPre> implements ClassView {

    @ViewInject(R.id.cl_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.class_linear)
    LinearLayout classLinear;
    @ViewInject(R.id.cl_re_list)
    RecyclerView classRecycler;
    @ViewInject(R.id.cl_re_good)
    RecyclerView goodRecycler;
    @ViewInject(R.id.cla_re)
    RelativeLayout searchLayout;


    ClaListAdapter classAdapter;
    AllClassGoodAdapter goodAdapter;

    /**
     * Reloaded from classAdapter before each reset or lookup, so it reflects whichever tab views
     * the adapter holds at that moment.
     */
    List<TextView> tabViews;
    /**
     * Class to select once the list loads; setData falls back to the first class when this is
     * empty.
     */
    private String classId = null;
    /**
     * Grid cells per class id, filled by getTwoGoodData, so returning to a tab reuses its built
     * list without a new request. Entries are only added, never removed, while the activity lives.
     */
    private Map<String, List<TwoClassGood.ListBean>> goodsCache = new HashMap<>();

    @Override
    public ClassView createView() {
        return this;
    }

    @Override
    public ClassPre createPresenter() {
        return new ClassPre();
    }

    @Override
    public int getlayout() {
        return R.layout.frag_class;
    }


    @Override
    public void initPramaes() {
      // A missing extra leaves classId null. It is read only in setData, when choosing the first
      // tab to select.
      classId= getIntent().getStringExtra("class_id");
    }

    @Override
    public void initView() {
        titleLayout.setTitle("分类");
        judgeNetState(classLinear);
        setupRecyclers();
        setupListeners();
        EventBus.getDefault().register(this);

    }

    private void setupRecyclers() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        classAdapter = new ClaListAdapter(this);
        classRecycler.setLayoutManager(llm);
        classRecycler.setAdapter(classAdapter);
        // Two columns. The goods adapter installs a span lookup on this manager so header cells
        // take both columns.
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        goodAdapter = new AllClassGoodAdapter(glm);
        // The adapter and the decoration reference each other: the decoration subscribes to the
        // adapter's changes, and the adapter reads the decoration's column marks while binding. So
        // setDecoration must run before any goods are bound.
        AllClassGoddItemDecoration1 dec = new AllClassGoddItemDecoration1(goodAdapter);
        goodAdapter.setDecoration(dec);
        goodRecycler.setLayoutManager(glm);
        goodRecycler.setAdapter(goodAdapter);
        goodRecycler.addItemDecoration(dec);
    }

    private void setupListeners() {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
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
        classAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                resetTabColors();
                selectTab(view);
            }
        });
        goodAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<TwoClassGood.ListBean>() {
            @Override
            public void onItemClick(View v, TwoClassGood.ListBean data, int pos) {
                // Opens GoodsActivity1 with the good's id as the did extra, unless
                // ClickUtils.isFastClick reports a fast click.
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent(AcClassify.this, GoodsActivity1.class);
                    intent.putExtra("did", data.getId());
                    startActivity(intent);
                }
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AcClassify.this, SerachActivity.class));
            }
        });
    }

    /**
     * Highlights v and shows its class's goods. A non-empty tag is looked up in goodsCache. A hit
     * swaps the grid contents at once. A miss shows the loading dialog and requests the goods, and
     * the grid keeps its old cells until getTwoGoodData responds. An empty tag only highlights the
     * tab.
     */
    private void selectTab(View v) {
        v.setBackgroundColor(getResources().getColor(R.color.white));
        String id =(String) v.getTag();
        if (!StringUtils.isEmpty(id)) {
            List<TwoClassGood.ListBean> cached = goodsCache.get(id);
            if (cached != null) {
                goodAdapter.setGoods(cached);
            } else {
                dialog.show();
                presenter.getTwoGoodData(id);
            }
        }
    }

    private void resetTabColors() {
        tabViews = classAdapter.getTextViews();
        if (tabViews != null && tabViews.size() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                tabViews.get(i).setBackgroundColor(getResources().getColor(R.color.back));
            }
        }
    }

    @Override
    public void getData() {

        // Shows the loading dialog before requesting the class list. Only showToast and
        // getTwoGoodData dismiss it.
        dialog.show();
        DebugLog.d("FragClass", "getData: ");
        presenter.getListData();
    }

    @Override
    public void getGoodData(List<ClassGood> beans) {

    }

    @Override
    public void getAllGoodData(AllClassGood bean) {


    }


    /**
     * Flattens the groups of one class into cells for the two-column grid. Each group with a
     * non-null list gets a header cell with id "title" carrying the group's type name, followed by
     * its goods. A group with an odd count gets one extra cell with id "empty", so the next header
     * starts on a new row. For example, groups of 3 and 2 goods give title, 3 goods, empty, title
     * and 2 goods: 8 cells. Groups with a null list are dropped.
     */
    @Override
    public void getTwoGoodData(List<TwoClassGood> list) {
        dialog.dismiss();
        // The key comes from the first group only. selectTab finds the entry again only when this
        // text equals the tab's tag.
        String key = ""+list.get(0).getClass_id();
        List<TwoClassGood.ListBean> cells = new ArrayList<>();
        int listSize = list.size();

        for (int i = 0; i < listSize; i++) {
            TwoClassGood group = list.get(i);
            List<TwoClassGood.ListBean> result = group.getList();
            if (result != null) {
                if (result.size() % 2 == 1) {
                    TwoClassGood.ListBean filler = new TwoClassGood.ListBean();
                    filler.setId("empty");
                    // The filler is appended to the group's own list, so that list object is
                    // changed in place.
                    result.add(filler);
                }
                TwoClassGood.ListBean head = new TwoClassGood.ListBean();
                head.setId("title");
                head.setTypeName(group.getType_name());
                cells.add(head);
                cells.addAll(result);
            }
        }
        goodsCache.put(key, cells);
        goodAdapter.setGoods(cells);

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    /**
     * Replaces the class tabs with the new list. It then selects a tab inside a runnable posted to
     * classRecycler, so the tab views are looked up on a later turn of the main thread rather than
     * straight after notifyDataSetChanged.
     */
    @Override
    public void setData(final List<ClassListBean> classes) {
        classAdapter.mData.clear();
        classAdapter.mData.addAll(classes);
        classAdapter.notifyDataSetChanged();
        classRecycler.post(new Runnable() {
            @Override
            public void run() {
                if(!StringUtils.isEmpty(classId)){
                    selectClassById(classId);
                }else{
                    // Without a requested class the first class is selected, so the grid fills as
                    // soon as the list loads.
                    selectClassById(classes.get(0).getId());
                }
            }
        });
    }

    /**
     * Only message code 5 with a non-empty id switches tabs. ThreadMode.MAIN delivers on the main
     * thread, so the tab views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage msg) {
        if (msg.getMessCode() == 5) {
            String class_id = msg.getId();
            if (!StringUtils.isEmpty(class_id)) {
                selectClassById(class_id);
            }
        }
    }

    //通过class_id选中对应的项
    private void selectClassById(String id) {
        // Scans every tab and selects each one whose tag equals id. When no tab matches, neither
        // the tabs nor the grid change. id must not be null, because equals is called on it.
        tabViews = classAdapter.getTextViews();
        if (tabViews != null && tabViews.size() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                String class_id =(String) tabViews.get(i).getTag();
                if(id.equals(class_id)){
                    resetTabColors();
                    selectTab(tabViews.get(i));
                }
            }
        }
    }


    /**
     * Presenter failures end here, so this also closes the loading dialog opened by getData or
     * selectTab.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.show(this,msg);
        setInfo(msg);
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
