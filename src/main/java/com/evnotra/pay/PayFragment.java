/*
 * Shows a payment sheet at the bottom of the screen where the user picks WeChat Pay or Alipay,
 * then hands the payment to a PayMethod. newInstance packs the amount, source, product, type, pay
 * type, discount level and returning-student flag into the arguments. onAttach keeps the host as a
 * BaseActivity, onCreate unpacks the arguments and builds the PayMethod, and onCreateDialog builds
 * the window and wires the views. Clicks flip two selection booleans that drive the check images
 * and choose the channel code passed to pay().
 */
package com.evnotra.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.nurse.utils.StringUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
 *支付页面
 */
public class PayFragment extends DialogFragment implements View.OnClickListener {

    private RelativeLayout rlWeiChat;          //微信布局
    private RelativeLayout rlAlipay;           //支付宝布局
    private RelativeLayout rlDiscount;         //打折

    private ImageView ivClosePopup;            //关闭支付
    private ImageView ivBgWeichat;             //微信支付背景
    private ImageView ivBgAlipay;              //支付宝背景

    private TextView tvMoney;                  //多少钱
    private TextView tvContent;                //是否打折
    private TextView tvDiscount;

    private Button btnPay;                     //支付

    /**
     * Alipay starts selected; each channel click sets its own flag true and the other false, so
     * exactly one of the pair stays true.
     */
    private boolean weiChatSelect = false;     //是否选择微信
    private boolean alipaySelect = true;       //是否选择支付宝

    /**
     * Displayed after dividing by 100, so it is held in hundredths of the shown amount: 12345
     * reaches the formatter as 123.45.
     */
    private double payMoney;
    private String sourceId;                  //支付来源Id
    private int type;                         //缴费类型，主要是好跳转到对应activity
    private String productId;                  //产品Id
    private int payType;

    /**
     * Levels 1 to 4 set the label to 9.5折, 9.0折, 8.5折 or 8.0折; any other value leaves the label as
     * the layout defined it.
     */
    private int discount;
    private boolean old;                       //是否是老学员

    private PayMethod payMethod;
    private IWXAPI msgApi;
    /**
     * Set in onAttach by casting the host, so a host that is not a BaseActivity fails there;
     * PayMethod and every toast here depend on it.
     */
    private BaseActivity activity;
    /**
     * A new fragment each call, with these arguments.
     */
    public static PayFragment newInstance(double payMoney, String sourceId, int type, String productId, int payType, int discount, boolean old){
        // The values go into the arguments Bundle rather than fields, so the framework can restore
        // them when it recreates the fragment; onCreate reads them back under the same keys.
        PayFragment payFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("sourceId", sourceId);
        bundle.putDouble("payMoney", payMoney);
        bundle.putInt("type", type);
        bundle.putInt("payType", payType);
        bundle.putInt("discount", discount);
        bundle.putBoolean("old", old);
        payFragment.setArguments(bundle);
        return payFragment;
    }

