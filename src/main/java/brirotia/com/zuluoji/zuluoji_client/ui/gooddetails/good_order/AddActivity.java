/*
 * Edits a delivery address. On start it maps one bundled JSON string three times into province,
 * city and area lists, and pre-fills name and phone from an intent extra. Tapping the area field
 * chains three pickers, each filtered by the chosen parent's id. Only the last choice writes the
 * province, city and area fields. Saving posts all six fields. On event 88 it builds an UpAddBean
 * from the same values, posts it on the default EventBus and closes.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.AreasBean;
import brirotia.com.zuluoji.bean.CitysBean;
import brirotia.com.zuluoji.bean.PronvincesBean;
import brirotia.com.zuluoji.bean.UpAddBean;
import brirotia.com.zuluoji.utils.GetJson;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.widget.TitileLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.UrlConfig;
import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 收货地址：省市区取自 assets/areas.json，保存后通过事件总线把 UpAddBean 交回确认订单
 */
public class AddActivity extends BaseActivity {

    @ViewInject(R.id.add_title)
    TitileLayout title;
    @ViewInject(R.id.add_name)
    EditText nameEdit;
    @ViewInject(R.id.add_phone)
    EditText phoneEdit;
    @ViewInject(R.id.add_area)
    TextView areaText;
    @ViewInject(R.id.add_detail)
    EditText detailEdit;
    @ViewInject(R.id.add_save)
    TextView saveButton;

    /**
     * Full lists, loaded once in initPramaes and filtered on each pick.
     */
    private List<PronvincesBean.ProvinceBean> provinces;
    private List<CitysBean.CityBean> cities;
    private List<AreasBean.AreaBean> areas;
    /**
     * Empty until the area picker completes, so saving before picking sends empty strings for all
     * three.
     */
    private String province = "", city = "", area = "";

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_add;
    }

    @Override
    public void initPramaes() {
        String json = GetJson.getJson(this, "areas.json");
        // The same json string is mapped once per bean type, and each result supplies only its own
        // list.
        provinces = GetJson.JsonToObject(json, PronvincesBean.class).getProvince();
        cities = GetJson.JsonToObject(json, CitysBean.class).getCity();
        areas = GetJson.JsonToObject(json, AreasBean.class).getArea();
        // Only name and phone are restored. Area and detail start empty even when an address is
        // passed in.
        UpAddBean bean = (UpAddBean) getIntent().getSerializableExtra("dizhi");
        if (bean != null) {
            nameEdit.setText(bean.getShr());
            phoneEdit.setText(bean.getPhone());
        }
    }

    @Override
    public void initView() {
        title.setTitle("收货地址").setTitleClickListener(new TitileLayout.TitleClickListener() {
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
        areaText.setOnClickListener(v -> pickProvince());
        saveButton.setOnClickListener(v -> save());
    }

    //省 -> 市 -> 区，下一级只列上一级之下的
    private void pickProvince() {
        // Each picker's listener opens the next one, so the chosen province and city are held by
        // the lambdas, not by fields.
        pick(provinces, (provinceIndex, provinceOption2, provinceOption3, provinceView) -> {
            PronvincesBean.ProvinceBean chosenProvince = provinces.get(provinceIndex);
            List<CitysBean.CityBean> cityList = new ArrayList<>();
            for (CitysBean.CityBean cityBean : cities) {
                // A city is listed when its PID equals the province's AREAS_ID. For example, a
                // province with AREAS_ID 11 lists only cities with PID 11.
                if (cityBean.getPID() == chosenProvince.getAREAS_ID()) cityList.add(cityBean);
            }
            pick(cityList, (cityIndex, cityOption2, cityOption3, cityView) -> {
                CitysBean.CityBean chosenCity = cityList.get(cityIndex);
                List<AreasBean.AreaBean> areaList = new ArrayList<>();
                for (AreasBean.AreaBean areaBean : areas) {
                    if (areaBean.getPID() == chosenCity.getAREAS_ID()) areaList.add(areaBean);
                }
                // The fields are written only here, so leaving the city or area picker keeps the
                // previous full selection.
                pick(areaList, (areaIndex, areaOption2, areaOption3, areaView) -> {
                    province = chosenProvince.getAREAS_NM();
                    city = chosenCity.getAREAS_NM();
                    area = areaList.get(areaIndex).getAREAS_NM();
                    // The label is the three names joined with no separator.
                    areaText.setText(province + city + area);
                });
            });
        });
    }

    private void pick(List<?> items, OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerBuilder(this, listener)
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        // Each picker gets one list, and the listeners read only the first index.
        picker.setPicker(items);
        picker.show();
    }

    /**
     * Texts are captured when save is tapped, so the event posted on success carries exactly what
     * was sent.
     */
    private void save() {
        final String name = nameEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        final String detail = detailEdit.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("uname", name);
        map.put("phone", phone);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", detail);
        // The dialog is dismissed on both the success and the error path.
        dialog.show();
        doPost(UrlConfig.addressAddUrl, map, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> bean) {
                // A non-88 reply goes through loadError, which closes the dialog and toasts the
                // message while the form stays open.
                if (bean.getEvent() != 88) {
                    loadError(bean.getMsg());
                    return;
                }
                dialog.dismiss();
                UpAddBean up = new UpAddBean();
                up.setShr(name);
                up.setPhone(phone);
                // The receiver gets the joined region in dizhi and the typed detail in xx_dizhi.
                up.setDizhi(province + city + area);
                up.setXx_dizhi(detail);
                // Posted before finish, so any subscriber for UpAddBean on the default bus gets it
                // while this screen closes.
                EventBus.getDefault().post(up);
                finish();
            }

            @Override
            public void loadError(String msg) {
                dialog.dismiss();
                Toast.makeText(AddActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
