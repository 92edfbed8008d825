/*
 * Shows a hotel booking form for one meeting. It loads the meeting's hotel pay rule, lets the user
 * add room requests in another screen, totals their prices and submits the booking with a name and
 * mobile number. The room list, the total label and the list height are all refreshed from the
 * shared adMeetingSignRoomReqDTO list whenever onActivityResult replaces its contents. The pay
 * button's label, set from the pay rule reply, later decides whether a submitted booking opens the
 * payment sheet or goes straight to the success screen. A local order-state broadcast can close
 * the screen.
 */
package com.evnotra.meeting.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONArray
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.meeting.AdHotelPayRule
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomReqDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.MeetingRoomListAdapter
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.ui.view.AlertDialogCostDescription
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.evnotra.pay.PayFragment
import com.lidroid.xutils.exception.HttpException

import java.util.ArrayList
import java.util.HashMap

@Route(path = "/meeting/activity/EnrolmentReserveHotelActivity")
class EnrolmentReserveHotelActivity : BaseActivity(), View.OnClickListener {

    private var tvCostDescription: TextView? = null
    private var tvPay: TextView? = null
    private var tvAddHotel: TextView? = null

    private var meetingRoomListAdapter: MeetingRoomListAdapter? = null
    /**
     * Room requests chosen so far. The list is passed to AddHotelActivity and refilled in place
     * from its result, then summed by setPayCost and sent as a JSON array by pay.
     */
    private val adMeetingSignRoomReqDTO = ArrayList<AdMeetingSignRoomReqDTO>()
    /**
     * Read from the launching bundle in setUpUI, and it stays "0" when the bundle has no
     * meetingId.
     */
    var meetingId: String = "0"

    private var statusReceiver: StatusReceiver? = StatusReceiver()
    private var manager: LocalBroadcastManager? = null

    override fun setUpUI(savedInstanceState: Bundle?) {
        val rootView = layoutInflater.inflate(R.layout.meeting_enrolment_reserve_hotel, null)
        setContentView(rootView)
        setTitle("预定酒店")

        // The receiver is registered before any view work and unregistered in onDestroy, so it
        // listens for the whole life of the screen.
        manager = LocalBroadcastManager.getInstance(this)
        manager!!.registerReceiver(statusReceiver!!, IntentFilter("RELOAD_ORDER_STATE"))

        meetingId = bundle.getString("meetingId", "0")
        tvCostDescription = findViewById<TextView>(R.id.tv_cost_description)
        tvPay = findViewById<TextView>(R.id.tv_pay)
        tvAddHotel = findViewById<TextView>(R.id.tv_add_hotel)
        tvCostDescription!!.setOnClickListener(this)
        tvPay!!.setOnClickListener(this)
        tvAddHotel!!.setOnClickListener(this)

        // getData only starts the request. The adapter, total and list height below are set up at
        // once from the still-empty list, so the total first shows ¥0.
        getData()
        meetingRoomListAdapter = MeetingRoomListAdapter(this, adMeetingSignRoomReqDTO!!)
        findViewById<ListView>(R.id.lv_hotel).adapter = meetingRoomListAdapter
        setPayCost()
        setListViewHeightBasedOnChildren(findViewById<ListView>(R.id.lv_hotel), meetingRoomListAdapter)
    }

