/*
 * Lets the user withdraw the amount of a coupon passed in the "coupon" intent extra to their bound
 * bank card. setupCoupon seeds the shared params map with "money" and "tid", and getData asks the
 * presenter for the user record and the bank card, which arrive in setData and getYhkData and fill
 * user and cardType. Tapping the button runs withdraw, which either opens a prompt leading to
 * another screen or opens the password dialog. Finishing the password adds "pass" and sends params
 * through presenter.putTx. TxSuccess then posts EventBus code 17 and closes the screen, and an
 * incoming code 19 message reloads the data.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.tixian;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.CouponsBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.YhkBean;
import brirotia.com.zuluoji.widget.PayPsdInputView;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.widget.UsualDialogger;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.tixian.TixPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.tixian.TixView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.SmActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.BdYhkActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.SettingMimaActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.DebugLog;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcTixian extends BaseActivity<TixView, TixPre> implements TixView {
    @ViewInject(R.id.tx_title)
    TitileLayout titleLayout;
    //可提现的金额
    @ViewInject(R.id.tx_cjine)
    TextView couponAmount;
    //银行名称
    @ViewInject(R.id.tx_bank)
    TextView bankName;
    //银行卡末尾数
    @ViewInject(R.id.tx_bk_number)
    TextView bankCardNumber;
    //要提现的金额
    @ViewInject(R.id.tx_jine)
    TextView amount;
    @ViewInject(R.id.tx_bt)
    Button withdrawButton;
    //显示在dialog上面的金额(自动填充数据)
    @ViewInject(R.id.dia_tx)
    TextView dialogAmount;
    @ViewInject(R.id.paw)
    PayPsdInputView passwordInput;
    //提现的传递的参数
    Map<String, String> params;
    @ViewInject(R.id.tx_gb)
    ImageView closeButton;
    @ViewInject(R.id.tx_bk)
    ImageView bankButton;

    private UsualDialogger usualDialog;
    //用户基本信息，用以判断是否实名认证，绑定银行，设置密码
    UserBean user;
    private CouponsBean coupon;
    private View dialogView;
    //用来储存银行卡的类型，只有储蓄卡才能提现
    private String cardType = "";
    private String note = null;
    private String memo = null;
    /**
     * Built once in initDialog and shown or dismissed again on each attempt instead of being
     * recreated.
     */
    AlertDialog passwordDialog;

    @Override
    public TixPre createPresenter() {
        return new TixPre();
    }

    @Override
    public void initPramaes() {
        // Pairs with EventBus.getDefault().unregister(this) in onDestroy, which keeps reFresh receiving messages for the
        // whole life of the activity.
        EventBus.getDefault().register(this);

        params = new HashMap<>();
        // Stays null when the extra is absent, in which case setupCoupon leaves params without
        // "money" and "tid".
        coupon = (CouponsBean) getIntent().getSerializableExtra("coupon");
        setupCoupon();
        judgeNetState(null);
    }

    private void setupCoupon() {
        // The dialog layout must be inflated and injected before initListeners attaches listeners
        // to the views found inside it.
        initDialog();
        if (coupon != null) {
            couponAmount.setText("￥" + coupon.getJine());
            amount.setText("￥" + coupon.getJine());
            // The amount is sent as text built by string concatenation, so a jine of 12.5 goes out
            // as "12.5".
            params.put("money", coupon.getJine() + "");
            params.put("tid", coupon.getId());
        }
    }

    @Override
    public void initView() {
        titleLayout.setTitle("我要提现");
        initListeners();
    }

    private void initDialog() {
        passwordDialog = new AlertDialog.Builder(this).create();
        dialogView = LayoutInflater.from(this).inflate(R.layout.lay_tx, null);
        // A transparent window background lets the lay_tx layout draw its own shape instead of the
        // default dialog frame.
        passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This second injection pass fills the @ViewInject fields whose ids are found in lay_tx,
        // such as the amount shown on the dialog and the password input.
        x.view().inject(this, dialogView);
        passwordDialog.setView(dialogView);
    }

    //显示交互弹窗
    private void showActionDialog(int disType) {
        //绑定银行0,设置密码1，设置实名2
        if (disType == 0) {
            usualDialog = UsualDialogger
                    .Builder(this)
                    .setTitle("绑定银行卡?")
                    .setMessage("是否去绑定银行卡")
                    .setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
                        @Override
                        public void onClick(View view) {
                            //去绑定银行卡
                            Intent intent = new Intent(AcTixian.this, BdYhkActivity.class);
                            intent.putExtra("where_form", 0);
                            startActivity(intent);
                            usualDialog.dismiss();
                        }
                    }).setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
                        @Override
                        public void onClick(View view) {
                            usualDialog.dismiss();
                        }
                    })
                    .build();
        } else if (disType == 1) {
            usualDialog = UsualDialogger
                    .Builder(this)
                    .setTitle("设置密码?")
                    .setMessage("是否去设置密码")
                    .setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
                        @Override
                        public void onClick(View view) {
                            //去设置密码
                            Intent intent = new Intent(AcTixian.this, SettingMimaActivity.class);
                            intent.putExtra("where_form", 0);
                            startActivity(intent);
                            usualDialog.dismiss();
                        }
                    }).setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
                        @Override
                        public void onClick(View view) {
                            usualDialog.dismiss();
                        }
                    })
                    .build();
        } else {
            //去实名认证
            usualDialog = UsualDialogger
                    .Builder(this)
                    .setTitle("未实名")
                    .setMessage("是否去实名？")
                    .setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
                        @Override
                        public void onClick(View view) {
                            //去实名认证
                            Intent intent = new Intent(AcTixian.this, SmActivity.class);
                            startActivity(intent);
                            usualDialog.dismiss();
                        }
                    }).setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
                        @Override
                        public void onClick(View view) {
                            usualDialog.dismiss();
                        }
                    })
                    .build();
        }
        usualDialog.shown();
    }

    private void initListeners() {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                AcTixian.this.finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击提现按钮,先判断是否绑定银行卡或设置密码
                withdraw();
            }
        });
        //需要输入密码
        passwordInput.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {
            }

            //密码输入完成
            @Override
            public void inputFinished(String psd) {
                // Steps run in order: store the password, show the loading dialog, send the
                // request, hide the password dialog, then clear the digits so the next opening
                // starts empty.
                params.put("pass", psd);
                dialog.show();
                presenter.putTx(params);
                passwordDialog.dismiss();
                passwordInput.cleanPsd();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭Dialog
                passwordDialog.dismiss();
            }
        });
        bankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看绑定的银行卡信息
                //去绑定银行卡
                Intent intent = new Intent(AcTixian.this, BdYhkActivity.class);
                intent.putExtra("where_form", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failing one wins. A status of "0" means that step
     * is not done. For example, a user with Name_status "0" and Bank_status "0" is sent to
     * real-name verification first. Nothing happens while user is still null, that is, before
     * setData has run.
     */
    private void withdraw() {
        // Cleared first so a stale amount never shows if this attempt ends in a prompt or toast.
        dialogAmount.setText("");
        if (user != null) {
            // Only an empty card type or code "1" may continue. Codes "0" and "2" end in the toast
            // below.
            if (StringUtils.isEmpty(cardType) || "1".equals(cardType)) {
                if (!StringUtils.isEmpty(user.getName_status()) && "0".equals(user.getName_status())) {
                    showActionDialog(2);
                } else if (!StringUtils.isEmpty(user.getBank_status()) && "0".equals(user.getBank_status())) {
                    showActionDialog(0);
                } else if (!StringUtils.isEmpty(user.getPaymentCode_status()) && "0".equals(user.getPaymentCode_status())) {
                    showActionDialog(1);
                } else {
                    // An empty money field on the coupon stops the flow before the password dialog
                    // opens.
                    if (StringUtils.isEmpty(coupon.getMoney())) {
                        Toast.makeText(this, "金额为0，不能提现", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialogAmount.setText("￥" + coupon.getJine());
                    passwordDialog.show();
                }
            } else {
                Toast.makeText(this, "提现只支持储蓄卡,请重新绑定银行卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same network check again that initPramaes starts with, so a new intent reloads
        // the user and card state.
        judgeNetState(null);
    }

    @Override
    public void getData() {
        // Both requests go out together. Only setData dismisses the loading dialog, so getYhkData
        // may arrive before or after that.
        dialog.show();
        presenter.getUser();
        presenter.getYhkInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFresh(EventMessage message) {
        // Only code 19 causes a reload. Every other code is ignored here.
        if (message.getMessCode() == 19) {
            judgeNetState(null);
        }
    }

    @Override
    public TixView createView() {
        return this;
    }

    @Override
    public void setData(UserBean userData) {
        dialog.dismiss();
        // Kept so withdraw can read the three status fields when the button is tapped.
        this.user = userData;
        DebugLog.d("AcTixian", "setData: " + userData.toString());
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        // Returning null tells the base class there is no pull-to-refresh layout on this screen.
        return null;
    }

    @Override
    public void getYhkData(YhkBean yhkBean) {
        // cardType keeps the raw code, and the local variable is then replaced by a display label.
        // For example, number "6222001234" with type "1" shows "1234(储蓄卡)". Codes other than 0, 1
        // and 2 are shown as they are.
        String bankNum = yhkBean.getBank_num();
        String bankCardTupe = yhkBean.getBank_card_type();
        if (!StringUtils.isEmpty(bankCardTupe)) {
            cardType = bankCardTupe;
            if ("0".equals(bankCardTupe)) {
                bankCardTupe = "未知类型卡片";
            } else if ("1".equals(bankCardTupe)) {
                bankCardTupe = "储蓄卡";
            } else if ("2".equals(bankCardTupe)) {
                bankCardTupe = "信用卡";
            }
        }
        if (!StringUtils.isEmpty(bankNum)) {
            bankCardNumber.setText(bankNum.substring(bankNum.length() - 4) + "(" + bankCardTupe + ")");
        }
        if (!StringUtils.isEmpty(yhkBean.getBank_name())) {
            bankName.setText(yhkBean.getCh_bank_name());
        }
    }

    @Override
    public void TxSuccess() {
        dialog.dismiss();
        // The message is posted before finish so other subscribers learn of the withdrawal while
        // this screen closes.
        EventMessage accessMessage = new EventMessage();
        accessMessage.setMessCode(17);
        EventBus.getDefault().post(accessMessage);
        finish();
        Toast.makeText(this, "提现成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        // Also ends the loading dialog, so a failed request does not leave the spinner showing.
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_tixian;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initPramaes.
        EventBus.getDefault().unregister(this);
    }
}
