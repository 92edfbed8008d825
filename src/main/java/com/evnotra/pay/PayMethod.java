/*
 * Fetches a payment order from the server, launches WeChat Pay or Alipay with it and reports the
 * Alipay outcome back to the app. The constructor picks an endpoint from pay_type, and pay(int)
 * sends 2 to WeChat and 3 to Alipay. Both channels post the same parameters except paycostway and
 * unwrap the response the same way for each endpoint. WeChat is started through an IWXAPI request;
 * Alipay runs PayTask on a worker thread, whose result comes back to mHandler. mHandler shows a
 * toast for the status, broadcasts RELOAD_ORDER_STATE inside the app and, on success, opens a
 * result screen chosen by type.
 */
package com.evnotra.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.http.HttpStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.interact.vo.pay.AlipayResponseResultVO;
import com.evnotra.interact.vo.pay.WeiChatResponseVO;
import com.evnotra.interact.vo.pay.WeiXinPayVO;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.nurse.vo.BaseResult;
import com.evnotra.pay.alipay.PayResult;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayMethod {
    private BaseActivity activity;
    private double payMoney;             //多少钱

    private String sourceId;             //支付页面的sourceId
    private String productId;             //支付页面的productId
    private int type;                    //支付页面的type

    private int pay_type;                //1.新建支付订单 其他.继续支付

    private String payUrl;               //获取支付信息的URL
    /**
     * Instance fields, so the API host is read from StaticHolder each time a PayMethod is
     * constructed.
     */
    private String POST_TO_GET_OTHER_PART = StaticHolder.getSupport().getApiHost() + "/nurseinfo-web/app/meeting/addPayOrder";
    private String POST_TO_CONTINUE_PAY = StaticHolder.getSupport().getApiHost() + "/nurseinfo-web/app/account/continuePay";
    private IWXAPI msgApi;

    /**
     * LocalBroadcastManager delivers its intents only to receivers inside this app's process.
     */
    private final LocalBroadcastManager manager;          //发送广播

    public PayMethod(BaseActivity activity, double payMoney, String sourceId,int type, String productId, int pay_type) {
        this.activity = activity;
        this.payMoney = payMoney;
        this.sourceId = sourceId;
        this.productId = productId;
        this.type = type;
        this.pay_type = pay_type;

        // Only pay_type 1 uses the add-order endpoint; any other value, such as 0 or 2, takes the
        // continue-pay endpoint.
        if(pay_type == 1){
            payUrl = POST_TO_GET_OTHER_PART;
        }else{
            payUrl = POST_TO_CONTINUE_PAY;
        }

        manager = LocalBroadcastManager.getInstance(activity);
    }

    //2.微信支付 3.支付宝支付
    public void pay(int payType) {
        // Any code other than 2 or 3 falls to default and does nothing, with no message to the
        // user.
        switch (payType){
            case 2:
                getWeiChatInfo();
                break;
            case 3:
                getAliPayInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Built the same way as getAliPayInfo: for pay_type 1 it posts sourceId, itemId and type,
     * otherwise only id. In both cases paycostway is added before the POST.
     */
    private void getWeiChatInfo() {
        // A fresh IWXAPI is stored in the field on each call because the success callback below
        // uses it to register the app and send the request.
        msgApi = WXAPIFactory.createWXAPI(activity, null);
        activity.showLoading2("");
        Map<String, String> params = new HashMap<>();

        // For a new order, itemId depends only on whether type is 0: type 0 sends itemId "2", and
        // type 4 sends itemId "1" with type "4".
        if(pay_type == 1){                            //从会议页过来的（缴费）
            if(type == 0){                            //缴纳其他费用
                params.put("sourceId", sourceId);     //会议Id
                params.put("itemId", "2");            //缴纳的项的Id（1.酒店  2.其他费用）
                params.put("type", String.valueOf(type));
            }else{
                params.put("sourceId", sourceId);     //会议Id
                params.put("itemId", "1");            //缴纳的项的Id

                params.put("type", String.valueOf(type));
            }
        }else{
            params.put("id", sourceId);        //参数名是sourceId 但是内容值是id
        }
        // This value is the only parameter that differs from the Alipay request.
        params.put("paycostway","3003");       //支付方式Id

        //得到的微信Token值
        HttpUtil.sendPostRequest(activity, payUrl, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
                activity.showToast(msg);
                activity.dismissProgressDialog();
            }
            @Override
            public void onSucceed(BaseResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    WeiXinPayVO bean ;
                    // The add-order endpoint wraps the WeChat order as a JSON string in tradeToken
                    // inside data, so it is parsed twice; continue-pay returns the order JSON
                    // directly as data.
                    if(pay_type == 1){
                        WeiChatResponseVO weiChatResponseVO = JSON.parseObject(result.getData(), WeiChatResponseVO.class);
                        bean = JSON.parseObject(weiChatResponseVO.getTradeToken(), WeiXinPayVO.class);
                    }else{
                        bean = JSON.parseObject(result.getData(), WeiXinPayVO.class);
                    }
                    msgApi.registerApp(bean.getAppid()); // 将该app注册到微信
                    //将bean对象里面的参数放入请求的 PayReq中
                    PayReq request = new PayReq();
                    request.appId = bean.getAppid();
                    request.partnerId = bean.getPartnerid();
                    request.prepayId = bean.getPrepayid();
                    // Fixed in code; every other PayReq field is copied from the server's order.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = bean.getNoncestr();
                    request.timeStamp = bean.getTimestamp();
                    request.sign = bean.getSign();
                    // The return value only tells whether the request was handed to the WeChat
                    // app; this class never receives the WeChat payment result, and b is not acted
                    // on.
                    boolean b = msgApi.sendReq(request);                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    if (b) {}
                } else {
                    activity.showToast(result.getErrMsg());
                }
            }
        });
    }

    private void getAliPayInfo() {
        activity.showLoading2("");
        Map<String, String> params = new HashMap<>();
        if(pay_type == 1){                            //从会议页过来的（缴费）
            if(type == 0){                            //缴纳其他费用
                params.put("sourceId", sourceId);     //会议Id
                params.put("itemId", "2");            //缴纳的项的Id（1.酒店  2.其他费用）
                params.put("type", String.valueOf(type));
            }else{
                params.put("sourceId", sourceId);     //会议Id
                params.put("itemId", "1");            //缴纳的项的Id

                params.put("type", String.valueOf(type));
            }
        }else{
            params.put("id", sourceId);        //参数名是sourceId 但是内容值是id
        }
        // Alipay's paycostway; everything else matches the WeChat request built above.
        params.put("paycostway","1007");//支付方式Id

        //得到的支付宝Token值
        HttpUtil.sendPostRequest(activity, payUrl, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
                activity.showToast(msg);
                activity.dismissProgressDialog();
            }
            @Override
            public void onSucceed(BaseResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    final String orderInfo;
                    // Uses the same unwrapping rule as WeChat: tradeToken for the add-order
                    // endpoint, otherwise the raw data string, passed unchanged to PayTask as the
                    // order string.
                    if(pay_type == 1){
                        AlipayResponseResultVO alipayResponseResultVO = JSON.parseObject(result.getData(), AlipayResponseResultVO.class);
                        orderInfo = alipayResponseResultVO.getTradeToken();
                    }else{
                        orderInfo = result.getData();
                    }

                    // 构造PayTask 对象
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the user finishes in Alipay, so it runs on the
                            // new thread started below and never on the UI thread.
                            PayTask alipay = new PayTask(activity);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderInfo,true);

                            // The worker thread cannot update the UI, so the result map goes to
                            // mHandler; its no-argument constructor bound it to the looper of the
                            // thread that created this PayMethod.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    activity.showToast(result.getErrMsg());
                }
            }
        });
    }

    /**
     * The only message code mHandler handles; it marks messages that carry the Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;

    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Status 9000 broadcasts payState 200, shows a toast, sets RESULT_OK and opens
                    // the success screen. Any other status shows a toast chosen by the code and
                    // then broadcasts payState 404, and that includes 8000, where the result is
                    // still being confirmed.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Intent intent = new Intent();
                        intent.setAction("RELOAD_ORDER_STATE");
                        intent.putExtra("payState", 200);
                        // Sent before navigating, so receivers in the app can reload the order
                        // state while the success screen opens.
                        manager.sendBroadcast(intent);

                        activity.showToast("支付成功");
                        // Sets the result the host activity returns to its caller when it
                        // finishes.
                        activity.setResult(Activity.RESULT_OK);
                        paySuccessGoTo();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            activity.showToast("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "6001")) {
                                activity.showToast("取消支付");
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                activity.showToast("网络连接出错");
                            } else {
                                activity.showToast("支付失败");
                            }
                        }
                        // Every non-9000 status reaches this point after its toast, so listeners
                        // get 404 for cancelled, network-error, pending and other outcomes alike.
                        Intent intent = new Intent();
                        intent.setAction("RELOAD_ORDER_STATE");
                        intent.putExtra("payState", 404);
                        manager.sendBroadcast(intent);
                    }
                }
                break;
                default:
                    break;
            }
        };
    };

    //支付失败跳转
    private void payFailGoTo(){
        // Packs money, type, source and product under their original keys and opens the pay-fail
        // screen through ARouter.
        Bundle bundle = new Bundle();
        bundle.putDouble("payMoney", payMoney);
        bundle.putInt("type", type);
        bundle.putString("sourceId", sourceId);
        bundle.putString("productId", productId);
        ARouter.getInstance().build("/nurse/education_course/activity/PayFailActivity").with(bundle).navigation(activity);
    }


    //支付成功跳转
    private void paySuccessGoTo(){

        // productId goes out under the key meetingId. Type 4 opens the hotel success screen and
        // other nonzero types open the enrolment screen, both through navigation(activity, 888) so
        // the host gets that request code back. Type 0 only shows a toast.
        Bundle bundle = new Bundle();

        bundle.putDouble("payMoney", payMoney);
        bundle.putInt("type", type);
        bundle.putString("sourceId", sourceId);    //会议的Id
        bundle.putString("meetingId", productId);  //酒店关联的会议的Id
        bundle.putString("payState", "支付成功");
        if(type == 4){                                                                //缴纳酒店费
            ARouter.getInstance().build("/meeting/activity/HotelPaySuccessActivity").with(bundle).navigation(activity, 888);
        }else if(type == 0){                                                          //缴纳其他费
            activity.showToast("支付成功");
        }else{                                                                        //缴纳报名费
            ARouter.getInstance().build("/meeting/activity/EnrolmentPaySuccessActivity").with(bundle).navigation(activity, 888);
        }
    }

}
