/*
 * Fills the inherited "me" page of MeBasisFragment. It shows the user's photo and name with a
 * logout label when a token is stored, and guest placeholders with a login label otherwise. It
 * also sets the VIP switch and the membership label with an expiry date, and opens the login
 * dialog or VipActivity when the base class asks.
 */
package com.yc.sleep.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.sleep.R;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.ui.VipActivity;

public class MeFragment extends MeBasisFragment {


    @Override
    protected void setUser() {
        vivo();
        // Login state here depends on whether the token is empty, not on SPUtils.isLogin.
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        // For members the ad switch follows the stored ad setting. A time greater than 1000 is
        // formatted as a yyyy-MM-dd expiry after the label; otherwise the label stands alone.
        // Non-members always get the switch off.
        if(SPUtils.isVip()){
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            if(time > 1000){
                vip.setText("会员中心" + "   到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            }else{
                vip.setText("会员中心");
            }
        }else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        // Makes web addresses, email addresses and phone numbers in linkTv clickable.
        Linkify.addLinks((TextView) findViewById(R.id.linkTv), Linkify.ALL);
    }

    @Override
    protected void login() {
        // The dialog opens only for guests; a logged-in user gets no action here.
        if (!SPUtils.isLogin()) {
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