    /**
     * Runs before onCreate, so activity is already set when PayMethod is built there.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the keys newInstance wrote; a fragment created without arguments would get
        // null from getArguments() here.
        payMoney = getArguments().getDouble("payMoney");
        sourceId = getArguments().getString("sourceId");
        productId = getArguments().getString("productId");
        type = getArguments().getInt("type");
        payType = getArguments().getInt("payType");
        discount = getArguments().getInt("discount");
        old = getArguments().getBoolean("old");
        // Built once per fragment creation, so a later pay() call uses the values captured here.
        payMethod = new PayMethod(activity, (double)payMoney, sourceId, type, productId, payType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.BottomDialog);
        // Android requires window features to be requested before setContentView, which is why
        // this line comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_pay);
        //点击外面可以取消
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //动画效果
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity, full width and wrap-content height pin the dialog to the screen's bottom
        // edge across its width; setAttributes below applies them.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The views exist only after setContentView above, so initView must run after it.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        tvMoney = (TextView) dialog.findViewById(R.id.tv_money);
        ivClosePopup = (ImageView) dialog.findViewById(R.id.iv_close_popup);
        ivClosePopup.setOnClickListener(this);
        rlWeiChat = (RelativeLayout) dialog.findViewById(R.id.rl_wei_chat);
        rlWeiChat.setOnClickListener(this);
        ivBgWeichat = (ImageView) dialog.findViewById(R.id.iv_bg_weichat);
        rlAlipay = (RelativeLayout) dialog.findViewById(R.id.rl_alipay);
        rlAlipay.setOnClickListener(this);
        ivBgAlipay = (ImageView) dialog.findViewById(R.id.iv_bg_alipay);
        btnPay = (Button) dialog.findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        tvMoney.setText("¥ "+ StringUtils.formatMoneyNumber(payMoney/100));

        tvContent = (TextView) dialog.findViewById(R.id.tv_content);                        //是否打折
        rlDiscount = (RelativeLayout) dialog.findViewById(R.id.rl_discount);
        tvDiscount = (TextView) dialog.findViewById(R.id.tv_discount);
        // Only type 0 shows tvContent and can show the discount row, and the row appears only for
        // a returning student: type 0 with old=true and discount 2 shows 9.0折, while any other
        // type hides both views.
        if(type == 0){
            //type==0说明是和会议无关的直接进来缴费的，其他费用是需要老学员优惠的

            if(!old){
                rlDiscount.setVisibility(View.GONE);
            }else{
                if(discount == 1){
                    tvDiscount.setText("9.5折");
                }else if(discount == 2){
                    tvDiscount.setText("9.0折");
                }else if(discount == 3){
                    tvDiscount.setText("8.5折");
                }else if(discount == 4){
                    tvDiscount.setText("8.0折");
                }
                rlDiscount.setVisibility(View.VISIBLE);
            }
            tvContent.setVisibility(View.VISIBLE);
        }else{
            tvContent.setVisibility(View.GONE);
            rlDiscount.setVisibility(View.GONE);
        }

        // Created with a null app id; here it only checks that WeChat is installed and new enough,
        // and PayMethod creates its own instance for the payment.
        msgApi = WXAPIFactory.createWXAPI(activity, null);
        setSelectImage();
    }

    //设置图片是否选中
    private void setSelectImage() {
        // icon2 marks the chosen channel and icon1 the other; if neither flag were true, both
        // images would keep the layout's images.
        if (weiChatSelect) {
            ivBgWeichat.setImageResource(R.drawable.circle_check_icon2);
            ivBgAlipay.setImageResource(R.drawable.circle_check_icon1);
        } else if (alipaySelect) {
            ivBgWeichat.setImageResource(R.drawable.circle_check_icon1);
            ivBgAlipay.setImageResource(R.drawable.circle_check_icon2);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_wei_chat) {          //微信支付
            // Acts only when the tapped channel is not already selected, so repeated taps change
            // nothing.
            if (!weiChatSelect) {
                weiChatSelect = true;
                alipaySelect = false;
                ivBgWeichat.setImageResource(R.drawable.circle_check_icon2);
                ivBgAlipay.setImageResource(R.drawable.circle_check_icon1);
            }
        } else if (id == R.id.rl_alipay) {          //支付宝支付
            if (!alipaySelect) {
                weiChatSelect = false;
                alipaySelect = true;
                ivBgWeichat.setImageResource(R.drawable.circle_check_icon1);
                ivBgAlipay.setImageResource(R.drawable.circle_check_icon2);
            }
        } else if (id == R.id.btn_pay) {             //点击支付（微信支付，支付宝支付）
            if(weiChatSelect){         //微信支付
                // WeChat needs two checks: if the app is not installed, or its supported API level
                // is below Build.PAY_SUPPORTED_SDK_INT, a toast is shown instead of calling
                // pay(2).
                if(!msgApi.isWXAppInstalled()){              //是否安装微信的判断
                    activity.showToast("未安装微信客户端");
                }else if (msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {       //微信版本是否支持支付
                    payMethod.pay(2);
                } else {
                    activity.showToast("当前微信版本不支持支付");
                }
            }else if(alipaySelect){    //支付宝支付
                payMethod.pay(3);
            }else{
                activity.showToast("请选择支付方式");
            }
            // Closes the sheet after every pay branch, including the toast-only ones; a started
            // payment goes on because PayMethod's callbacks hold the activity, not this fragment.
            dismiss();
        } else if (id == R.id.iv_close_popup) {
            //关闭Popup
            dismiss();
        }
    }

}