    /**
     * Closes the screen when the broadcast carries payState 200, or when it has no payState at
     * all, since a missing extra reads as the 404 default. Any other value leaves the screen open.
     */
    inner class StatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val payState = intent.getIntExtra("payState", 404)
            if (payState == 404) {
                finish()
            }
            if (payState == 200) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        manager?.unregisterReceiver(statusReceiver!!)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Starts AddHotelActivity with request code 100 and the current rooms. The reply is
            // handled in onActivityResult when it returns with result code 100.
            R.id.tv_add_hotel -> {
                val bundle = Bundle()
                bundle.putString("meetingId", meetingId)
                bundle.putSerializable("adMeetingSignRoomReqDTO", adMeetingSignRoomReqDTO)
                TransitionUtil.startActivityForResult(this, AddHotelActivity::class.java, bundle, 100)
            }
            R.id.tv_cost_description -> {
                showCostDescription()
            }
            // The name needs only one non-blank character. The mobile number must be exactly 11
            // characters after trimming, so eleven digits with spaces around them pass, while ten
            // digits are stopped with a toast.
            R.id.tv_pay -> {
                val name = findViewById<EditText>(R.id.et_name).text.toString()
                if (StringUtils.isEmptyTrim(name.trim())) {
                    showToast("请输入姓名/姓名请控制在10个字以内")
                    return
                }
                val mobile = findViewById<EditText>(R.id.et_mobile).text.toString()
                // The length check uses the trimmed text, the value that gets sent.
                if (StringUtils.isEmptyTrim(mobile.trim()) || mobile.trim().length != 11) {
                    showToast("请输入手机号/手机号格式有误，请重新输入")
                    return
                }
                // Both values are read again from the fields and trimmed, so surrounding spaces
                // never reach the request.
                pay(findViewById<EditText>(R.id.et_name).text.toString().trim(), findViewById<EditText>(R.id.et_mobile).text.toString().trim())
            }
        }
    }

    /**
     * Fetches the meeting's hotel pay rule. A hotel rule gets the pay-now label and a visible cost
     * description link. Otherwise the button reads as a booking confirmation and the link is
     * hidden. On failure or an unsuccessful result both views are left untouched.
     */
    private fun getData() {
        showLoading2("")
        val params = HashMap<String, String>()
        params.put("meetingId", meetingId)
        HttpUtil.sendPostRequest(this, MeetingApiUrls.HOTEL_PAY_RULE, params, false, object:HttpStringCallback<String>(){
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess){
                    val vo = result.toObject(AdHotelPayRule::class.java)
                    if (vo.isHotel){
                        findViewById<TextView>(R.id.tv_pay).setText("立即支付")
                        findViewById<TextView>(R.id.tv_cost_description).visibility = View.VISIBLE
                    }else{
                        findViewById<TextView>(R.id.tv_pay).setText("确认预定")
                        findViewById<TextView>(R.id.tv_cost_description).visibility = View.GONE
                    }
                }else{
                    showToast(result.errMsg)
                }
            }
        })
    }

    /**
     * Sends the meeting id, the contact details and the whole room list, serialized by fastjson as
     * a JSON array under "data".
     */
    private fun pay(name: String, mobile: String) {
        showLoading2("")

        val param = HashMap<String, String>()
        param.put("meetingId", meetingId)
        param.put("name", name)
        param.put("mobile", mobile)
        param.put("data", JSONArray.toJSON(adMeetingSignRoomReqDTO).toString())


        HttpUtil.sendPostRequest(this, MeetingApiUrls.SIGN_ROOM_ADD, param, false, object: HttpStringCallback<String>(){
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(result: BaseResult) {
                dismissProgressDialog()
                if (result.isSuccess){
                    // The label written by getData picks the flow. For a hotel rule, result.data
                    // is passed to PayFragment together with the displayed total. Otherwise
                    // result.data is handed to the success screen as its meetingId, and this
                    // screen closes.
                    if ("立即支付" == findViewById<TextView>(R.id.tv_pay).text.toString()){
                        // The amount is parsed back from the total label: rooms priced 300 and 200
                        // give "¥500", the part after ¥ is "500", and times 100 that becomes
                        // 50000.0.
                        val payFragment = PayFragment.newInstance(
                                (findViewById(R.id.tv_pay_coin)as TextView).text.toString().split("¥")[1].toDouble()*100,
                                result.data,
                                4,
                                result.data,
                                1,
                                0,
                                false)
                        payFragment.show(fragmentManager, "PAY_FRAGMENT")
                    }else{
                        val bundle = Bundle()
                        bundle.putString("meetingId", result.data)
                        TransitionUtil.startActivity(this@EnrolmentReserveHotelActivity,
                                HotelPaySuccessActivity::class.java, bundle)
                        finish()
                    }

                }else{
                    showToast(result.errMsg)
                }
            }
        })



    }

    /**
     * Only result code 100 is handled. The rooms come back as a JSON string that replaces the
     * current list, after which the adapter, the total and the list height are refreshed in that
     * order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == 100) {
            if (data!!.extras!!.get("adMeetingSignRoomReqDTO").toString() != null) {
                val baseResult = BaseResult()
                adMeetingSignRoomReqDTO!!.clear()
                adMeetingSignRoomReqDTO.addAll(baseResult.jsonToArray(data.extras!!.get("adMeetingSignRoomReqDTO").toString(), AdMeetingSignRoomReqDTO::class.java))
                if (meetingRoomListAdapter != null) {
                    meetingRoomListAdapter!!.notifyDataSetChanged()
                    setPayCost()
                    setListViewHeightBasedOnChildren(findViewById<ListView>(R.id.lv_hotel), meetingRoomListAdapter)
                }
            }
        }
    }

    private fun showCostDescription() {
        val alertDialogCostDescription= AlertDialogCostDescription(this)
        alertDialogCostDescription.setClose {view -> alertDialogCostDescription.dismiss() }
        alertDialogCostDescription.show()
    }
    /**
     * Sums priceSum over all room requests as an integer and writes it in red after a smaller ¥
     * sign, so an empty list shows ¥0. pay parses this text, so the ¥ prefix must stay.
     */
    fun setPayCost(){
        var price = 0
        if (!BaseUtil.isEmpty(adMeetingSignRoomReqDTO)) {
            for (vos in adMeetingSignRoomReqDTO) {
                price += vos.priceSum
            }
        }
        (findViewById(R.id.tv_pay_coin)as TextView).text=Html.fromHtml("<small><small><font color=#FF342F>¥</font></small></small><font color=#FF342F>"+price.toString()+"</font>")
    }
    /**
     * Sets the ListView height so every row fits. It returns without change when no adapter is
     * given.
     */
    fun setListViewHeightBasedOnChildren(listView: ListView , listAdapter: BaseAdapter?) {

        if (listAdapter == null) {
            return;
        }

        var totalHeight: Int = 0;

        // listAdapter.getCount()返回数据项的数目

        for (i in 0..listAdapter.count - 1 )  {

            // 计算子项View 的宽高

            var listItem: View  = listAdapter.getView(i, null, listView );

            // measure(0, 0) passes unspecified specs, so each row reports its own natural height.
            listItem.measure(0, 0);

            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }


        var params: ViewGroup.LayoutParams = listView.layoutParams;

        // Dividers sit only between rows: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 =
        // 364. maxOf keeps an empty list at 0 instead of subtracting one divider.
        params.height = totalHeight + (listView.dividerHeight * maxOf(listAdapter.count - 1, 0));

        // listView.getDividerHeight()获取子项间分隔符占用的高度，params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }

}
