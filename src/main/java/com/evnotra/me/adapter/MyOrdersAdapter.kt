/*
 * Backs a ListView of payment orders, binding each AdPayOrderVO to a recycled row whose buttons,
 * status label and time field depend on the order's status and type codes. resetSystemTime seeds a
 * clock from the first order that carries systemTime, and a Handler loop advances it by one second
 * each second. getView compares that clock with each unpaid order's expiry and starts a
 * MyCountDownTimer per row, kept in countDownTimeMap under the row's TextView. Row buttons delete
 * an order after a confirm dialog, open the invoice screen, load hotel rooms into a bottom popup,
 * or open PayFragment. The clock loop keeps rescheduling itself until removeSystemTimer is called,
 * and the row timers run until cancelAllTimers is called.
 */
package com.evnotra.me.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.me.AdPayOrderVO
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomListDTO
import com.evnotra.me.R
import com.evnotra.me.activity.MyOrdersActivity
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.me.utils.MyCountDownTimer
import com.evnotra.nurse.ui.view.AlertDialog
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.DateUtil
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.evnotra.pay.PayFragment
import com.lidroid.xutils.exception.HttpException
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.Date

/**
 * The data list is used by reference: addData appends to it and a confirmed delete removes from
 * it, so the caller's list changes too.
 */
class MyOrdersAdapter(var activity: MyOrdersActivity, var data: ArrayList<AdPayOrderVO>) : BaseAdapter() {

