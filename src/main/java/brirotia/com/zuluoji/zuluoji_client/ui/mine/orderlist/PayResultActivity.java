/*
 * Shows the result screen after a payment, driven by three intent extras: an int status, a class
 * id and an amount string. start() packs these extras, launches the screen and writes "1" under
 * UrlConfig.orderChangeKey in App's shared preferences. initPramaes reads the extras into fields
 * and posts a MessageEvent on status 0. initView wires the buttons and title bar, then calls
 * showResultContent, which reads those same fields, so it relies on initPramaes having run first.
 * The PayResultView callbacks do nothing, and getRefresh returns null.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.PayResultPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.PayResultView;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import unnamed.UrlConfig;
import unnamed.MessageEvent;

public class PayResultActivity extends BaseActivity<PayResultView,PayResultPre> implements PayResultView {

    @ViewInject(R.id.dd_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.pay_status)
    TextView statusText;
    @ViewInject(R.id.pay_text1)
    TextView payText1;
    @ViewInject(R.id.pay_text2)
    TextView payText2;
    @ViewInject(R.id.pay_text3)
    TextView payText3;
    @ViewInject(R.id.help)
    Button helpButton;
    @ViewInject(R.id.pay_agent)
    Button agentButton;
    @ViewInject(R.id.express)
    TextView expressText;
    private int success;
    private String classId;
    private String balance;

    /**
     * The extra keys "success", "classId" and "balance" must match the keys read in initPramaes;
     * the price argument is stored under "balance".
     */
    public static void start(Context context,int success,String classId,String price){
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("success",success);
        intent.putExtra("classId",classId);
        intent.putExtra("balance",price);
        context.startActivity(intent);
        // This preference write happens on every call to start, whatever the status.
        App.getInstance().sp.putString(UrlConfig.orderChangeKey,"1");
    }

    @Override
    public int getlayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    public PayResultPre createPresenter() {
        return new PayResultPre();
    }

    @Override
    public PayResultView createView() {
        return this;
    }

    @Override
    public void initPramaes() {
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        // A missing extra defaults to 0, which puts the screen on the status-0 path, the only path
        // that skips showPayFailed.
        success  = intent.getIntExtra("success",0);
        balance = intent.getStringExtra("balance");
        if (success==0) {
            EventBus.getDefault().post(new MessageEvent());
        }

    }

    @Override
    public void initView() {
        titleLayout.setTitle("支付结果");
        agentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On status 0 the button posts an EventMessage with code 11 and opens MainActivity
                // without finishing this screen; on any other status it only closes this screen.
                if (success==0){
                    EventMessage message = new EventMessage();
                    message.setMessCode(11);
                    EventBus.getDefault().post(message);
                    MainActivity.start(PayResultActivity.this);

                }else{
                    finish();

                }
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "0000-12345678");
                intent.setData(data);
                startActivity(intent);
            }
        });

        // Only the left title action does anything, closing the screen; the title and right
        // actions are empty.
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
        showResultContent();
    }

    private void showResultContent() {

        // Status 0 keeps the layout's status text and only relabels the agent button; 1 and every
        // other value go through showPayFailed first.
        if (success==0){
            agentButton.setText("返回首页");
        }else if (success ==1){
            showPayFailed();
            // The six-character prefix "首期扣款金额" puts the amount at index 6. For balance "99.5",
            // length is 4+6=10, so both spans cover indices 6 to 10, exactly the amount. The
            // trailing "元" stays unstyled. This path calls balance.length(), so balance must be
            // non-null here.
            int length = balance.length()+6;
            String priceText = "首期扣款金额"+balance+"元";
            Spannable spannable = new SpannableString(priceText);
            spannable.setSpan(new RelativeSizeSpan(1.5f), 6,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.RED), 6, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payText1.setText(spannable);
            payText2.setText("请查看支付宝账户余额上是否有足够的钱");
            payText3.setText("如有疑问请联系客服0000-12345678");
        }else{
            showPayFailed();
            payText1.setText("");
            payText2.setText("租逻辑数据出错");
            payText3.setText("请拨打客服电话0000-12345678");
            agentButton.setVisibility(View.GONE);
            // The cast requires helpButton's parent to be a FrameLayout. With the agent button
            // gone, the help button is re-centred by setting its gravity to CENTER.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helpButton.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            helpButton.setLayoutParams(layoutParams);
        }
        // Only when classId equals "90" is the express text replaced; otherwise the
        // layout's own text stays, on every result path.
        if (StringUtils.equals(classId, "90")){
            expressText.setText("门店自提");
        }
    }

    /**
     * 显示支付失败的状态
     */
    private void showPayFailed() {
        statusText.setText("支付失败");
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first. The drawable goes in the top slot, above the text.
        Drawable drawable = getResources().getDrawable(R.drawable.pay_failed);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        statusText.setCompoundDrawables(null,drawable,null,null);
    }

    @Override
    public void getData() {

    }

    @Override
    public void setData(String s) {

    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
