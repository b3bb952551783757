package com.yc.sleep.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;

/** WeChat sign-in and payment through WeChat's open SDK. */
public class WeChatPay {
    /** The app's WeChat app id for sign-in; the maker's is not known here. */
    public static final String WX_APP_ID = "";

    /** Asks WeChat to sign the user in. */
    public static void weChatLogin(Context context) {
        IWXAPI api = api(context, WX_APP_ID);
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /** Sends WeChat the pay request for the order. */
    public static void pay(Activity activity, WeChatPayEntity order) {
        IWXAPI api = api(activity, order.appid);
        if (api == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.packageValue = order.packageValue;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.sign = order.sign;
        api.sendReq(req);
    }

    /** The registered API, or null (after telling the user) when WeChat is not installed. */
    private static IWXAPI api(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("您还未安装微信客户端");
            return null;
        }
        api.registerApp(appId);
        return api;
    }
}
