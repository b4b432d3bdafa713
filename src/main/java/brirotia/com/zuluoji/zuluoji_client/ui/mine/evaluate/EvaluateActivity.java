/*
 * Submits a star rating, text and up to three photos for the item identified by did. start() puts
 * did into the intent, and initPramaes reads it, sets up a three-column photo grid and defaults
 * the rating to 5. getData loads the goods name and image only when did is present. Photos are
 * picked through Phoenix from onaddMedia and return in onActivityResult. submit encodes each photo
 * into the request map, and putEvaluateSuccess posts an EventBus message and closes the screen.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EvaluateInfoBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.widget.RatingBar;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.evaluate.EvaluatePre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.evaluate.EvaluateView;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.sh.MediaAdapter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;

/**
 * 评价订单：星级、文字、最多 3 张照片
 */
public class EvaluateActivity extends BaseActivity<EvaluateView, EvaluatePre> implements EvaluateView, MediaAdapter.OnAddMediaListener {
    @ViewInject(R.id.evaluate_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.evaluate_iv)
    ImageView goodsImage;
    @ViewInject(R.id.evaluate_name)
    TextView goodsName;
    @ViewInject(R.id.evaluate_rb)
    RatingBar ratingBar;
    @ViewInject(R.id.evaluate_ed)
    EditText contentEdit;
    @ViewInject(R.id.evaluate_re)
    RecyclerView mediaRecycler;
    @ViewInject(R.id.evaluate_submit)
    TextView submitButton;

    private MediaAdapter mediaAdapter;
    private String did = null;
    /**
     * This field is shadowed by the parameter of onActivityResult, which is why that method
     * compares against this.requestCode.
     */
    private final int requestCode = 0x112;

    public static void start(Context context, String did) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    @Override
    public EvaluatePre createPresenter() {
        return new EvaluatePre();
    }

    @Override
    public EvaluateView createView() {
        return this;
    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("评价订单");
        did = getIntent().getStringExtra("did");
        mediaRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mediaAdapter = new MediaAdapter(this);
        mediaRecycler.setAdapter(mediaAdapter);
        // The rating starts at 5, so a submit with untouched stars sends "5".
        ratingBar.setSelectedNumber(5);
        judgeNetState(null);
    }

    @Override
    public void initView() {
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
                submit();
            }
        });
    }

    private void submit() {
        // Only the text is required; the rating always has a value and photos are optional.
        if (StringUtils.isEmpty(contentEdit.getText())) {
            Toast.makeText(this, "请填写评价内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("did", did);
        // The rating is sent as a string, so 4 stars become "4".
        map.put("num", ratingBar.getSelectedNumber() + "");
        map.put("content", contentEdit.getText().toString());
        List<MediaEntity> list = mediaAdapter.getMediaList();
        // Keys follow list position, so the photo at index 0 becomes img1. A photo that cannot be
        // decoded leaves a gap, for example img1 and img3 with no img2.
        for (int i = 0; i < list.size(); i++) {
            String image = toBase64(list.get(i).getLocalPath());
            if (image != null) {
                map.put("img" + (i + 1), image);
            }
        }
        dialog.show();
        presenter.putEvaluate(map);
    }

    /**
     * 压缩图片后转为 base64 的 data URI，读不出图片时为 null
     */
    private String toBase64(String localPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes the image at half its width and height, so a 4000x3000 photo
        // becomes 2000x1500, a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(localPath, options);
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is compressed to JPEG at quality 50, and the bitmap is recycled only after its
        // bytes are in the stream.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bm.recycle();
        // NO_WRAP keeps the encoded text on one line, with no line breaks inside the value.
        return "data:img/jpg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onaddMedia() {
        // Passing the current list lets the picker show earlier picks as selected and keep the
        // total at three.
        Phoenix.with()
                .maxPickNumber(3)
                .pickedMediaList(mediaAdapter.getMediaList())
                .start(this, 1, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The picker result replaces the whole list; a cancelled picker, which does not return
            // RESULT_OK, leaves the list as it was.
            mediaAdapter.setMediaList(Phoenix.result(intent));
        }
    }

    @Override
    public void getData() {
        // Without a did no info request is made and the goods header stays empty.
        if (!StringUtils.isEmpty(did)) {
            dialog.show();
            presenter.getInfo(did);
        }
    }

    @Override
    public void setData(EvaluateInfoBean bean) {
        dialog.dismiss();
        goodsName.setText(bean.getName());
        Glide.with(this).load(bean.getSmall_img())
                .placeholder(R.mipmap.zwt)
                .error(R.mipmap.zwt)
                .into(goodsImage);
    }

    @Override
    public void putEvaluateSuccess() {
        dialog.dismiss();
        Toast.makeText(this, "评价成功", Toast.LENGTH_SHORT).show();
        EventMessage message = new EventMessage();
        // Subscribers recognize this event by message code 13.
        message.setMessCode(13);
        EventBus.getDefault().post(message);
        // The screen closes only after the message has been posted.
        finish();
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_evaluate;
    }
}
