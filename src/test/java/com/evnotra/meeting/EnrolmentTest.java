/*
 * Drives the meeting enrolment screens under Robolectric against the stub server. Each test logs a
 * user in, fills step one through enrol, moves on with next, then checks prices, prompts, payment
 * outcomes and what the server store holds. Screens opened for a result run through
 * startedForResult and answer back through giveBack. orders and signUp read the store's pay and
 * meeting bags. Each test uses its own user id, so its sign-up key (user id, a bar, then m1001)
 * never collides with another test's.
 */
package com.evnotra.meeting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evnotra.TestSupport;
import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.meeting.activity.AddPartnerActivity;
import com.evnotra.meeting.activity.EnrolmentActivity;
import com.evnotra.meeting.activity.EnrolmentPaySuccessActivity;
import com.evnotra.meeting.activity.EnrolmentReserveHotelActivity;
import com.evnotra.meeting.activity.HomeMeetingDetailActicity;
import com.evnotra.meeting.activity.InvoiceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import static com.evnotra.meeting.MeetingTests.login;
import static com.evnotra.meeting.MeetingTests.text;
import static com.evnotra.meeting.MeetingTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Enrolment with companions, costs, invoice, submit and pay, success, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EnrolmentTest {

    /**
     * Caches a user with a name and a username before starting the screen, which the first test
     * relies on to find the name field prefilled. The extras are given as alternating key and
     * value pairs, and step one's company, post and mailbox fields are filled so only the name and
     * mobile come from elsewhere.
     */
    private static EnrolmentActivity enrol(String userId) {
        login(userId);
        AdUser user = new AdUser();
        user.setName("张三");
        user.setUsername("13800000000");
        ZwiniCacheUtil.saveUserInfo(user);
        // The extras passed here are the meeting id m1001, the phone 55501234 and the area code
        // 010.
        EnrolmentActivity a = MeetingTests.start(EnrolmentActivity.class, "meetingId", "m1001", "phone", "55501234", "phoneAreaCode", "010");
        type(a, R.id.et_company_name, "第一医院");
        type(a, R.id.et_post, "护士长");
        type(a, R.id.et_mailbox, "zhang@hospital.cn");
        return a;
    }

    /**
     * Sets the text directly rather than simulating key presses, so only the final value reaches
     * the screen's checks.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A click alone is not enough before reading costs: this waits until step two is visible and
     * its pay grid both exists and has an adapter.
     */
    private static void next(EnrolmentActivity a) {
        a.findViewById(R.id.tv_next).performClick();
        TestSupport.waitUntil(() -> a.findViewById(R.id.tv_enrolment2).getVisibility() == View.VISIBLE && a.findViewById(R.id.gv_pay) != null
                && ((android.widget.GridView) a.findViewById(R.id.gv_pay)).getAdapter() != null);
    }

    /** Runs the screen a click started (for a result) and hands its result back. */
    private static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        // Takes the next intent the screen started for a result and first checks it names the
        // expected class, so a wrong target fails here. setup then runs that screen up to resumed
        // with the same intent and extras.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * Rebuilds a request intent for the target's class and replays the target's result code and
     * data into the origin's result handler, as if the second screen had finished.
     */
    private static void giveBack(Activity from, Activity to) {
        shadowOf(from).receiveResult(new Intent(from, to.getClass()), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> orders() {
        // The pay bag's orders entry is cast unchecked to a list of JSON objects. A different
        // stored type would fail at the cast or on first use.
        return (List<JSONObject>) TestSupport.server().store.bag("pay").get("orders");
    }

    @SuppressWarnings("unchecked")
    private static JSONObject signUp(String userId) {
        // Sign-ups are keyed by user id, a bar, then the meeting id, e.g. "enrol-1|m1001".
        return ((Map<String, JSONObject>) TestSupport.server().store.bag("meeting").get("signUps")).get(userId + "|m1001");
    }

    @Test
    public void enrolWithACompanionAndAnInvoiceThenAFailedPaymentLeavesTheOrderUnpaid() {
        EnrolmentActivity a = enrol("enrol-1");
        // The name comes from the cached user set up in enrol, not from typing.
        assertEquals("张三", ((EditText) a.findViewById(R.id.et_name)).getText().toString());
        // province from the popup
        a.findViewById(R.id.rl_province).performClick();
        ListView provinces = MeetingTests.popup().getContentView().findViewById(R.id.lv_select);
        // Picks the first province. The check after it only asks for some non-empty text, not a
        // particular province.
        provinces.performItemClick(null, 0, 0);
        assertTrue(text(a, R.id.tv_province).length() > 0);
        // a companion
        a.findViewById(R.id.rl_add_partner).performClick();
        AddPartnerActivity partner = startedForResult(a, AddPartnerActivity.class);
        type(partner, R.id.et_name, "李四");
        type(partner, R.id.et_mobile, "13900000000");
        type(partner, R.id.et_post, "护士");
        partner.findViewById(R.id.tv_girl).performClick();
        partner.findViewById(R.id.tv_submit).performClick();
        // The companion screen reports success with code 100. The invoice screen below uses 200
        // when opened from enrolment.
        assertEquals(100, shadowOf(partner).getResultCode());
        giveBack(a, partner);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_partner_list).getVisibility());

        next(a);
        // The period shown is the ticket's date range joined by a dash, with both dates in
        // year-month-day form.
        assertEquals("2026-11-01-2027-03-31", text(a, R.id.tv_time));
        // 2 people: the 2-4 tier of the current period
        assertTrue(text(a, R.id.tv_sum).endsWith("¥1400"));
        assertEquals("¥1400确定支付", text(a, R.id.tv_confirm_pay));
        a.findViewById(R.id.tv_confirm_pay).performClick();
        // Pay is refused while an invoice is wanted but no invoice details exist yet.
        assertEquals("您选择需要发票，请完善发票信息", toast());
        // the invoice, prefilled from step 1
        a.findViewById(R.id.rl_invoice_info).performClick();
        InvoiceInfoActivity invoice = startedForResult(a, InvoiceInfoActivity.class);
        assertEquals("第一医院", ((EditText) invoice.findViewById(R.id.et_name)).getText().toString());
        type(invoice, R.id.et_person_identifier, "91110000000000000X");
        invoice.findViewById(R.id.tv_next).performClick();
        // Result code 200 is what lets the enrolment screen take the invoice back and show its
        // title at the next check.
        assertEquals(200, shadowOf(invoice).getResultCode());
        giveBack(a, invoice);
        assertEquals("第一医院", text(a, R.id.tv_invoice_info));

        a.findViewById(R.id.tv_confirm_pay).performClick();
        android.app.Dialog pay = MeetingTests.paySheet(a);
        // The sheet formats the same amount with a space and two decimals: 1400 becomes "¥
        // 1400.00".
        assertEquals("¥ 1400.00", text(pay, R.id.tv_money));
        pay.findViewById(R.id.btn_pay).performClick();
        // The enrolment screen closes whatever the outcome, so the failure is seen through the
        // toast and the stored order.
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("支付失败", toast());
        // findFirst().get() throws if this user has no order, failing the test there.
        JSONObject order = orders().stream().filter(o -> "enrol-1".equals(o.getString("userId"))).findFirst().get();
        assertEquals(0, order.getIntValue("status"));
        // A delta of 0 means the stored cost must be exactly 1400.0.
        assertEquals(1400.0, order.getDoubleValue("cost"), 0);
        // the edited invoice keeps the ticket's invoice type
        assertEquals(1, signUp("enrol-1").getJSONObject("adMeetingInvoice").getIntValue("invoiceType"));

        // the detail now offers to finish: the order comes back and goes to the pay sheet again
        HomeMeetingDetailActicity detail = MeetingTests.start(HomeMeetingDetailActicity.class, "meetingId", "m1001");
        // The button label changes only after the detail has loaded this user's unfinished
        // sign-up, so the test waits for it.
        TestSupport.waitUntil(() -> "完成报名".equals(text(detail, R.id.btn_meeting_apply)));
        // WeChat: the OpenSDK finds no WeChat app here
        detail.findViewById(R.id.btn_meeting_apply).performClick();
        android.app.Dialog weChat = MeetingTests.paySheet(detail);
        weChat.findViewById(R.id.rl_wei_chat).performClick();
        weChat.findViewById(R.id.btn_pay).performClick();
        assertEquals("未安装微信客户端", toast());
        // The next click must not start until the previous pay fragment has gone.
        TestSupport.waitUntil(() -> detail.getFragmentManager().findFragmentByTag("PAY_FRAGMENT") == null);
        // Alipay again, continuing the same order
        detail.findViewById(R.id.btn_meeting_apply).performClick();
        android.app.Dialog again = MeetingTests.paySheet(detail);
        again.findViewById(R.id.rl_alipay).performClick();
        // Clearing earlier toasts makes the wait below see a fresh failure toast, not the one from
        // the first attempt.
        org.robolectric.shadows.ShadowToast.reset();
        again.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitUntil(() -> "支付失败".equals(toast()) && detail.getFragmentManager().findFragmentByTag("PAY_FRAGMENT") == null);
        // Two failed attempts on the same order leave its status at 0.
        assertEquals(0, order.getIntValue("status"));
    }

    @Test
    public void eachInputIsChecked() {
        EnrolmentActivity a = enrol("enrol-2");
        // Each row holds a field id as text, a bad value and the expected toast. Its mobile value
        // has ten digits.
        String[][] cases = {
                {"" + R.id.et_name, "", "请输入姓名/姓名请控制在10个字以内"},
                {"" + R.id.et_company_name, " ", "请输入单位名称/单位名称请控制在10个字以内"},
                {"" + R.id.et_post, "", "请输入职务/职务请控制在10个字以内"},
                {"" + R.id.et_mobile, "1380000000", "请输入手机号/手机号格式有误，请重新输入"},
                {"" + R.id.et_mailbox, "zhang@", "请输入邮箱/邮箱格式有误，请重新输入"}};
        // Each bad value goes in alone and the field's earlier value is put back after, so every
        // row tests a single field.
        for (String[] c : cases) {
            EditText field = a.findViewById(Integer.parseInt(c[0]));
            String good = field.getText().toString();
            field.setText(c[1]);
            a.findViewById(R.id.tv_next).performClick();
            assertEquals(c[2], toast());
            field.setText(good);
        }
        // After every rejected click the form is still on step one.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_enrolment1).getVisibility());
    }

    @Test
    public void theTierFollowsTheNumberOfPeople() {
        EnrolmentActivity a = enrol("enrol-3");
        // With the female option chosen and no companions, one person costs ¥800.
        a.findViewById(R.id.tv_girl).performClick();
        next(a);
        assertTrue(text(a, R.id.tv_sum).endsWith("¥800"));
        // Goes back to step one before adding companions.
        a.findViewById(R.id.tv_up).performClick();
        StringBuilder four = new StringBuilder("[");
        // Builds four companions, 同行0 to 同行3, with mobiles 13900000000 to 13900000003 and sex 1,
        // as one JSON array string.
        for (int i = 0; i < 4; i++) {
            four.append(i == 0 ? "" : ",").append("{\"name\":\"同行").append(i).append("\",\"mobile\":\"1390000000").append(i).append("\",\"sex\":1,\"title\":\"护士\"}");
        }
        // The click makes the screen start the companion screen for a result, which the call below
        // answers with code 100 directly instead of running that screen.
        a.findViewById(R.id.rl_add_partner).performClick();
        shadowOf(a).receiveResult(new Intent(a, AddPartnerActivity.class), 100,
                new Intent().putExtra("adMeetingFollowerList", four.append("]").toString()));
        a.findViewById(R.id.tv_next).performClick();
        // The enrolling user plus four companions makes five people, priced at ¥3000.
        TestSupport.waitUntil(() -> text(a, R.id.tv_sum).endsWith("¥3000"));
        assertEquals("¥3000确定支付", text(a, R.id.tv_confirm_pay));

        // the saved sign-up comes back on the next visit, companions and sex included
        ActivityController<EnrolmentActivity> againScreen = Robolectric.buildActivity(EnrolmentActivity.class,
                new Intent(a, EnrolmentActivity.class).putExtra("meetingId", "m1001")).setup();
        EnrolmentActivity again = againScreen.get();
        // A fresh screen with only the meeting id restores the saved sign-up, and its companion
        // list shows the four companions.
        TestSupport.waitUntil(() -> again.findViewById(R.id.ll_partner_list).getVisibility() == View.VISIBLE);
        assertEquals(4, ((ListView) again.findViewById(R.id.lv_partner)).getAdapter().getCount());
        again.findViewById(R.id.tv_next).performClick();
        TestSupport.waitUntil(() -> again.findViewById(R.id.tv_enrolment2).getVisibility() == View.VISIBLE);
        // The stored sex is 0 for this user, who chose the female option in step one.
        assertEquals(0, signUp("enrol-3").getIntValue("sex"));
        // once closed, the screen no longer hears the pay outcome
        againScreen.pause().stop().destroy();
        // A synchronous broadcast with payState 200, sent after destroy, must not finish the
        // closed screen.
        LocalBroadcastManager.getInstance(a).sendBroadcastSync(new Intent("RELOAD_ORDER_STATE").putExtra("payState", 200));
        assertFalse(again.isFinishing());
        // saved but not submitted: the detail offers to finish the enrolment
        HomeMeetingDetailActicity detail = MeetingTests.start(HomeMeetingDetailActicity.class, "meetingId", "m1001");
        TestSupport.waitUntil(() -> "完成报名".equals(text(detail, R.id.btn_meeting_apply)));
        detail.findViewById(R.id.btn_meeting_apply).performClick();
        // Tapping the finish button on the detail opens the enrolment screen again.
        assertEquals(EnrolmentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onSiteEnrolmentEndsOnTheSuccessScreenThatOffersHotels() {
        EnrolmentActivity a = enrol("enrol-4");
        next(a);
        // On-site payment changes the confirm label to a finish label and prices one person at
        // ¥1200.
        a.findViewById(R.id.tv_scene_pay).performClick();
        assertEquals("完成报名", text(a, R.id.tv_confirm_pay));
        assertTrue(text(a, R.id.tv_sum).endsWith("¥1200"));
        a.findViewById(R.id.tv_required_invoice).performClick();
        a.findViewById(R.id.tv_confirm_pay).performClick();
        TestSupport.waitUntil(a::isFinishing);
        // With no online payment, confirming finishes the screen and starts a success screen
        // titled with a success message.
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals("报名成功", success.getStringExtra("title"));

        EnrolmentPaySuccessActivity done = Robolectric.buildActivity(EnrolmentPaySuccessActivity.class, success).setup().get();
        // The hotel button appears only once the success screen has loaded the meeting, so the
        // test waits for it.
        TestSupport.waitUntil(() -> done.findViewById(R.id.tv_reserve_hotel).getVisibility() == View.VISIBLE);
        assertEquals("欢迎报名参加2027全国护理管理高峰论坛大会。", text(done, R.id.tv_name));
        done.findViewById(R.id.tv_reserve_hotel).performClick();
        Intent hotel = shadowOf(done).getNextStartedActivity();
        assertEquals(EnrolmentReserveHotelActivity.class.getName(), hotel.getComponent().getClassName());
        // The hotel screen receives the same meeting id.
        assertEquals("m1001", hotel.getStringExtra("meetingId"));

        // an invoice added later (from My orders) is stored with the sign-up
        JSONObject signUp = signUp("enrol-4");
        // The sign-up's own id is passed under the meetingId key, along with a content extra.
        InvoiceInfoActivity invoice = MeetingTests.start(InvoiceInfoActivity.class, "meetingId", signUp.getString("id"), "content", "非会员");
        // Each row holds a field id, a bad value, the expected toast and a good value to restore.
        // The remark is 501 copies of one character, one over the 500 limit, and its good value is
        // empty.
        String[][] cases = {
                {"" + R.id.et_name, "", "请输入抬头/抬头请控制在30个字以内", "第一医院"},
                {"" + R.id.et_person_identifier, "", "请输入纳税人识别号", "91110000000000000X"},
                {"" + R.id.et_sign, " ", "请输入收件人/收件人请控制在10个字以内", "张三"},
                {"" + R.id.et_tel_phone, "138", "请输入手机号/手机号格式有误，请重新输入", "13800000000"},
                {"" + R.id.et_email, "x", "请输入邮箱/邮箱格式有误，请重新输入", "zhang@hospital.cn"},
                {"" + R.id.et_remark, new String(new char[501]).replace('\0', '备'), "备注内容请控制在500个字内", ""}};
        for (String[] c : cases) {
            type(invoice, Integer.parseInt(c[0]), c[1]);
            invoice.findViewById(R.id.tv_next).performClick();
            assertEquals(c[2], toast());
            type(invoice, Integer.parseInt(c[0]), c[3]);
        }
        invoice.findViewById(R.id.tv_next).performClick();
        TestSupport.waitUntil(invoice::isFinishing);
        // Opened this way, the invoice screen finishes with code 100, not the 200 it returned
        // during enrolment.
        assertEquals(100, shadowOf(invoice).getResultCode());
        // The invoice title is read back from the stub store's sign-up after saving.
        assertEquals("第一医院", signUp.getJSONObject("adMeetingInvoice").getString("title"));
    }
}
