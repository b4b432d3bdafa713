/*
 * Collects and submits an after-sales request for a single order, whose id arrives as the "did"
 * extra. getData loads the order summary through Shpre.getShInfo, and setData fills the header
 * views with it. The user chooses a type with the radio group (1 return, 2 repair), a reason from
 * a picker whose list depends on that type, an optional description and up to three photos from
 * the Phoenix picker. Each picked photo is downscaled, written as JPEG to a shared file and
 * Base64-encoded, then handed through imageHandler into one of three slots. submitSh checks the
 * reason and the photos, fills params and calls putSh. On success, putShSuccess posts an EventBus
 * message and closes the screen.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.XzBean;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh.ShView;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh.Shpre;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class ShActivity extends BaseActivity<ShView,Shpre> implements RadioGroup.OnCheckedChangeListener,ShView,MediaAdapter.OnAddMediaListener {
    @ViewInject(R.id.sh_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.sh_bh)
    TextView orderNoText; //订单编号

    @ViewInject(R.id.sh_sp_name)
    TextView productNameText;//产品名称

    @ViewInject(R.id.sh_dkyj)
    TextView depositText; //冻结押金
    @ViewInject(R.id.sh_zq)
    TextView rentPeriodText;//租期
    @ViewInject(R.id.sh_yz)
    TextView rentedMonthsText;//已租
    @ViewInject(R.id.sh_zj)
    TextView paidRentText;//已交租金
    @ViewInject(R.id.sh_selete)
    RelativeLayout reasonLayout; //选原因

    @ViewInject(R.id.sh_submit)
    TextView submitButton; //提交
    @ViewInject(R.id.sh_wt)
    ImageView helpImage;//帮助
    @ViewInject(R.id.sh_rg)
    RadioGroup reasonGroup;
    @ViewInject(R.id.sh_iv)
    ImageView productImage; //商品图片

    @ViewInject(R.id.sh_reason)
    TextView reasonText;    //原因选择

    @ViewInject(R.id.sh_re)
    RecyclerView mediaRecycler;  //图片列表

    @ViewInject(R.id.sh_ed)
    EditText contentEdit;       //描述
    /**
     * Request body built by submitSh: title, info, did and content, plus img1 to img3 for the
     * slots that hold data.
     */
    Map<String,String> params;
    /**
     * The reasons for type 1 (return) and type 2 (repair), filled in initPickers; reasonType
     * chooses between them both when the picker opens and when a choice is read back.
     */
    List<String> returnReasons;
    List<String> faultReasons;
    private OptionsPickerView<String> reasonPicker;  //原因选择

    private String orderId = null;                  //订单编号
    private MediaAdapter mediaAdapter;

    /**
     * Sent as "title" in the request. It starts at 1, so the return reasons apply until the radio
     * group changes.
     */
    private int reasonType = 1;
    /**
     * Marks results from the picker opened in onaddMedia. The preview in onItemClick starts with
     * request code 0, which does not match, so its result never touches the images.
     */
    private int requestCode = 0x111;
    /**
     * Filled later by imageHandler, where message what 0, 1 and 2 go to slots 1, 2 and 3.
     */
    private String image1Data ,image2Data,image3Data;
    /**
     * Set from whether the picked list is non-empty, not from whether encoding worked, so a submit
     * can pass this check even when every slot is null.
     */
    boolean hasImages = false;
    /**
     * 启动
     * @param context
     * @param did
     */
    public static void start(Context context, String did){
        Intent intent = new Intent(context, ShActivity.class);
        // The order id travels under the "did" key, which initPramaes reads back.
        intent.putExtra("did",did);
        context.startActivity(intent);
    }
    @Override
    public Shpre createPresenter() {
        return new Shpre();
    }

    @Override
    public void initPramaes() {
        params = new HashMap<>();
        titleLayout.setTitle("申请售后");
        // Read before judgeNetState so that getData can use it. With no id, getData loads nothing
        // and the header stays blank.
        orderId = getIntent().getStringExtra("did");
        judgeNetState(null);
        initPickers();
        initMediaList();
    }

    /**
     * 初始化图片列表
     */
    private void initMediaList() {
        // Three columns, matching the limit of three picks set in onaddMedia.
        mediaRecycler.setLayoutManager(new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false));
        mediaAdapter = new MediaAdapter(this);
        mediaRecycler.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new MediaAdapter.OnMediaItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Taps do nothing until at least one item has been picked.
                if (mediaAdapter.getMediaList().size() > 0){
                    Phoenix.with()
                            .pickedMediaList(mediaAdapter.getMediaList()) //已选图片列表
                            .start(ShActivity.this, 3,0);
                }
            }
        });
    }

    @Override
    public void initView() {
        initListeners();

    }

    /**
     * 设置监听事件
     */
    private void initListeners() {
        // The activity handles the radio changes itself in onCheckedChanged.
        reasonGroup.setOnCheckedChangeListener(this);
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
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSh();
            }
        });
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is set again each time the picker opens, so a change of type shows on
                // the next opening. reasonText keeps the earlier choice until a new one is made.
                if (reasonType == 1){
                    reasonPicker.setPicker(returnReasons);
                }else{
                    reasonPicker.setPicker(faultReasons);
                }
                reasonPicker.show();  //显示
            }
        });
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickUtils reports as a fast repeat is ignored, so the help page
                // cannot open twice.
                if (!ClickUtils.isFastClick()){
                    Intent intent = new Intent(ShActivity.this,AgreeActivity.class);
                    intent.putExtra("flag",3);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 提交售后申请
     */
    private void submitSh() {
        // The placeholder text counts as no reason chosen, just like empty text.
        if (StringUtils.isEmpty(reasonText.getText())||"请选择原因".equals(reasonText.getText().toString())){
            Toast.makeText(this,"请选择原因",Toast.LENGTH_SHORT).show();
            return;
        }
            // The type goes out as "1" or "2".
            params.put("title",reasonType+"");
            params.put("info",reasonText.getText().toString());
            params.put("did",orderId);
            params.put("content",contentEdit.getText().toString());
            // Only the photos are checked after the other fields go into params; those fields are
            // overwritten on the next submit.
            if (hasImages){
                if(!StringUtils.isEmpty(image1Data)){
                    params.put("img1",image1Data);
                }
                if(!StringUtils.isEmpty(image2Data)){
                    params.put("img2",image2Data);
                }
                if(!StringUtils.isEmpty(image3Data)){
                    params.put("img3",image3Data);
                }
                // Closed again by putShSuccess or showToast once the presenter answers.
                dialog.show();
                presenter.putSh(params);

            }else{
                Toast.makeText(this,"请添加至少一张照片",Toast.LENGTH_SHORT).show();
            }
    }
    /**
     * Only the first three entries are encoded, and list index i goes to slot i; the slots of an
     * earlier pick are cleared first. A null or empty list clears hasImages, so submitting is
     * refused.
     */
    private void setImages(List<MediaEntity> list){
        image1Data = image2Data = image3Data = null;
        if (list != null&&list.size()>0){
            hasImages = true;
            for (int i = 0; i < list.size(); i++) {
                if (i ==0){
                    MediaEntity mediaEntity = list.get(0);
                    String localPath = mediaEntity.getLocalPath();
                    // Encoding runs on the calling thread, but each result reaches its slot only
                    // later through imageHandler, after setImages has returned.
                    imageToBase64(localPath, i);
                }else if (i == 1){
                    MediaEntity mediaEntity = list.get(1);
                    String localPath = mediaEntity.getLocalPath();
                    imageToBase64(localPath, i);
                }else if (i == 2){
                    MediaEntity mediaEntity = list.get(2);
                    String localPath = mediaEntity.getLocalPath();
                    imageToBase64(localPath, i);
                }
            }
        }else{
            hasImages = false;
            // This closes the dialog that onActivityResult showed, because no handler message will
            // follow for an empty pick.
            dialog.dismiss();
        }
    }
    @Override
    public void onaddMedia() {
        // The current list is passed in so the picker opens with the earlier choices selected. The
        // whole new selection comes back in onActivityResult and replaces them.
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)// 主题
                .fileType(MimeType.ofAll())// 显示的文件类型图片、视频、图片和视频
                .maxPickNumber(3)// 最大选择数量
                .minPickNumber(0)// 最小选择数量
                .spanCount(4)// 每行显示个数
                .enablePreview(true)// 是否开启预览
                .enableCamera(true)// 是否开启拍照
                .enableAnimation(true)// 选择界面图片点击效果
                .enableCompress(true)// 是否开启压缩
                .compressPictureFilterSize(1024)// 多少kb以下的图片不压缩
                .compressVideoFilterSize(2018)// 多少kb以下的视频不压缩
                .thumbnailHeight(160)// 选择界面图片高度
                .thumbnailWidth(160)// 选择界面图片宽度
                .enableClickSound(false)// 是否开启点击声音
                .pickedMediaList(mediaAdapter.getMediaList())// 已选图片列表
                .videoFilterTime(0)//显示多少秒以内的视频
                .mediaFilterSize(10000)//显示多少kb以内的图片or视频
                .start(this, 1,requestCode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a confirmed result from the onaddMedia picker is handled; a cancelled pick keeps
        // the previous photos and slots.
        if (requestCode == this.requestCode && resultCode == RESULT_OK){
            List<MediaEntity> list = Phoenix.result(intent);
            // The grid shows the new selection at once, while the dialog stays up until an encoded
            // image or an early exit closes it.
            mediaAdapter.setMediaList(list);
            dialog.show();
            setImages(list);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves reasonType as it was.
        switch (checkedId){
            case R.id.sh_th:
                reasonType = 1;
                break;
            case R.id.sh_wx:
                reasonType = 2;
                break;
        }
    }
    @Override
    public void getData() {
        // Nothing is requested without an order id, and the dialog is not shown.
        if (!StringUtils.isEmpty(orderId)) {
            dialog.show();
            presenter.getShInfo(orderId);
        }
    }
    @Override
    public SmartRefreshLayout getRefresh() {
        // This screen has no refresh layout, so it returns null.
        return null;
    }
    @Override
    public void putShSuccess() {
        EventMessage eventMessage = new EventMessage();
        // Posts code 13 on the default bus so subscribers elsewhere can react to the new request
        // before this screen finishes.
        eventMessage.setMessCode(13);
        EventBus.getDefault().post(eventMessage);
        Toast.makeText(this,"提交成功，请等待审批结果",Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        ShActivity.this.finish();
    }

    @Override
    public void setData(XzBean data) {
        dialog.dismiss();
        productNameText.setText(data.getName());
        depositText.setText("冻结押金：￥"+data.getAlipayprice());
        rentPeriodText.setText("租期："+data.getZuqi()+"个月");
        rentedMonthsText.setText("已租："+data.getLett()+"个月");
        // When have_rent is empty, the paid-rent view keeps its layout text.
        if (!StringUtils.isEmpty(data.getHave_rent()))
        paidRentText.setText("已交租金：￥"+data.getHave_rent());
        orderNoText.setText("订单号："+data.getDid());
        // The same zwt image stands in while loading and when loading fails.
        Glide.with(this).load(data.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(productImage);
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化选择器
     */
    private void initPickers() {
        //各种类型的原因
        returnReasons = new ArrayList<>();
        faultReasons = new ArrayList<>();
        returnReasons.add("不想要");
        returnReasons.add("想换机");
        returnReasons.add("其他原因");
        faultReasons.add("无法开机");
        faultReasons.add("按键失灵");
        faultReasons.add("其他原因");
        // options1 indexes the list for the current reasonType. The picker was filled from that
        // same list when it opened, so the index is in range.
        reasonPicker = new OptionsPickerBuilder(ShActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (reasonType == 1){
                    reasonText.setText(returnReasons.get(options1));
                }else{
                    reasonText.setText(faultReasons.get(options1));
                }
            }
        }).setTextColorCenter(Color.BLACK).setTextColorOut(Color.BLACK).setCancelColor(getResources().getColor(R.color.text_green_middle)).setSubmitColor(getResources().getColor(R.color.text_green_middle)).setContentTextSize(20).build();

    }
    /**
     * Created as a field of the activity, so its messages are handled on the main thread. Each
     * message fills one slot, from 0 to 2, and closes the dialog; with several photos, the dialog
     * therefore closes as soon as the first one is handled.
     */
    private Handler imageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    image1Data = (String) msg.obj;
                    break;
                case 1:
                    image2Data = (String) msg.obj;
                    break;
                case 2:
                    image3Data = (String) msg.obj;
                    break;
            }
            dialog.dismiss();
        }
    };
    /**
     * 压缩图片后转为base64
     * @param localPath
     */
    public void imageToBase64(String localPath, final int what) {
        // A pick with no local path leaves its slot null and closes the dialog.
        if (TextUtils.isEmpty(localPath)) {
            dialog.dismiss();
            return;
        }
        // Each image reuses one fixed file in the public DCIM folder. This works because each file
        // is read back inside this call, before the next image overwrites it. If createNewFile
        // fails, the FileOutputStream below throws FileNotFoundException, which is caught.
        File compressedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "timo_compress_quality_100.jpg");
        if (!compressedFile.exists()) {
            try {
                compressedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, so a 4000x3000 photo becomes 2000x1500, a quarter
        // of the pixels.
        options.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(localPath,options);
        // A video or a file that is no image decodes to null: its slot stays empty.
        if (bm == null) {
            dialog.dismiss();
            return;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(compressedFile));
            // JPEG quality 50 shrinks the file further. The bitmap is recycled straight after,
            // since only the file is needed from here on.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bm.recycle();
            sendBase64Image(compressedFile.getAbsolutePath(),what);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failure to open the file leaves the slot empty and still closes the dialog.
            dialog.dismiss();
        } finally {
            try {
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 图片转化为base64发送
     * @param absolutePath
     */
    private void sendBase64Image(String absolutePath,int what) {
        InputStream stream = null;
        String encode = null;
        try {
            stream = new FileInputStream(absolutePath);
            // The buffer is sized from available() and filled with a single read of the whole
            // file.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            // Base64.DEFAULT also wraps the output into lines.
            encode = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        Message msg = new Message();
        msg.what = what;
        // A data-URI style prefix is added, and msg.what picks which of the three image slots
        // receives it. A file that could not be read leaves its slot empty.
        msg.obj = encode == null ? null : "data:img/jpg;base64,"+encode;
        imageHandler.sendMessage(msg);

    }

    @Override
    public ShView createView() {
        return this;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_sh;
    }
}
