/*
 * Drives the hotel booking screens under Robolectric against the stub server, with a different
 * login in each test. The booking screen starts the add-hotel screen for a result. Each test
 * either builds that screen from the captured intent or fakes its reply with receiveResult, using
 * result code 100 and a JSON array under "adMeetingSignRoomReqDTO". It then checks the shown
 * total, the row actions and the pay or confirm path. The helpers pick dates and lay out the room
 * grid so its child views exist. The first test's last step relies on the stub keeping the rooms
 * its booking took.
 */
package com.evnotra.meeting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnotra.TestSupport;
import com.evnotra.interact.vo.meeting.AdMeetingSignRoom;
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomListDTO;
import com.evnotra.meeting.activity.AddHotelActivity;
import com.evnotra.meeting.activity.EnrolmentReserveHotelActivity;
import com.evnotra.meeting.activity.HotelPaySuccessActivity;
import com.evnotra.meeting.adapter.PopuWindowHotelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.evnotra.meeting.MeetingTests.login;
import static com.evnotra.meeting.MeetingTests.text;
import static com.evnotra.meeting.MeetingTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotel booking, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HotelBookingTest {

    /**
     * Sets the text directly, without key events, so the screen only sees it when a later tap
     * reads the field.
     */
    private static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The month is 1-based here, but DatePickerDialog.updateDate takes a 0-based month, so 4
     * becomes 3. The positive button hands the date to the activity, and idling the main looper
     * runs whatever that posted before the caller reads a toast or a label.
     */
    private static void pickCheckOut(AddHotelActivity a, int year, int month, int day) {
        a.findViewById(R.id.tv_select_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A GridView has no child views until it is measured and laid out. The 800px exact width and
     * unbounded height give it a size, and doing this again after each tap rebinds the children to
     * the adapter's current counts.
     */
    private static View room(AddHotelActivity a, int row) {
        GridView rooms = a.findViewById(R.id.gv_room);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rooms.layout(0, 0, rooms.getMeasuredWidth(), rooms.getMeasuredHeight());
        return rooms.getChildAt(row);
    }

    /**
     * Walks the whole paid path: the cost note, each validation toast in order, a capped room
     * count, the result handed back, the pay sheet, and the rooms then shown as taken.
     */
    @Test
    public void addARoomThenBookAndPay() {
        login("hotel-1");
        EnrolmentReserveHotelActivity a = MeetingTests.start(EnrolmentReserveHotelActivity.class, "meetingId", "m1001");
        // The pay label only appears once the meeting data has arrived, so waiting for it is the
        // load signal for everything that follows.
        TestSupport.waitUntil(() -> "立即支付".equals(text(a, R.id.tv_pay)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cost_description).getVisibility());
        a.findViewById(R.id.tv_cost_description).performClick();
        android.app.Dialog cost = ShadowDialog.getLatestDialog();
        android.view.ViewGroup costBody = (android.view.ViewGroup) cost.findViewById(R.id.iv_close).getParent();
        // The third child of the close button's parent holds the cost formula text.
        assertTrue(((android.widget.TextView) costBody.getChildAt(2)).getText().toString().contains("房间数 × 入住晚数 × 房型单价"));
        cost.findViewById(R.id.iv_close).performClick();
        assertFalse(cost.isShowing());

        a.findViewById(R.id.tv_add_hotel).performClick();
        // The captured intent is used both to build AddHotelActivity and, later, to route its
        // result back to this screen.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        AddHotelActivity add = Robolectric.buildActivity(AddHotelActivity.class, started.intent).setup().get();
        // With no hotel chosen, both submit and the date picker stop at a toast asking for a hotel
        // first.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择酒店", toast());
        add.findViewById(R.id.tv_select_time).performClick();
        assertEquals("请先选择酒店", toast());
        // hotel from the popup, then its dates (the first chosen) and that date's rooms
        add.findViewById(R.id.rl_select_hotel).performClick();
        TestSupport.waitUntil(() -> MeetingTests.popup() != null
                && MeetingTests.popup().isShowing());
        ListView hotels = MeetingTests.popup().getContentView().findViewById(R.id.lv_select);
        // The stub offers two hotels, and the first is picked.
        assertEquals(2, hotels.getAdapter().getCount());
        hotels.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> add.findViewById(R.id.gv_room).getVisibility() == View.VISIBLE);
        assertEquals("国家会议中心大酒店", text(add, R.id.tv_select_hotel));
        assertEquals(2, ((GridView) add.findViewById(R.id.gv_time)).getAdapter().getCount());
        assertEquals("", text(add, R.id.tv_day)); // no check-out date yet, so no night count
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择离店时间", toast());

        // A check-out before the stay begins is refused, and the label keeps its placeholder.
        pickCheckOut(add, 2027, 4, 14);
        assertEquals("离店时间不能小于预定时间", toast());
        assertEquals("选择时间", text(add, R.id.tv_select_time));
        pickCheckOut(add, 2027, 4, 17);
        // The second pick gives a stay of two nights, and that count shows in tv_day.
        assertTrue(text(add, R.id.tv_day).contains("2"));
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请至少选择一个房型", toast());

        // plus stops at what is left; a room type with none left stays at 0
        int left = Integer.parseInt(text(room(add, 0), R.id.tv_sum).replace("剩余", ""));
        // The loop taps plus one time more than the cap allows. For example, with 3 left it taps 4
        // times and the count must still read 3.
        for (int i = 0; i <= left; i++) {
            room(add, 0).findViewById(R.id.tv_add).performClick();
        }
        assertEquals(String.valueOf(left), text(room(add, 0), R.id.tv_room_sum));
        room(add, 1).performClick();
        room(add, 1).findViewById(R.id.tv_add).performClick();
        assertEquals("0", text(room(add, 1), R.id.tv_room_sum));
        add.findViewById(R.id.tv_submit).performClick();
        // 100 is the result code the booking screen accepts from AddHotelActivity.
        assertEquals(100, shadowOf(add).getResultCode());
        JSONObject booked = JSON.parseArray(shadowOf(add).getResultIntent().getStringExtra("adMeetingSignRoomReqDTO")).getJSONObject(0);
        assertEquals(2, booked.getIntValue("day"));
        // priceSum is rooms × 500 unit price × 2 nights. For example, 3 rooms give 3 × 500 × 2 =
        // 3000.
        assertEquals(left * 500 * 2, booked.getIntValue("priceSum"));

        shadowOf(a).receiveResult(started.intent, 100, shadowOf(add).getResultIntent());
        // The booking screen's total comes from the returned priceSum.
        assertEquals("¥" + left * 500 * 2, text(a, R.id.tv_pay_coin));
        a.findViewById(R.id.tv_pay).performClick();
        // An empty name is the first check on pay.
        assertEquals("请输入姓名/姓名请控制在10个字以内", toast());
        type(a, R.id.et_name, "张三");
        // A ten-digit mobile number is rejected by the next check.
        type(a, R.id.et_mobile, "1380000000");
        a.findViewById(R.id.tv_pay).performClick();
        assertEquals("请输入手机号/手机号格式有误，请重新输入", toast());
        type(a, R.id.et_mobile, "13800000000");
        a.findViewById(R.id.tv_pay).performClick();
        android.app.Dialog pay = MeetingTests.paySheet(a);
        // The pay sheet shows the same total with two decimals. For example, 3 rooms give "¥
        // 3000.00".
        assertEquals("¥ " + left * 1000 + ".00", text(pay, R.id.tv_money));
        pay.findViewById(R.id.iv_close_popup).performClick();
        // the booking took the rooms: none of that type is left now
        AddHotelActivity again = Robolectric.buildActivity(AddHotelActivity.class, started.intent).setup().get();
        again.findViewById(R.id.rl_select_hotel).performClick();
        TestSupport.waitUntil(() -> MeetingTests.popup().isShowing());
        ((ListView) MeetingTests.popup().getContentView().findViewById(R.id.lv_select)).performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> again.findViewById(R.id.gv_room).getVisibility() == View.VISIBLE);
        assertEquals("剩余0", text(room(again, 0), R.id.tv_sum));
    }

    @Test
    public void confirmWithoutPayingThenViewTheBooking() {
        login("hotel-2");
        EnrolmentReserveHotelActivity a = MeetingTests.start(EnrolmentReserveHotelActivity.class, "meetingId", "m1002");
        // This meeting shows the confirm label instead of the pay label, so booking ends without a
        // pay sheet.
        TestSupport.waitUntil(() -> "确认预定".equals(text(a, R.id.tv_pay)));
        type(a, R.id.et_name, "王五");
        type(a, R.id.et_mobile, "13700000000");
        a.findViewById(R.id.tv_pay).performClick();
        // With name and mobile valid but no rooms added, confirming only toasts a request to add
        // rooms.
        TestSupport.waitUntil(() -> "请添加酒店房间".equals(toast()));

        a.findViewById(R.id.tv_add_hotel).performClick();
        // A hand-made reply shaped like AddHotelActivity's: one hotel, two standard rooms at 700
        // for one night, priceSum 1400.
        JSONArray list = JSON.parseArray("[{\"hotelName\":\"浦东香格里拉\",\"inDate\":\"2027/05/20\",\"outDate\":\"2027-05-21\",\"day\":1,\"priceSum\":1400,"
                + "\"rooms\":[{\"id\":\"rm2111\",\"type\":\"标准间\",\"price\":700,\"unit\":\"/间/晚\",\"bookNum\":2,\"reserveNum\":2}]}]");
        shadowOf(a).receiveResult(new Intent(a, AddHotelActivity.class), 100, new Intent().putExtra("adMeetingSignRoomReqDTO", list.toJSONString()));
        // The total is taken from priceSum.
        assertEquals("¥1400", text(a, R.id.tv_pay_coin));
        // a row opens the booking for editing
        ListView rows = a.findViewById(R.id.lv_hotel);
        // The row view comes straight from the adapter. Tapping it restarts AddHotelActivity for a
        // result, with the row index in "pos".
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals(0, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("pos", -1));

        // With rooms added, confirming finishes this screen and starts the success screen.
        a.findViewById(R.id.tv_pay).performClick();
        TestSupport.waitUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HotelPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        HotelPaySuccessActivity done = Robolectric.buildActivity(HotelPaySuccessActivity.class, next).setup().get();
        done.findViewById(R.id.tv_check_hotel_info).performClick();
        TestSupport.waitUntil(() -> MeetingTests.popup() != null
                && MeetingTests.popup().isShowing());
        View popup = MeetingTests.popup().getContentView();
        assertEquals("酒店预定信息", text(popup, R.id.tv_cost_title));
        ListView booked = popup.findViewById(R.id.lv_pay);
        View row = booked.getAdapter().getView(0, null, booked);
        assertEquals("浦东香格里拉", text(row, R.id.tv_hotel_name));
        // Each room line joins the room type and the booked count with "*".
        assertEquals("标准间*2", text(row, R.id.tv_room_type1));
        // that row's view shown again for a booking with no rooms, then for one with nine
        List<AdMeetingSignRoomListDTO> data = ((PopuWindowHotelAdapter) booked.getAdapter()).getData();
        String noRooms = "{\"hotelName\":\"浦东香格里拉\",\"inDate\":\"2027/05/22\",\"outDate\":\"2027/05/23\",\"signRooms\":[]}";
        data.add(JSON.parseObject(noRooms, AdMeetingSignRoomListDTO.class));
        // A booking with an empty room list hides the first room line.
        assertEquals(View.GONE, booked.getAdapter().getView(1, row, booked).findViewById(R.id.rl_room_1).getVisibility());
        AdMeetingSignRoomListDTO nine = JSON.parseObject(noRooms, AdMeetingSignRoomListDTO.class);
        // Nine room types are added, and the first line must still show the first of them.
        for (int i = 0; i < 9; i++) {
            nine.getSignRooms().add(JSON.parseObject("{\"roomType\":\"房型" + i + "\",\"bookNum\":1}", AdMeetingSignRoom.class));
        }
        data.add(nine);
        assertEquals("房型0*1", text(booked.getAdapter().getView(2, row, booked), R.id.tv_room_type1));
    }

    @Test
    public void deletingABookingAsksFirstAndUpdatesTheTotal() {
        login("hotel-3");
        EnrolmentReserveHotelActivity a = MeetingTests.start(EnrolmentReserveHotelActivity.class, "meetingId", "m1002");
        a.findViewById(R.id.tv_add_hotel).performClick();
        // One hotel with one room at 700 for two nights, so priceSum is 1 × 700 × 2 = 1400.
        shadowOf(a).receiveResult(new Intent(a, AddHotelActivity.class), 100, new Intent().putExtra("adMeetingSignRoomReqDTO",
                "[{\"hotelName\":\"浦东香格里拉\",\"inDate\":\"2027/05/20\",\"outDate\":\"2027-05-22\",\"day\":2,\"priceSum\":1400,"
                        + "\"rooms\":[{\"id\":\"rm2111\",\"type\":\"标准间\",\"price\":700,\"unit\":\"/间/晚\",\"bookNum\":1,\"reserveNum\":1}]}]"));
        ListView rows = a.findViewById(R.id.lv_hotel);
        // Delete first shows a confirm dialog. Its positive button removes the row, and the total
        // drops to ¥0.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("¥0", text(a, R.id.tv_pay_coin));
    }
}
