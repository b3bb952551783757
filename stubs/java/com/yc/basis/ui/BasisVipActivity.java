// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.PayTypeEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership screen base: loads the plans and pay ways, keeps the chosen plan and orders it
 * through typeListener when a pay row is tapped. The subclass sets the views and the adapter.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View wxZfLayout, zfbZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index = 0;
    protected PayTypeEntity payType = new PayTypeEntity();

    /** Asks a guest to sign in. */
    protected abstract void login();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        HttpVip.getVipList(new BaseHttpListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object data) {
                mData.clear();
                mData.addAll((List<VipEntity>) data);
            }

            @Override
            public void error(String msg) {
            }
        });
        HttpVip.getPayType(new BaseHttpListener() {
            @Override
            public void success(Object data) {
                payType = (PayTypeEntity) data;
            }

            @Override
            public void error(String msg) {
            }
        });
        adapter.notifyDataSetChanged();
        wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
        zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
        wxZfLayout.setOnClickListener(this);
        zfbZfLayout.setOnClickListener(this);
        wxZf.setOnClickListener(this);
        zfbZf.setOnClickListener(this);
    }

    /** Taps on the pay rows are handled here; all others go on to baseClick. */
    @Override
    public void onClick(View v) {
        if (v == wxZfLayout || v == wxZf) {
            pay(true);
        } else if (v == zfbZfLayout || v == zfbZf) {
            pay(false);
        } else {
            super.onClick(v);
        }
    }

    private void pay(boolean weChat) {
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        showLoadLayout();
        VipEntity plan = index >= 0 && index < mData.size() ? mData.get(index) : null;
        HttpVip.order(plan, weChat, typeListener);
    }

    public void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    /** "到期时间:" with the end date for a member, bare otherwise. */
    protected void setTimeText(User user, TextView view) {
        if (user != null && user.vip) {
            view.setText("到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            view.setText("到期时间:");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity payEntity) {
        Toaster.toast(payEntity.msg);
        if ("支付成功".equals(payEntity.msg)) {
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }
}
