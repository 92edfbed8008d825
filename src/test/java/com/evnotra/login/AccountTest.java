/*
 * Drives the login module's screens under Robolectric against the shared stub server from
 * TestSupport, whose Store holds users and the verification codes sent. Each test starts an
 * activity, fills fields with type(), taps buttons, and waits until the screen finishes or a new
 * toast appears. click() and login() reduce that outcome to the toast text, or to null when the
 * screen closed. Successful flows chain screens through next(), which builds the activity the
 * previous screen started from its intent. Validation tests check the toast each bad field
 * produces, in the order the screen checks the fields.
 */
package com.evnotra.login;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.login.activity.ForgotPasswordActivity;
import com.evnotra.login.activity.LoginPasswordActivity;
import com.evnotra.login.activity.RegisterActivity;
import com.evnotra.login.activity.RegisterSetUserInfoActivity;
import com.evnotra.login.activity.ResetPasswordActivity;
import com.evnotra.login.activity.UserRegisterProtocalActivity;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.utils.MD5Util;
import com.evnotra.stub.AccountApi;
import com.evnotra.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import static com.evnotra.TestSupport.server;
import static com.evnotra.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgot and reset password, agreement and disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared server state: tests add users and read verification codes here, and separate phone
     * numbers keep each test's records apart.
     */
    private final Store store = server().store;

    @Test
    public void logsInAndShowsThePassword() {
        LoginPasswordActivity a = start(LoginPasswordActivity.class);
        EditText password = a.findViewById(R.id.edt_password);
        type(a, R.id.edt_mobile, "13800000001");
        password.setText("abc123");
        a.findViewById(R.id.btn_see_password).performClick();
        // Tapping the eye swaps the transformation so the password shows as plain text.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        a.findViewById(R.id.btn_login).performClick();
        // The login screen closes on success; the cached login state, user and token are checked
        // afterwards.
        waitUntil(a::isFinishing);
        assertTrue(ZwiniCacheUtil.getLoginState());
        assertEquals("王丽", ZwiniCacheUtil.getUserInfo().getName());
        // The locally saved token must map to user 1 on the server, which shows it came from this
        // login.
        assertEquals("1", store.userId(CommonCacheUtil.getToken()));
    }

    @Test
    public void registersInTwoStepsThenLogsIn() {
        String phone = "13911110001";
        RegisterActivity r = start(RegisterActivity.class);
        type(r, R.id.edit_mobile, phone);
        r.findViewById(R.id.btn_send_verifycode).performClick();
        // Waits for the server's reply toast, since the code request is asynchronous.
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        Button send = r.findViewById(R.id.btn_send_verifycode);
        // While the countdown runs, the send button cannot be clicked and shows a resend label.
        assertFalse(send.isClickable());
        assertTrue(send.getText().toString().startsWith("重新发送"));
        // Reads the code the server stored for this phone under the "register" purpose, as an SMS
        // would deliver it.
        type(r, R.id.edit_verify_code, AccountApi.code(store, "register", phone));
        r.findViewById(R.id.btn_next).performClick();
        waitUntil(r::isFinishing);

        // The info screen is built from the intent the code screen sent, which carries the phone
        // on.
        RegisterSetUserInfoActivity s = next(r, RegisterSetUserInfoActivity.class);
        fillUserInfo(s, "abc123", "abc123");
        s.findViewById(R.id.btn_register).performClick();
        waitUntil(s::isFinishing);
        assertEquals("恭喜你，账号注册成功，请登录！", ShadowToast.getTextOfLatestToast());

        login(phone, "abc123");
        AdUser user = ZwiniCacheUtil.getUserInfo();
        assertTrue(ZwiniCacheUtil.getLoginState());
        assertEquals("张敏", user.getName());
        assertEquals("敏敏", user.getNickname());
        // Position row 2 ("护士长") is saved as identity 3.
        assertEquals(3, user.getIdentity());
        assertEquals("示例医院", user.getUnitname());
        assertEquals(phone, user.getUsername());
    }

    @Test
    public void resetsAForgottenPassword() {
        String phone = "13911110002";
        // Seeds the user straight into the store instead of going through registration.
        addUser(phone, "old111");
        ForgotPasswordActivity f = start(ForgotPasswordActivity.class);
        type(f, R.id.edit_mobile, phone);
        f.findViewById(R.id.btn_send_verifycode).performClick();
        // No toast is awaited here; the code appearing in the store marks the request as done.
        waitUntil(() -> AccountApi.code(store, "reset", phone) != null);
        type(f, R.id.edit_verify_code, AccountApi.code(store, "reset", phone));
        f.findViewById(R.id.btn_next).performClick();
        waitUntil(f::isFinishing);

        ResetPasswordActivity r = next(f, ResetPasswordActivity.class);
        type(r, R.id.edt_newPassword1, "new222");
        type(r, R.id.edt_newPassword2, "new222");
        r.findViewById(R.id.btn_finish).performClick();
        waitUntil(r::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // The old password no longer works and the new one logs in (null means the login screen
        // closed).
        assertEquals("用户名或密码错误", login(phone, "old111"));
        assertNull(login(phone, "new222"));
    }

    @Test
    public void showsTheAgreementAndTheDisclaimer() {
        RegisterActivity r = start(RegisterActivity.class);
        r.findViewById(R.id.tv_user_protocol).performClick();
        UserRegisterProtocalActivity agreement = next(r, UserRegisterProtocalActivity.class);
        assertEquals("用户协议", agreement.getTitle().toString());
        // The page text is read from what the WebView was asked to load.
        assertTrue(page(agreement).contains("用户协议"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRegisterProtocalActivity.class)
                .putExtra("type", "1");
        UserRegisterProtocalActivity disclaimer = Robolectric.buildActivity(UserRegisterProtocalActivity.class, intent).setup().get();
        assertEquals("版权声明", disclaimer.getTitle().toString());
        assertTrue(page(disclaimer).contains("版权声明"));
    }

    @Test
    public void loginChecksPhoneAndPassword() {
        // A ten-digit number gets the 11-digit prompt, and a password of one space counts as
        // empty.
        assertEquals("请您输入11位手机号", login("1380000000", "abc123"));
        assertEquals("请输入密码", login("13800000001", " "));
        // A wrong password and an unknown number both get the same message.
        assertEquals("用户名或密码错误", login("13800000001", "abc124"));
        assertEquals("用户名或密码错误", login("13999999999", "abc123"));
        assertFalse(ZwiniCacheUtil.getLoginState());
    }

    @Test
    public void verifyCodeChecks() {
        RegisterActivity r = start(RegisterActivity.class);
        type(r, R.id.edit_mobile, "138000000");
        // Both buttons check the number first, so the missing code is reported only once the
        // number has 11 digits.
        assertEquals("请您输入11位手机号", click(r, R.id.btn_send_verifycode));
        assertEquals("请您输入11位手机号", click(r, R.id.btn_next));
        type(r, R.id.edit_mobile, "13800000001");
        assertEquals("请输入验证码", click(r, R.id.btn_next));
        // Sending a code to an already registered number is refused.
        assertEquals("该手机号已注册", click(r, R.id.btn_send_verifycode));

        String phone = "13911110003";
        type(r, R.id.edit_mobile, phone);
        assertEquals("获取验证码成功", click(r, R.id.btn_send_verifycode));
        // Picks a six-digit code that is certain to differ from the real one, whatever that is.
        String wrong = AccountApi.code(store, "register", phone).equals("111111") ? "222222" : "111111";
        type(r, R.id.edit_verify_code, wrong);
        assertEquals("验证码错误", click(r, R.id.btn_next));
        // A wrong code keeps the screen open.
        assertFalse(r.isFinishing());

        ForgotPasswordActivity f = start(ForgotPasswordActivity.class);
        type(f, R.id.edit_mobile, "13999999998");
        // The forgot-password screen refuses numbers that are not registered.
        assertEquals("该手机号未注册", click(f, R.id.btn_send_verifycode));
    }

    @Test
    public void userInfoChecksEachField() {
        // Started directly with the phone in the "mobieNo" extra, so the code step is skipped.
        RegisterSetUserInfoActivity s = Robolectric.buildActivity(RegisterSetUserInfoActivity.class,
                new Intent().putExtra("mobieNo", "13911110004")).setup().get();
        // Fields are filled one at a time, and each click reports the first field still failing:
        // name, nickname, position, hospital, password, confirmation.
        assertEquals("请您输入姓名", click(s, R.id.btn_register));
        type(s, R.id.edt_user_name, "张敏");
        assertEquals("请您输入昵称", click(s, R.id.btn_register));
        type(s, R.id.edt_user_nick, "敏敏");
        assertEquals("请您选择职务", click(s, R.id.btn_register));
        pickPosition(s, 2);
        assertEquals("请输入您所属的医院", click(s, R.id.btn_register));
        type(s, R.id.edt_user_hospital, "示例医院");
        assertEquals("请您输入密码", click(s, R.id.btn_register));
        type(s, R.id.edt_password1, "abc12");
        // Five characters fail the length rule.
        assertEquals("密码长度6到20位，必须是字母+数字组合", click(s, R.id.btn_register));
        type(s, R.id.edt_password1, "abc12_");
        // An underscore passes the length rule but fails the letters-and-digits rule.
        assertEquals("密码只支持字母和数字！", click(s, R.id.btn_register));
        type(s, R.id.edt_password1, "abc123");
        assertEquals("请再次输入确认密码！", click(s, R.id.btn_register));
        type(s, R.id.edt_password2, "abc124");
        assertEquals("两次密码输入不一致，请重新输入!", click(s, R.id.btn_register));
        // the phone has not passed the code step
        type(s, R.id.edt_password2, "abc123");
        // Every field is valid, but registration is still refused because no code was verified for
        // this phone.
        assertEquals("请先验证手机号", click(s, R.id.btn_register));

        // a clear button shows while its field has text and empties it
        s.findViewById(R.id.delBtn0).performClick();
        assertEquals("", ((EditText) s.findViewById(R.id.edt_user_name)).getText().toString());
        assertFalse(s.findViewById(R.id.delBtn0).isShown());
    }

    @Test
    public void resetChecksEachField() {
        String phone = "13911110005";
        addUser(phone, "old111");
        ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("mobieNo", phone)).setup().get();
        assertEquals("请您输入新密码", click(r, R.id.btn_finish));
        type(r, R.id.edt_newPassword1, "abcdefghij1234567");
        assertEquals("密码长度6到20位，必须是字母+数字组合", click(r, R.id.btn_finish));
        // A space inside the password fails the letters-and-digits rule.
        type(r, R.id.edt_newPassword1, "abc 123");
        assertEquals("密码只支持字母和数字！", click(r, R.id.btn_finish));
        type(r, R.id.edt_newPassword1, "new222");
        assertEquals("请再次输入确认密码！", click(r, R.id.btn_finish));
        type(r, R.id.edt_newPassword2, "new223");
        assertEquals("两次密码输入不一致，请重新输入!", click(r, R.id.btn_finish));
        // no reset without a validated code
        type(r, R.id.edt_newPassword2, "new222");
        assertEquals("请先验证手机号", click(r, R.id.btn_finish));
        // The refused reset leaves the old password working.
        assertNull(login(phone, "old111"));
    }

    private void addUser(String phone, String password) {
        JSONObject user = new JSONObject();
        // The id is the phone read as a number, and the password is stored hashed with
        // MD5Util.getMD5Str.
        user.put("id", Long.parseLong(phone));
        user.put("username", phone);
        user.put("name", "测试");
        user.put("password", MD5Util.getMD5Str(password));
        store.users.put(phone, user);
    }

    private static void fillUserInfo(RegisterSetUserInfoActivity s, String password1, String password2) {
        type(s, R.id.edt_user_name, "张敏");
        type(s, R.id.edt_user_nick, "敏敏");
        pickPosition(s, 2);
        assertEquals("护士长", ((TextView) s.findViewById(R.id.tv_register_position)).getText().toString());
        type(s, R.id.edt_user_hospital, "示例医院");
        type(s, R.id.edt_password1, password1);
        type(s, R.id.edt_password2, password2);
    }

    /** Opens the position list and picks the row at index. */
    private static void pickPosition(Activity a, int index) {
        a.findViewById(R.id.rl_register_position).performClick();
        // The position list opens in a popup; the application shadow returns the latest popup
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_select);
        // Passes the row's view, position and id, so the list's item-click listener runs as it
        // would on a tap.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // Picking a row closes the popup.
        assertFalse(popup.isShowing());
    }

    /** Logs in on the login screen: null when it closed, else the toast it showed. */
    private static String login(String phone, String password) {
        LoginPasswordActivity a = start(LoginPasswordActivity.class);
        type(a, R.id.edt_mobile, phone);
        type(a, R.id.edt_password, password);
        String toast = click(a, R.id.btn_login);
        // A finished screen means success, and any toast is then dropped.
        return a.isFinishing() ? null : toast;
    }

    /** Clicks and waits for the screen to close or a new toast: that toast, or null. */
    private static String click(Activity a, int id) {
        // Comparing toast counts, not the latest text, tells a new toast apart from one left by an
        // earlier step.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        waitUntil(() -> a.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // If the screen closed without showing a new toast, the result is null.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    private static String page(Activity a) {
        WebView web = a.findViewById(R.id.wb_protocal);
        // read as a data URL reads it: base64 whole, otherwise only up to a '#' (the fragment)
        waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        ShadowWebView.LoadData page = shadowOf(web).getLastLoadData();
        // Base64 data is decoded as UTF-8; plain data is cut at the first '#', because a browser
        // treats the rest as the fragment.
        return "base64".equals(page.encoding) ? new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8) : page.data.split("#")[0];
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The screen a started next, started from the intent it sent. */
    private static <T extends Activity> T next(Activity a, Class<T> type) {
        // Fails the test if the screen started a different activity than expected.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
