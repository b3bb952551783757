/*
 * Implements the membership purchase screen on top of BasisVipActivity, which supplies the plan
 * list mData, the selected index, the payType flags, the payment listener slot and the pay views.
 * initView binds the views, installs a listener that hands server orders to the WeChat or Alipay
 * SDK wrappers, and sets up a grid adapter that draws each plan. initData shows a login dialog for
 * guests; for logged-in users it shows the cached expiry and then refreshes user info from the
 * server. A login result event arriving on the main thread updates the expiry text again.
 */
package com.yc.sleep.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.sleep.R;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.pay.WeChatPay;
import com.yc.sleep.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {
    private GridView gv;
    private TextView vipName;
    private TextView time;
    private User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);

        // Each path removes the loading layout. WeChat gets the parsed order entity and Alipay
        // gets the raw order string.
        typeListener = new HttpVip.PayTypeListener() {

            @Override
            public void weChat(WeChatPayEntity wxOrderEntity) {
                WeChatPay.pay(VipActivity.this, wxOrderEntity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String orderInfo) {
                ZFBPay.startAlipay(VipActivity.this, orderInfo);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        // These fields are inherited from BasisVipActivity and must be bound here, before its own
        // logic uses them.
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        // The adapter reads the inherited mData, index and payType at bind time, so changing the
        // selection requires the grid to be redrawn.
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder helper, VipEntity item, int position) {
                View item_vip = helper.getView(R.id.ll_vip_item);
                TextView name = helper.getView(R.id.tv_vip_item_name);
                TextView zfb = helper.getView(R.id.tv_vip_item_zfb);
                TextView wx = helper.getView(R.id.tv_vip_item_wx);
                ImageView tj = helper.getView(R.id.iv_vip_tj);
                // Marks the cell selected only when its position equals the index set through
                // setIndex.
                item_vip.setSelected(position == index);
                name.setText(item.name);
                zfb.setText(DataUtils.getYuan() + item.zfbMoney);
                wx.setText(DataUtils.getYuan() + item.wxMoney);
                // A price line is shown only for a payment method that payType enables.
                wx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);

                // Binding the cell whose id equals the user's vipId also writes that plan's name
                // into the header vipName; nothing changes when the user is null or has no vipId.
                if (user != null && !DataUtils.isEmpty(user.vipId)) {
                    if (user.vipId.equals(item.id)) {
                        vipName.setText(item.name);
                    }
                }

                // Only the last plan shows the recommended badge; with three plans, position 2
                // shows it.
                if (position == mData.size() - 1) {//最后一个显示推荐
                    tj.setVisibility(View.VISIBLE);
                } else {
                    tj.setVisibility(View.GONE);
                }
            }
        };
        gv.setAdapter(adapter);
        // A tap passes the position to the inherited setIndex, which owns the selection state.
        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));
    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData runs first. A guest gets only the login dialog; a logged-in user sees the
        // cached user's expiry at once.
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            setTimeText(user, time);
            // On success the user is read again from SPUtils and the expiry text is redrawn; on
            // error the cached text stays.
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String data) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity loginEventEntity) {
        // A flag of "1" means success: the stored user is reloaded and the expiry is shown. Any
        // other flag resets the label to the bare "Expiry time:" prefix.
        if ("1".equals(loginEventEntity.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
            setTimeText(user, time);
        } else {
            Toaster.toast("登录失败");
            time.setText("到期时间:");
        }
    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }

    @Override
    public void baseClick(View view) {

    }
}
