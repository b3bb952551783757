// Stand-in for the maker's sign-in server (com.yc.basis): no SMS leaves here and sign-in is local.
package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class HttpCommon {
    /** "Sends" the SMS code: succeeds at once, nothing is sent. */
    public static void sms(String phone, BaseHttpListener listener) {
        listener.success(phone);
    }

    /** Signs in with any code: stores a local token and a user named after the phone. */
    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        User user = new User();
        user.name = phone;
        user.photo = "";
        user.vip = false;
        user.time = 0;
        SPUtils.setToken("local-" + phone);
        SPUtils.setUser(user);
        EventBus.getDefault().post(new LoginEventEntity("1"));
        listener.success(user);
    }

    /** The stored user for a signed-in user; an error for a guest. */
    public static void getUserInfo(BaseHttpListener listener) {
        if (SPUtils.isLogin()) {
            listener.success(SPUtils.getUser());
        } else {
            listener.error("未登录");
        }
    }
}
