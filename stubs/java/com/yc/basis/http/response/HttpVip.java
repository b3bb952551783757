// Stand-in for the maker's billing server (com.yc.basis): it lists plans and writes orders; it never makes anyone a member.
package com.yc.basis.http.response;

import com.yc.basis.entity.PayTypeEntity;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class HttpVip {
    /** Receives the order for the chosen pay way, or error() when none could be made. */
    public interface PayTypeListener {
        void weChat(WeChatPayEntity e);

        void aliPay(String orderInfo);

        void error();
    }

    private static final List<VipEntity> PLANS = Arrays.asList(
            new VipEntity("1", "月卡", "15", "15"),
            new VipEntity("2", "季卡", "38", "38"),
            new VipEntity("3", "年卡", "98", "98"));

    /** Answers success(List<VipEntity>). */
    public static void getVipList(BaseHttpListener listener) {
        listener.success(new ArrayList<>(PLANS));
    }

    /** Answers success(PayTypeEntity): both pay ways are on. */
    public static void getPayType(BaseHttpListener listener) {
        PayTypeEntity type = new PayTypeEntity();
        type.isWxPay = true;
        type.isZfbPay = true;
        listener.success(type);
    }

    /** Writes an order for plan, paid by WeChat or else Alipay. */
    public static void order(VipEntity plan, boolean weChat, PayTypeListener listener) {
        if (plan == null) {
            listener.error();
            return;
        }
        String orderNo = "local-" + plan.id + "-" + System.currentTimeMillis();
        if (weChat) {
            WeChatPayEntity e = new WeChatPayEntity();
            e.appid = "";
            e.partnerid = "";
            e.prepayid = orderNo;
            e.packageValue = "Sign=WXPay";
            e.noncestr = UUID.randomUUID().toString().replace("-", "");
            e.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            e.sign = "";
            listener.weChat(e);
        } else {
            listener.aliPay("out_trade_no=" + orderNo + "&product_id=" + plan.id
                    + "&subject=" + plan.name + "&total_amount=" + plan.zfbMoney);
        }
    }
}
