/*
 * Shows one after-sales record, fetched through ShDetailsPre using the sale_id passed in the
 * intent. getData starts the request, and the presenter answers through setData or showToast, each
 * of which dismisses the loading dialog. setData fills the text fields, the status label and a
 * three-column grid of images. It also saves the image list as JSON under the "iamges" key of
 * App's shared store. Tapping a grid image opens ShowImageActiviy with the tapped index, and that
 * screen rebuilds its pager from the saved JSON.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.ShDetailsBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh.ShDetailsPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh.ShDetailsView;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class ShDetailsActivity extends BaseActivity<ShDetailsView, ShDetailsPre> implements ShDetailsView
{
    @ViewInject(R.id.sh_de_title)
    TitileLayout titleLayout;

    @ViewInject(R.id.sh_de_bh)
    TextView saleIdView;

    @ViewInject(R.id.sh_de_dkyj)
    TextView depositView;

    @ViewInject(R.id.sh_de_zq)
    TextView rentPeriodView;

    @ViewInject(R.id.sh_de_zj)
    TextView paidRentView;

    @ViewInject(R.id.sh_de_yz)
    TextView rentedView;

    @ViewInject(R.id.sh_de_reasion)
    TextView reasonView;

    @ViewInject(R.id.sh_de_ly)
    TextView remarkView;

    @ViewInject(R.id.sh_de_re)
    RecyclerView imageRecycler;

    @ViewInject(R.id.de_sc)
    ScrollView scrollView;

    @ViewInject(R.id.sh_de_status)
    TextView statusView;

    @ViewInject(R.id.sh_de_sp_name)
    TextView nameView;

    @ViewInject(R.id.sh_de_iv)
    ImageView imageView;

    /**
     * Holds only image URLs; its mData list is replaced in setData.
     */
    ShDetailsAdapter adapter;

    /**
     * Stays null until initPramaes reads the intent; getData treats null or empty as having no
     * record.
     */
    private String saleId = null;

    @Override
    public ShDetailsPre createPresenter()
    {
        return new ShDetailsPre();
    }


    @Override
    public void initPramaes()
    {
        titleLayout.setTitle("售后详情");
        // Read here so that getData, which sends the request, already has the id.
        saleId = getIntent().getStringExtra("sale_id");
        judgeNetState(scrollView);
    }

    @Override
    public void initView()
    {
        initRecycler();
        initListeners();
    }

    private void initRecycler()
    {
        adapter = new ShDetailsAdapter(this);
        // Three images per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        imageRecycler.setLayoutManager(manager);
        imageRecycler.setAdapter(adapter);
    }

    private void initListeners()
    {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener()
        {
            @Override
            public void onLeftClick()
            {
                finish();
            }

            @Override
            public void onRightClick()
            {

            }

            @Override
            public void onTitleClick()
            {

            }
        });
        // The child view is the image registered for clicks in ShDetailsAdapter.convert.
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener()
        {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position)
            {
                Intent intent = new Intent(ShDetailsActivity.this, ShowImageActiviy.class);
                // The index is sent as a string, one above the adapter position: tapping the first
                // image (position 0) sends "1", which ShowImageActiviy turns into
                // setCurrentItem(2).
                intent.putExtra("position", position + 1 + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData()
    {
        dialog.show();
        if (!StringUtils.isEmpty(saleId))
            presenter.getShDetails(saleId);
        else {
            // An empty id shows the empty view instead of sending a request.
            setError(emptyView);
        }
    }

    @Override
    public void setData(ShDetailsBean bean)
    {
        dialog.dismiss();
        //图片列表
        if (bean.getImg_list().size() > 0) {
            adapter.mData.clear();
            adapter.mData.addAll(bean.getImg_list());
            adapter.notifyDataSetChanged();
            // Saved so the full-screen viewer can show the same list without receiving it through
            // the intent.
            String json = new Gson().toJson(bean.getImg_list());
            if (!StringUtils.isEmpty(json)) {
                App.getInstance().sp.putString("iamges", json);
            }
        }
        //名称
        nameView.setText(bean.getName());
        //押金
        if (!StringUtils.isEmpty(bean.getAlipayprice()))
            depositView.setText("冻结押金：￥" + bean.getAlipayprice());
        //租期
        rentPeriodView.setText("租期：" + bean.getZuqi() + "个月");
        //已租
        rentedView.setText("已租：" + bean.getLett() + "个月");
        //已交
        paidRentView.setText("已交租金：￥" + bean.getHave_rent());
        //单号
        saleIdView.setText("售货单号：" + bean.getSale_id());

        reasonView.setText("申请原因：" + bean.getInfo());
        remarkView.setText("用户留言：" + bean.getBeizhu());
        //状态
        switch (bean.getStatus()) {
            case "6":
                statusView.setText("申请退货");
                //拒绝退货
                if ("6".equals(bean.getShstatus())) {
                    statusView.setText("拒绝退货");
                }
                //同意退货
                if ("5".equals(bean.getShstatus())) {
                    statusView.setText("同意退货");
                }
                break;
            case "7":
                statusView.setText("申请维修");
                //拒绝维修
                if ("10".equals(bean.getShstatus())) {
                    statusView.setText("拒绝维修");
                }
                //同意维修
                if ("11".equals(bean.getShstatus())) {
                    statusView.setText("同意维修");
                }
                break;
        }
        //商品图标
        if (!StringUtils.isEmpty(bean.getSmall_img())) {
            Glide.with(this).load(bean.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(imageView);
        }
    }

    @Override
    public void showToast(String message)
    {
        dialog.dismiss();
        // A message containing "暂无数据" switches to the empty view instead of a toast; any other
        // message is shown as a toast.
        if (message.contains("暂无数据")) {
            setError(emptyView);
        } else
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public ShDetailsView createView()
    {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh()
    {
        // This screen has no pull-to-refresh.
        return null;
    }

    @Override
    public int getlayout()
    {
        return R.layout.ac_sh_details;
    }
}