    /**
     * The loading, empty-URI and failure states all show the same default image, and images are
     * cached on disk only, not in memory.
     */
    private val options: DisplayImageOptions = DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_video_img)
        .showImageForEmptyUri(R.drawable.default_video_img)
        .showImageOnFail(R.drawable.default_video_img)
        .cacheInMemory(false)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .build()
    /**
     * Keyed by the row's countdown TextView, not by order, so there is at most one entry per
     * recycled row view; getView cancels the stored timer before rebinding so a reused row never
     * keeps ticking for its previous order.
     */
    var countDownTimeMap = HashMap<TextView, MyCountDownTimer>()
    /**
     * A no-argument Handler uses the looper of the thread that builds the adapter, which is where
     * the clock runnable runs.
     */
    private val handler = Handler()
    /**
     * Stays null until resetSystemTime finds an order with systemTime; while it is null, unpaid
     * rows show no countdown. It is the same Date object as that order's systemTime field, so the
     * ticking also changes that field.
     */
    private var systemDate: Date? = null
    /**
     * Set to the deleted row's position whenever the delete request returns a response, whether or
     * not the server reports success.
     */
    var currentPosition = -1
    private var selectPopupWindow: PopupWindow? = null


    // Advances the server time by one second every second
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // The loop stops only when systemDate is null or when removeSystemTimer removes the
            // callback; otherwise it reposts itself every 1000 ms.
            if (systemDate != null) {
                systemDate!!.time = systemDate!!.time + 1000
                handler.postDelayed(this, 1000)
            }
        }
    }


    override fun getCount(): Int = data.size

    /**
     * Removing pending ticks first keeps repeated calls from stacking runnables, which would make
     * the clock advance two or more seconds per real second.
     */
    fun resetSystemTime() {
        removeSystemTimer()
        // Only the first order with a non-null systemTime is used. If none has one, systemDate
        // keeps its old value and no tick is scheduled.
        for (vo in data) {
            if (vo.systemTime != null) {
                systemDate = vo.systemTime
                handler.postDelayed(runnable, 1000)
                break
            }
        }
    }

    fun removeSystemTimer() {
        handler.removeCallbacks(runnable)
    }

    /**
     * Nothing is appended when BaseUtil.isEmpty reports extra empty. This method does not call
     * notifyDataSetChanged, so the caller must do that.
     */
    fun addData(extra: ArrayList<AdPayOrderVO>) {
        if (!BaseUtil.isEmpty(extra)) {
            data.addAll(extra)
        }
    }

    /**
     * Every bind resets the visibility of each conditional view for the known status codes,
     * because a recycled row otherwise keeps the previous order's buttons.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vo = getItem(position)
        val v: View
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.me_item_my_order, null)
            holder.tvOrderNumber = v.findViewById<TextView>(R.id.tv_order_number) //订单号
            holder.tvTime = v.findViewById<TextView>(R.id.tv_time) //时间
            holder.ivImg = v.findViewById<ImageView>(R.id.iv_img) //图标
            holder.tvName = v.findViewById<TextView>(R.id.tv_name) //名字
            holder.tvMeetingType = v.findViewById<TextView>(R.id.tv_meeting_type) //类别
            holder.tvPrice = v.findViewById<TextView>(R.id.tv_price) //价格
            holder.tvCancelOrder = v.findViewById<TextView>(R.id.tv_cancel_order)
            holder.tvGoPay = v.findViewById<TextView>(R.id.tv_go_pay)
            holder.tvDelOrder = v.findViewById<TextView>(R.id.tv_del_order)
            holder.tvOrderStatus = v.findViewById<TextView>(R.id.tv_order_status)
            holder.tvOpenInvoice = v.findViewById<TextView>(R.id.tv_open_invoice)
            holder.tvCheckInfo = v.findViewById<TextView>(R.id.tv_check_info)
            holder.tvTimeCount = v.findViewById<TextView>(R.id.tv_time_count)
            holder.tvTitle = v.findViewById<TextView>(R.id.tv_title)
            v.tag = holder
        } else {
            v = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.tvOrderNumber?.text = "订单号 " + vo.outTradeNo

        if (BaseUtil.isEmpty(vo.picId)) {
            holder.ivImg?.setImageResource(R.drawable.default_video_img)
        } else {
            ImageLoader.getInstance().displayImage(vo.picId, holder.ivImg, options)
        }
        holder.tvName?.text = vo.name
        // Only type codes 0, 2 and 4 set the tag's text and colours; any other code leaves
        // whatever the recycled row last showed.
        when (vo.type) {
            0 -> {//课程
                holder.tvMeetingType?.text = "课程"
                holder.tvMeetingType?.setTextColor(activity.resources.getColor(R.color.order_font_blue))
                holder.tvMeetingType?.setBackgroundResource(R.drawable.bg_order_type_blue)
            }
            2 -> {//会议
                holder.tvMeetingType?.text = "会议"
                holder.tvMeetingType?.setTextColor(activity.resources.getColor(R.color.order_font_red))
                holder.tvMeetingType?.setBackgroundResource(R.drawable.bg_order_type_red)
            }
            4 -> {//酒店
                holder.tvMeetingType?.text = "酒店"
                holder.tvMeetingType?.setTextColor(activity.resources.getColor(R.color.order_font_blue))
                holder.tvMeetingType?.setBackgroundResource(R.drawable.bg_order_type_blue)
            }
        }


        // Builds a small grey label followed by the red amount prefixed with ￥, formatted by
        // StringUtils.formatMoneyNumber.
        holder.tvPrice?.text = Html.fromHtml("<small><small><font color=#333333>总价 </font></small></small><font color=#EA3F2B>￥" + StringUtils.formatMoneyNumber(vo.cost) + "</font>")


        // Clearing the text and cancelling any timer bound to this TextView happen before the
        // status switch, so only status 0 can start a new one.
        val tc = countDownTimeMap[holder.tvTimeCount]
        holder.tvTimeCount!!.text = ""
        if (tc != null) {
            tc.cancel()
        }

        // Status codes handled are -9 (closed), -1 (payment failed), 0 (unpaid) and 1 (paid); any
        // other code leaves the row's previous visibility and text in place.
        when (vo.status) {
            -9 -> {//交易关闭
                holder.tvTime?.text = DateUtil.formatDate(DateUtil.TIMESTAMP_PATTERN, vo.createTime)
                holder.tvCancelOrder?.visibility = View.GONE //取消订单
                holder.tvGoPay?.visibility = View.GONE//去支付
                holder.tvDelOrder?.visibility = View.VISIBLE//删除
                holder.tvOrderStatus?.visibility = View.VISIBLE//状态

                holder.tvOpenInvoice?.visibility = View.GONE//开发票
                holder.tvCheckInfo?.visibility = View.GONE //查看信息
                holder.tvOrderStatus?.text = "交易关闭"
                holder.tvOrderStatus?.setTextColor(activity.resources.getColor(R.color.graya5))
                holder.tvTimeCount?.visibility = View.GONE
                holder.tvTitle?.visibility = View.GONE
            }
            -1 -> {//支付失败
                holder.tvTime?.text = DateUtil.formatDate(DateUtil.TIMESTAMP_PATTERN, vo.createTime)
                holder.tvCancelOrder?.visibility = View.GONE //取消订单
                holder.tvGoPay?.visibility = View.GONE//去支付
                holder.tvDelOrder?.visibility = View.VISIBLE//删除
                holder.tvOrderStatus?.visibility = View.VISIBLE//状态
                holder.tvOpenInvoice?.visibility = View.GONE//开发票
                holder.tvCheckInfo?.visibility = View.GONE //查看信息
                holder.tvOrderStatus?.text = "支付失败"
                holder.tvOrderStatus?.setTextColor(activity.resources.getColor(R.color.graya5))
                holder.tvTimeCount?.visibility = View.GONE
                holder.tvTitle?.visibility = View.GONE

            }
            0 -> {//未支付
                holder.tvCancelOrder?.visibility = View.GONE //取消订单
                holder.tvGoPay?.visibility = View.VISIBLE//去支付
                holder.tvDelOrder?.visibility = View.GONE//删除
                holder.tvOrderStatus?.visibility = View.GONE//状态
                holder.tvOpenInvoice?.visibility = View.GONE//开发票
                holder.tvCheckInfo?.visibility = View.GONE //查看信息
                holder.tvTimeCount?.visibility = View.VISIBLE
                holder.tvTitle?.visibility = View.VISIBLE
                holder.tvTime?.text = DateUtil.formatDate(DateUtil.TIMESTAMP_PATTERN, vo.createTime)
                // Unpaid orders expire 30 minutes after creation
                val endTime = Date(vo.createTime.time + 1800 * 1000)
                // Example: an order created at 10:00:00 ends at 10:30:00. With the clock at
                // 10:12:30 a countdown starts for whatever DateUtil.getDistanceTimeLong gives for
                // the two dates; with the clock at 10:31:00, or with no clock yet, both countdown
                // views are hidden.
                if (systemDate != null && systemDate!!.time < endTime.time) {
                    val time = DateUtil.getDistanceTimeLong(systemDate, endTime)
                    holder.tvTimeCount?.visibility = View.VISIBLE
                    holder.tvTitle?.visibility = View.VISIBLE
                    // The timer runs for the computed duration with 1000 ms ticks and writes into
                    // this row's countdown and title views.
                    val cdu = MyCountDownTimer(time, 1000, holder.tvTimeCount, 1, activity, holder.tvTitle)
                    cdu.start()
                    // Replaces any earlier entry for this TextView, whose timer was already
                    // cancelled above.
                    countDownTimeMap[holder.tvTimeCount!!] = cdu
                } else {
                    holder.tvTimeCount?.visibility = View.GONE
                    holder.tvTitle?.visibility = View.GONE
                }
            }

            1 -> {//交易成功
                // For paid orders only hotels (4) show the check-info button, and only meetings
                // (2) can show the invoice button; other type codes keep the previous visibility
                // of both.
                when (vo.type) {
                    0 //课程
                    -> {
                        holder.tvCheckInfo?.visibility = View.GONE //查看信息
                        holder.tvOpenInvoice?.visibility = View.GONE//开发票
                    }
                    2 //会议
                    -> {
                        holder.tvCheckInfo?.visibility = View.GONE //查看信息
                        // The invoice button appears only when invoice equals 1.
                        if (vo.invoice == 1) {
                            holder.tvOpenInvoice?.visibility = View.VISIBLE//开发票
                        } else {
                            holder.tvOpenInvoice?.visibility = View.GONE//开发票
                        }
                    }
                    4 //酒店
                    -> {
                        holder.tvCheckInfo?.visibility = View.VISIBLE //查看信息
                        holder.tvOpenInvoice?.visibility = View.GONE//开发票
                    }
                }
                // Paid rows show payTime, while every other status shows createTime.
                holder.tvTime?.text = DateUtil.formatDate(DateUtil.TIMESTAMP_PATTERN, vo.payTime)
                holder.tvCancelOrder?.visibility = View.GONE //取消订单
                holder.tvGoPay?.visibility = View.GONE//去支付
                holder.tvDelOrder?.visibility = View.GONE//删除
                holder.tvOrderStatus?.visibility = View.VISIBLE//状态
                holder.tvOrderStatus?.text = "交易成功"
                holder.tvOrderStatus?.setTextColor(activity.resources.getColor(R.color.order_status_color2))

                holder.tvTimeCount?.visibility = View.GONE
                holder.tvTitle?.visibility = View.GONE
            }
        }


        // Listeners are set again on every bind so the lambdas capture this row's current position
        // and order; on a recycled row, listeners kept from the earlier bind would act on the old
        // order.
        holder.tvDelOrder?.setOnClickListener { view ->
            cancelOrder(
                view,
                position,
                "您确定要删除该订单？"
            )
        }
        holder.tvOpenInvoice?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("invoiceType", vo.invoice)
            bundle.putString("meetingId", vo.sourceIds)
            bundle.putString("content", vo.content)
            // Opens the invoice screen with request code 100, so the result returns to
            // MyOrdersActivity's activity-result handling.
            ARouter.getInstance().build("/meeting/activity/InvoiceInfoActivity").with(bundle).navigation(activity, 100)
        }
        holder.tvCheckInfo?.setOnClickListener {
            // The row's root view is passed as the anchor whose window the room popup is shown
            // over.
            getHotelInfo(v.rootView, vo.id.toString())
        }
        // The amount passed to PayFragment is cost times 100; a cost of 25, for example, is passed
        // as 2500, and the order id is passed both as the order and the source id.
        holder.tvGoPay?.setOnClickListener {
            when (vo.type) {
                0 -> {//课程
                    PayFragment.newInstance(
                        vo.cost * 100,
                        vo.id.toString(),
                        vo.type,
                        vo.id.toString(),
                        2,
                        0,
                        false
                    ).show(activity.fragmentManager, "PAY_FRAGMENT")
                }
                else -> {
                    PayFragment.newInstance(
                        vo.cost * 100,
                        vo.id.toString(),
                        vo.type,
                        vo.id.toString(),
                        2,
                        0,
                        false
                    ).show(activity.fragmentManager, "PAY_FRAGMENT")
                }
            }
        }
        return v
    }


    /**
     * Holds the row's views after one findViewById pass, so recycled rows skip the lookups; it is
     * stored in the row's tag.
     */
    inner class ViewHolder {
        var tvOrderNumber //订单号
                : TextView? = null
        var tvTime //时间
                : TextView? = null
        var ivImg //图标
                : ImageView? = null
        var tvName //名字
                : TextView? = null
        var tvMeetingType //类别
                : TextView? = null
        var tvStatus //状态
                : TextView? = null
        var tvPrice //价格
                : TextView? = null
        var tvCancelOrder //取消订单
                : TextView? = null
        var tvGoPay //去支付
                : TextView? = null
        var tvDelOrder //删除
                : TextView? = null
        var tvOrderStatus //订单状态
                : TextView? = null
        var tvOpenInvoice //开发票
                : TextView? = null
        var tvCheckInfo //查看详情
                : TextView? = null
        var tvTimeCount //倒计时
                : TextView? = null
        var tvTitle: TextView? = null
    }


    /**
     * The loading indicator cannot be cancelled and stays up behind the dialog until either button
     * path or the network callback dismisses it.
     */
    private fun cancelOrder(view: View?, position: Int, msg: String) {
        activity.showLoading2Uncanceled("")
        val alertDialog = AlertDialog(activity)
        alertDialog.setDisplayMsg("温馨提示", msg, false)
        alertDialog.setNegative("取消") {
            alertDialog.dismiss()
            activity.dismissProgressDialog()
        }
        alertDialog.setPositive("确定"
        ) {
            val params = HashMap<String, String>()
            // The order is read by position only when the user confirms, so it is the item at that
            // index at confirm time.
            val order = data[position]
            params["id"] = "" + order.id
            HttpUtil.sendPostRequest(
                activity,
                MeApiUrls.DEL_MY_ORDERS,
                params,
                false,
                object : HttpStringCallback<String?>() {
                    // On a network failure the dialog and loading indicator are closed and the
                    // order stays in the list.
                    override fun onFailed(
                        exception: HttpException?,
                        msg: String?
                    ) {
                        activity.dismissProgressDialog()
                        alertDialog.dismiss()
                        activity.showToast("连接失败")
                    }

                    // The row is removed and the list refreshed only when the server reports
                    // success; in both cases the server's message is shown.
                    override fun onSucceed(result: BaseResult) {
                        activity.dismissProgressDialog()
                        currentPosition = position
                        if (result.isSuccess) {
                            alertDialog.dismiss()
                            activity.showToast(result.errMsg)
                            // Removing before notifyDataSetChanged makes the ListView rebind the
                            // shifted rows, so their listeners capture the new positions.
                            data.removeAt(position)
                            notifyDataSetChanged()
                        } else {
                            alertDialog.dismiss()
                            activity.showToast(result.errMsg)
                        }
                    }
                })
        }

        alertDialog.show()
    }


    /**
     * Loads the room list for the given order id and, on success, shows it in the bottom popup
     * anchored to v.
     */
    private fun getHotelInfo(v: View, id: String) {
        activity.showLoading2("")
        val params = HashMap<String, String>()
        params["id"] = id
        HttpUtil.sendGetRequest(
            activity,
            MeApiUrls.GET_ROOM_LIST,
            params,
            false,
            object : HttpStringCallback<String?>() {
                override fun onFailed(
                    exception: HttpException?,
                    msg: String?
                ) {
                    activity.dismissProgressDialog()
                    activity.showToast("连接失败")
                }

                override fun onSucceed(result: BaseResult) {
                    activity.dismissProgressDialog()
                    if (result.isSuccess) {
                        // Parses the response into a list of AdMeetingSignRoomListDTO for the
                        // popup's adapter.
                        val vo = result.toArray(AdMeetingSignRoomListDTO::class.java)
                        showSelectPopupWindow(v, vo)
                    } else {
                        activity.showToast(result.errMsg)
                    }
                }
            })
    }

    /**
     * A popup that is still showing is dismissed and dropped first, so at most one room popup is
     * visible at a time.
     */
    private fun showSelectPopupWindow(v: View, list: MutableList<AdMeetingSignRoomListDTO>) {

        if (selectPopupWindow != null) {
            if (selectPopupWindow!!.isShowing) {
                selectPopupWindow!!.dismiss()
                selectPopupWindow = null
            }
        }

        val popupWindowView = LayoutInflater.from(activity).inflate(R.layout.me_popu_window_pay, null)
        // The popup fills the screen; a transparent background drawable lets the focusable popup
        // handle back presses and outside touches by dismissing itself.
        selectPopupWindow = PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        selectPopupWindow!!.isFocusable = true
        selectPopupWindow!!.height = WindowManager.LayoutParams.MATCH_PARENT
        selectPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        selectPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val lvSelect = popupWindowView.findViewById<ListView>(R.id.lv_pay)
        val selectAdapter = PopuWindowHotelAdapter(activity, list as ArrayList<AdMeetingSignRoomListDTO>)
        lvSelect.adapter = selectAdapter

        // The cancel button only dismisses the popup; the dismiss listener below restores the
        // window's brightness.
        popupWindowView.findViewById<View>(R.id.btn_cancel).setOnClickListener { selectPopupWindow!!.dismiss() }
        selectPopupWindow!!.animationStyle = R.style.popupWindowAnimationToDown
        selectPopupWindow!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        // Dim the activity while the popup is shown
        val lp = activity.window.attributes
        lp.alpha = 0.7f
        activity.window.attributes = lp
        // Runs for every kind of dismissal, so alpha returns to 1 whether the popup closes by
        // button, back key or an outside touch.
        selectPopupWindow!!.setOnDismissListener {
            val lp = activity.window.attributes
            lp.alpha = 1f
            activity.window.attributes = lp
        }
    }


    override fun getItem(position: Int): AdPayOrderVO {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so row ids cannot tell orders apart.
        return 0
    }

    /**
     * Cancels every row countdown and empties the map; the clock loop is stopped separately by
     * removeSystemTimer.
     */
    fun cancelAllTimers() {
        val it: MutableIterator<*> = countDownTimeMap.entries.iterator()
        while (it.hasNext()) {
            // An exception from any one entry is swallowed, so the loop still reaches the
            // remaining timers before the map is cleared.
            try {
                val pairs: Map.Entry<*, *> = it.next() as Map.Entry<*, *>
                val cdt = pairs.value as MyCountDownTimer
                cdt.cancel()
            } catch (e: Exception) {
            }
        }
        countDownTimeMap.clear()
    }


}
