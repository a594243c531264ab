/*
 * Calls LoginNewModelImpl directly, with no screens, against the server started by StandIn. Each
 * call gets a fresh Result, whose await runs the main looper until onSuccess or onFailed has
 * fired. The tests cover password and SMS code sign-in, a single token refresh and the failure
 * messages the server returns.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.valteren.newchat.bean.LoginTokenBean;
import com.valteren.newchat.bean.UserInfoNewBean;
import com.valteren.newchat.model.ILoginNewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.LoginNewModelImpl;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in through the app's LoginNewModelImpl against the stand-in user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ILoginNewModel model;

    @Before
    public void setUp() {
        StandIn.start();
        // Built after StandIn.start, on the Robolectric application, so preferences are already
        // cleared.
        model = new LoginNewModelImpl(RuntimeEnvironment.getApplication());
    }

    @Test
    public void passwordSignInAndRefresh() {
        Result signIn = new Result();
        model.login("YOUR_CLIENT_ID", "13800000001", "abc12345", "password", "Android", signIn);
        LoginTokenBean token = (LoginTokenBean) signIn.await().bean;
        assertEquals("Bearer", token.getToken_type());
        // The access token is dot-separated; its middle part, decoded as URL-safe Base64, is user
        // JSON parsed into UserInfoNewBean.
        UserInfoNewBean user = JsonUtils.getBaseBean(new String(Base64.decode(token.getAccess_token().split("\\.")[1], Base64.URL_SAFE)), UserInfoNewBean.class);
        assertEquals("s2021001", user.getItcode());
        assertEquals("张三", user.getName());
        assertEquals("计算机2101班", user.getClass_name());

        Result refresh = new Result();
        model.refreshToken("YOUR_CLIENT_ID", "refresh_token", token.getRefresh_token(), refresh);
        // A refresh must issue a new access token.
        assertNotEquals(token.getAccess_token(), ((LoginTokenBean) refresh.await().bean).getAccess_token());

        // a refresh token is good for one refresh only
        Result reuse = new Result();
        model.refreshToken("YOUR_CLIENT_ID", "refresh_token", token.getRefresh_token(), reuse);
        assertEquals("登录已过期，请重新登录", reuse.await().msg);
    }

    @Test
    public void smsCodeSignIn() {
        Result sent = new Result();
        model.authCode("13800000002", "Login", sent);
        // A null message means onFailed never ran, so the code was sent.
        assertNull(sent.await().msg);
        Result signIn = new Result();
        // The code is read from the server's record, which authCode just filled, so the two calls
        // must come in this order.
        model.login("YOUR_CLIENT_ID", "13800000002", StandInServer.smsCode("13800000002"), "sms_code", "Android", signIn);
        assertNull(signIn.await().msg);
    }

    @Test
    public void wrongPasswordUnknownAccountAndBadRefreshTokenFail() {
        Result wrong = new Result();
        model.login("YOUR_CLIENT_ID", "13800000001", "wrong123", "password", "Android", wrong);
        // A known phone number with the wrong password and an unknown number fail with different
        // messages.
        assertEquals("密码错误", wrong.await().msg);
        Result unknown = new Result();
        model.login("YOUR_CLIENT_ID", "13812345678", "abc12345", "password", "Android", unknown);
        assertEquals("账号不存在", unknown.await().msg);
        Result bad = new Result();
        model.refreshToken("YOUR_CLIENT_ID", "refresh_token", "not-a-token", bad);
        assertEquals("登录已过期，请重新登录", bad.await().msg);
    }

    /**
     * Collects one answer: bean is set only on success, msg only on failure, and done by either.
     */
    private static class Result implements OnResponseListener<Object> {
        Object bean;
        String msg;
        boolean done;

        @Override
        public void onSuccess(Object bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void onFailed(String msg, String tag) {
            this.msg = msg;
            done = true;
        }

        Result await() {
            // Fails after StandIn's 30 s cap if neither callback runs.
            StandIn.waitFor(() -> done);
            return this;
        }
    }
}
