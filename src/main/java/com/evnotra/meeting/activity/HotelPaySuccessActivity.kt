/*
 * Shows the screen reached after a hotel payment, where tapping the hotel-info text loads room
 * bookings for the meeting and lists them in a popup. The flow is setUpUI, which reads meetingId
 * and wires the click, then onClick, then getOrderInfo, which sends a GET request, and on success
 * showSelectPopupWindow. The popup lives in a field so a new request can replace a visible one and
 * onDestroy can close it. While the popup is open, the activity window is dimmed, and the popup's
 * dismiss listener undoes this.
 */
package com.evnotra.meeting.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.PopupWindow.OnDismissListener
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomListDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.PopuWindowHotelAdapter
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException

@Route(path = "/meeting/activity/HotelPaySuccessActivity")
class HotelPaySuccessActivity : BaseActivity(), OnClickListener {


    /**
     * Starts as "0" and is replaced from the bundle in setUpUI. It is sent as the sourceId request
     * parameter.
     */
    private var meetingId = "0"
    private var tvCheckHotelInfo: TextView? = null
    /**
     * Holds the popup from the latest request. It is null until the first successful request.
     */
    private var selectPopupWindow: PopupWindow? = null
    override fun setUpUI(savedInstanceState: Bundle?) {
        val content = layoutInflater.inflate(R.layout.meeting_activity_pay_success_hotel, null)
        setContentView(content)
        title = "支付成功"
        // The !! throws if the activity was started without extras. A bundle without the key still
        // yields "0".
        meetingId = bundle!!.getString("meetingId", "0")
        tvCheckHotelInfo = findViewById<TextView>(R.id.tv_check_hotel_info)
        tvCheckHotelInfo!!.setOnClickListener(this)
    }

    override fun onDestroy() {
        // Closing the popup before the activity goes away keeps its window from outliving the
        // activity.
        selectPopupWindow?.dismiss()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_check_hotel_info ->                 //查看酒店详情
                getOrderInfo(v)
        }
    }

    private fun getOrderInfo(v:View) {
        // The loading dialog is closed in both callbacks, so both failure and success end the
        // spinner.
        showLoading2("")
        val params = HashMap<String, String>()
        params["sourceId"] = meetingId
        params["type"] = "4"
        HttpUtil.sendGetRequest(this, MeetingApiUrls.GET_ROOM_LIST, params, false,
                object : HttpStringCallback<String>() {
                    override fun onFailed(exception: HttpException?, msg: String?) {
                        dismissProgressDialog()
                        showToast(msg)
                    }

                    override fun onSucceed(result: BaseResult) {
                        dismissProgressDialog()
                        if (result.isSuccess) {
                            // Parses the response into room records, which become the popup's
                            // rows.
                            val list = result.toArray(AdMeetingSignRoomListDTO::class.java)
                            showSelectPopupWindow(v,list)
                        } else {
                            showToast(result.errMsg)
                        }
                    }
                })
    }

    private fun showSelectPopupWindow(v: View, list: List<AdMeetingSignRoomListDTO>) {
        // Replacing a visible popup dismisses it first. Its listener sets alpha back to 1, and the
        // new popup then dims the window to 0.7 again.
        if (selectPopupWindow != null && selectPopupWindow!!.isShowing) {
            selectPopupWindow!!.dismiss()
            selectPopupWindow = null
        }
        val mSelectView = LayoutInflater.from(this).inflate(R.layout.popu_window_pay,
                                                           null)
        selectPopupWindow = PopupWindow(mSelectView, LayoutParams.MATCH_PARENT,
                                        LayoutParams.MATCH_PARENT)
        // Focusable lets the popup take key input such as the back key.
        selectPopupWindow!!.isFocusable = true
        selectPopupWindow!!.height = LayoutParams.MATCH_PARENT
        selectPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        selectPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        val lvSelect = mSelectView.findViewById<ListView>(R.id.lv_pay)

        val costTitle = mSelectView.findViewById<TextView>(R.id.tv_cost_title)
        costTitle.text = "酒店预定信息"

        val selectAdapter = PopuWindowHotelAdapter(this,
                                              list as ArrayList<AdMeetingSignRoomListDTO>)
        lvSelect.adapter = selectAdapter
        mSelectView.findViewById<View>(R.id.btn_cancel).setOnClickListener(
                object : OnClickListener {
                    override fun onClick(view: View) {
                        // Dismissing here also runs the dismiss listener set below, which restores
                        // the window brightness.
                        selectPopupWindow!!.dismiss()
                    }
                })

        selectPopupWindow!!.animationStyle = R.style.popupWindowAnimationToDown
        selectPopupWindow!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        val lp = getWindow().attributes
        // Alpha 0.7 dims the whole activity window behind the popup until onDismiss sets it back
        // to 1.
        lp.alpha = 0.7f
        getWindow().attributes = lp
        selectPopupWindow!!.setOnDismissListener(object : OnDismissListener {

            // Runs on every dismissal, whether from the cancel button, a replacement or onDestroy.
            override fun onDismiss() {
                val lp = getWindow().attributes
                lp.alpha = 1f
                getWindow().attributes = lp

            }
        })
    }
}
