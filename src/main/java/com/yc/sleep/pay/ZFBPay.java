/*
 * Runs an Alipay payment off the main thread and announces the outcome on EventBus. startAlipay
 * stores the activity and order string in static fields, then starts a new thread running
 * payRunnable. payRunnable calls payV2 and passes the result map to mHandler. The handler posts a
 * success PayEntity for status 9000 and a failure one for any other status. Because the inputs sit
 * in shared static fields, each run reads whatever the latest startAlipay call stored.
 */
package com.yc.sleep.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {
    private static final int SDK_PAY_FLAG = 1001;
    private static Activity myActivity;
    private static String orderInfo="";
    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(myActivity);
            // payV2 is a synchronous call, so it runs here on a worker thread and its result is
            // handed back through mHandler.
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    public static void startAlipay(Activity activity,String info){
        myActivity=activity;
        orderInfo=info;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
