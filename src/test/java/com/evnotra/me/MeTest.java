package com.evnotra.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.login.activity.ForgotPasswordActivity;
import com.evnotra.login.activity.LoginPasswordActivity;
import com.evnotra.me.activity.HomeMeActivity;
import com.evnotra.me.activity.ModifyPersonalInfoActivity;
import com.evnotra.me.activity.MyCollectionActivity;
import com.evnotra.me.activity.MyCourseActivity;
import com.evnotra.me.activity.NicknameActivity;
import com.evnotra.me.activity.SettingActivity;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.utils.MD5Util;
import com.evnotra.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.evnotra.TestSupport.server;
import static com.evnotra.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the mine screens, reached from the mine tab as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private final Store store = server().store;

    @Test
    public void personalInfoPositionAndAvatar() throws Exception {
        JSONObject user = loginAs("13922220001");
        ModifyPersonalInfoActivity p = open(R.id.rl_user_head, ModifyPersonalInfoActivity.class);
        waitUntil(() -> "阿云".equals(text(p, R.id.tv_nickname)));
        assertEquals("赵云", text(p, R.id.tv_name));
        assertEquals("护士", text(p, R.id.tv_post));
        assertEquals("示例医院", text(p, R.id.tv_hosp));
        assertEquals("13922220001", text(p, R.id.tv_mobile));

        p.findViewById(R.id.rl_post).performClick();
        pick(popup(), R.id.lv_select, 2);
        waitUntil(() -> "护士长".equals(text(p, R.id.tv_post)));
        assertEquals(3, user.getLongValue("identity"));

        // avatar: gallery, crop, upload to the server's Qiniu endpoint, then editAdUser
        p.findViewById(R.id.rl_header_layout).performClick();
        popup().getContentView().findViewById(R.id.takePictureFromLib).performClick();
        ShadowActivity shadow = shadowOf(p);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitUntil(() -> !user.getString("picId").isEmpty());
        String key = user.getString("picId");
        assertEquals(key, ZwiniCacheUtil.getUserInfo().getPicId());
        byte[] uploaded = (byte[]) store.bag("uploads").get(key);
        assertArrayEquals(uploaded, get("/media/" + key));
        assertEquals((byte) 0xFF, uploaded[0]); // a JPEG
    }

    @Test
    public void nicknameAndHospital() {
        JSONObject user = loginAs("13922220002");
        ModifyPersonalInfoActivity p = open(R.id.rl_user_head, ModifyPersonalInfoActivity.class);
        p.findViewById(R.id.rl_nickname).performClick();
        NicknameActivity n = next(p, NicknameActivity.class);
        EditText field = n.findViewById(R.id.et_nickname);
        assertEquals("阿云", field.getText().toString());
        field.setText("一二三四五六七八九十百千");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        field.setText("  ");
        assertEquals("不可为空，不超过10个字", save(n));
        field.setText(" 小赵 ");
        assertEquals("修改成功", save(n));
        assertTrue(n.isFinishing());
        assertEquals("小赵", user.getString("nickname"));
        assertEquals("小赵", ZwiniCacheUtil.getUserInfo().getNickname());

        p.findViewById(R.id.rl_hosp).performClick();
        NicknameActivity h = next(p, NicknameActivity.class);
        EditText hospital = h.findViewById(R.id.et_nickname);
        hospital.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, hospital.length());
        hospital.setText("");
        assertEquals("不可为空，不超过20个字", save(h));
        hospital.setText("示例第三医院");
        assertEquals("修改成功", save(h));
        assertEquals("示例第三医院", user.getString("unitname"));
        assertEquals("示例第三医院", ZwiniCacheUtil.getUserInfo().getUnitname());
    }

    @Test
    public void myCoursesAndCollection() throws Exception {
        loginAs("13922220003");
        MyCourseActivity empty = open(R.id.rl_4, MyCourseActivity.class);
        waitUntil(() -> empty.findViewById(com.evnotra.core.R.id.ll_render_empty).isShown());
        assertEquals("没有找到相关课程", text(empty, com.evnotra.core.R.id.tv_render_empty));

        post("/nurseinfo-web/app/vedio/watchHistory", "vId=101&pId=10101");
        post("/nurseinfo-web/app/vedio/addCollectionRecord", "id=101");
        MyCourseActivity courses = open(R.id.rl_4, MyCourseActivity.class);
        ListView list = courses.findViewById(R.id.xlv_my_course);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("静脉输液规范操作", text(row, R.id.tv_my_course_name));
        assertEquals("共2章6课时", text(row, R.id.tv_sum));
        assertTrue(text(row, R.id.tv_my_time).startsWith("最近学习：20"));

        MyCollectionActivity collection = open(R.id.rl_5, MyCollectionActivity.class);
        ListView favorites = collection.findViewById(R.id.xlv_my_collection);
        waitUntil(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() > 2);
        row = favorites.getAdapter().getView(1, null, favorites);
        assertEquals("静脉输液规范操作", text(row, R.id.tv_my_course_name));
        assertEquals("免费", text(row, R.id.tv_my_price));
    }

    @Test
    public void settingsClearCacheChangePasswordAndLogOut() {
        loginAs("13922220004");
        SettingActivity s = open(R.id.rl_3, SettingActivity.class);
        waitUntil(() -> text(s, R.id.tv_cacheSize).endsWith("M"));
        s.findViewById(R.id.rl_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evnotra.nurse.ui.R.id.btn_positive).performClick();
        assertEquals("0.0M", text(s, R.id.tv_cacheSize));

        s.findViewById(R.id.rl_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ForgotPasswordActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        s.findViewById(R.id.rl_4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.evnotra.nurse.ui.R.id.btn_negative).performClick();
        assertTrue(ZwiniCacheUtil.getLoginState());
        s.findViewById(R.id.rl_4).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evnotra.nurse.ui.R.id.btn_positive).performClick();
        assertTrue(s.isFinishing());
        assertFalse(ZwiniCacheUtil.getLoginState());
        assertFalse(CommonCacheUtil.getLoginState());
        assertEquals(0, ZwiniCacheUtil.getUserInfo().getId());
        assertEquals("", CommonCacheUtil.getToken());

        HomeMeActivity home = Robolectric.buildActivity(HomeMeActivity.class).setup().get();
        assertEquals("未登录", text(home, R.id.tv_nurse_name));
        home.findViewById(R.id.rl_1).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** A fresh account with the phone, logged in through the login screen; its server record. */
    private JSONObject loginAs(String phone) {
        JSONObject user = new JSONObject();
        user.put("id", Long.parseLong(phone));
        user.put("username", phone);
        user.put("password", MD5Util.getMD5Str("abc123"));
        user.put("name", "赵云");
        user.put("nickname", "阿云");
        user.put("identity", 1L);
        user.put("unitname", "示例医院");
        user.put("picId", "");
        store.users.put(phone, user);
        LoginPasswordActivity a = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(com.evnotra.login.R.id.edt_mobile)).setText(phone);
        ((EditText) a.findViewById(com.evnotra.login.R.id.edt_password)).setText("abc123");
        a.findViewById(com.evnotra.login.R.id.btn_login).performClick();
        waitUntil(a::isFinishing);
        assertEquals(phone, CommonCacheUtil.getUserId());
        return user;
    }

    /** Clicks the row of the mine tab and returns the screen it opened. */
    private static <T extends Activity> T open(int row, Class<T> type) {
        HomeMeActivity home = Robolectric.buildActivity(HomeMeActivity.class).setup().get();
        home.findViewById(row).performClick();
        return next(home, type);
    }

    private static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the title bar's "保存" and waits for the toast. */
    private static String save(Activity a) {
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(com.evnotra.core.R.id.right_text).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(PopupWindow popup, int listId, int index) {
        ListView list = popup.getContentView().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A request with the logged-in user's token, as the app sends it. */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("token", CommonCacheUtil.getToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(read(c), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"success\":true"));
        return answer;
    }

    private static byte[] get(String path) throws Exception {
        return read((HttpURLConnection) new URL(server().baseUrl() + path).openConnection());
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
