// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

public abstract class MeBasisFragment extends BaseFragment {
    protected ImageView userPhoto;
    protected TextView userName;
    protected TextView login;
    protected TextView vip;
    protected ImageView vipKg;

    @Override
    protected int setLayout() {
        return R.layout.basis_fragment_me;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.basis_me_top));
        userPhoto = (ImageView) findViewById(R.id.basis_me_photo);
        userName = (TextView) findViewById(R.id.basis_me_name);
        login = (TextView) findViewById(R.id.basis_me_login);
        vip = (TextView) findViewById(R.id.basis_me_vip);
        vipKg = (ImageView) findViewById(R.id.basis_me_ad);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        setVipText();
    }

    @Override
    public void baseClick(View v) {
        if (v == login) {
            if (SPUtils.isLogin()) {
                SPUtils.setToken("");
                SPUtils.setUser(null);
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (v == vip) {
            startVipActivity();
        }
    }

    protected void vivo() {
        if ("vivo".equals(WalleChannelReader.getChannel(getContext()))) {
            vipKg.setVisibility(View.GONE);
        }
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();
}
