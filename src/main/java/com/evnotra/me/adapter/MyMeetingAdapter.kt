/*
 * Binds a list of MyMeetingInfo records to recycled list rows, showing each meeting's name,
 * sponsor, start time and a status-dependent set of labels and buttons. The hosting
 * MyMeetingActivity supplies the context, the presenter for order lookups and toasts. getView
 * picks the row layout from resultStatus. Its click listeners open other screens through ARouter
 * routes keyed by the meeting id, or show an in-place receipt dialog.
 */
package com.evnotra.me.adapter

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.me.MyMeetingInfo
import com.evnotra.me.R
import com.evnotra.me.activity.MyMeetingActivity
import com.evnotra.me.utils.MeApiUrls
import com.evnotra.nurse.ui.view.AlertMeetingDialog
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.DateUtil

import java.util.Date

/**
 * Holds the caller's list directly, with no copy, so changes made through addData also change that
 * list.
 */
class MyMeetingAdapter(
        var activity: MyMeetingActivity,
        var data: ArrayList<MyMeetingInfo>
) : BaseAdapter() {

    /**
     * Replaces the backing list reference and redraws all rows; later addData calls append to this
     * new list.
     */
    fun setDataList(dataList: ArrayList<MyMeetingInfo>) {
        this.data = dataList
        this.notifyDataSetChanged()
    }

    /**
     * When BaseUtil.isEmpty reports the batch empty, the list is left alone and no redraw is
     * triggered.
     */
    fun addData(extra: ArrayList<MyMeetingInfo>) {
        if (!BaseUtil.isEmpty(extra)) {
            this.data.addAll(extra)
            this.notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return this.data.size
    }

    /**
     * Reads straight from the ArrayList, so a position outside 0 until getCount throws.
     */
    override fun getItem(position: Int): MyMeetingInfo {
        return this.data[position]
    }

    /**
     * Every row reports id 0; no id is derived from the data.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val vo:MyMeetingInfo = this.getItem(position)
        val holder: ViewHolder
        val view: View
        // Inflates and looks up child views only for a fresh row, then caches them in the tag;
        // recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(activity).inflate(R.layout.me_item_my_meeting, null)

            holder.llMeetingInfo = view.findViewById<LinearLayout>(R.id.ll_meeting_info)
            holder.ivMeetingStatus = view.findViewById<ImageView>(R.id.iv_meeting_status)
            holder.viewLine = view.findViewById(R.id.view_line)
            holder.tvMeetingName = view.findViewById<TextView>(R.id.tv_meeting_name)
            holder.tvMeetingHost = view.findViewById<TextView>(R.id.tv_meeting_host)
            holder.tvMeetingTime = view.findViewById<TextView>(R.id.tv_meeting_time)
            holder.tvMeetingStatus = view.findViewById<TextView>(R.id.tv_meeting_status)
            holder.btnApplyStatus = view.findViewById<Button>(R.id.btn_apply_status)
            holder.btnReserveHotel = view.findViewById<Button>(R.id.btn_reserve_hotel)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // A recycled row keeps whatever the previous item set, so every visible field is
        // reassigned on each bind.
        holder.tvMeetingName!!.text = vo.name
        holder.tvMeetingHost!!.text = "主办方 " + vo.sponsor
        holder.tvMeetingTime!!.text = vo.startTime

        // Statuses 0 and 1 show the yellow "complete enrolment" action, status 2 shows the receipt
        // action and an optional hotel button, and -9 hides both buttons and the divider line.
        when (vo.resultStatus) {
            //报名中(支付规则不同)
            0,1 -> {
                if (vo.hasPayRule == 1) {
                    holder.tvMeetingStatus!!.text = Html.fromHtml("<font color=#FF301F>未完成</font>")
                } else {
                    holder.tvMeetingStatus!!.text = Html.fromHtml("<font color=#FF301F>未完成,已无可选票种</font>")
                }
                holder.btnApplyStatus!!.visibility = View.VISIBLE
                holder.btnApplyStatus!!.setBackgroundResource(R.drawable.bg_btn_yellow)
                holder.btnApplyStatus!!.text = "完成报名"
                holder.btnReserveHotel!!.visibility = View.GONE
                holder.viewLine!!.visibility = View.VISIBLE
                holder.ivMeetingStatus!!.setBackgroundResource(R.drawable.meeting_status1)
            }
            //已报名
            2 -> {
                holder.tvMeetingStatus!!.text = Html.fromHtml("<font color=#39BE8C>已报名</font>")
                // The hotel button shows only if haveHotel is 1 and the current time is not after
                // endTime as parsed by DateUtil; for example, a meeting that ended yesterday hides
                // it.
                if (vo.haveHotel == 1) {
                    //会议结束后不再显示预定酒店
                    if (Date().after(DateUtil.timeStr2Date(vo.endTime))) {
                        holder.btnReserveHotel!!.visibility = View.GONE
                    } else {
                        holder.btnReserveHotel!!.visibility = View.VISIBLE
                    }
                } else {
                    holder.btnReserveHotel!!.visibility = View.GONE
                }
                holder.btnApplyStatus!!.visibility = View.VISIBLE
                holder.btnApplyStatus!!.setBackgroundResource(R.drawable.bg_btn_login)
                holder.btnApplyStatus!!.text = "查看回执"
                holder.viewLine!!.visibility = View.VISIBLE
                holder.ivMeetingStatus!!.setBackgroundResource(R.drawable.meeting_status2)
            }
            //报名关闭
            -9 ->{
                // A closed registration leaves the row with status text and icon only, with no
                // actions.
                holder.tvMeetingStatus!!.text = Html.fromHtml("<font color=#888888>报名超时关闭</font>")
                holder.viewLine!!.visibility = View.GONE
                holder.btnReserveHotel!!.visibility = View.GONE
                holder.btnApplyStatus!!.visibility = View.GONE
                holder.ivMeetingStatus!!.setBackgroundResource(R.drawable.meeting_status3)
            }
            else -> {}
        }

        // Listeners are set again on every bind so the captured vo always matches the row's
        // current item, not an item from an earlier bind of the same view.
        holder.llMeetingInfo!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("meetingId", vo.id)
            ARouter.getInstance()
                    .build("/meeting/activity/HomeMeetingDetailActicity")
                    .with(bundle)
                    .navigation(activity)
        }

        // Clicks branch on resultStatus again, so statuses 0 and 1 act differently even though
        // they look the same.
        holder.btnApplyStatus!!.setOnClickListener {
            when(vo.resultStatus){
                //未支付
                0 -> {
                    // Only an item with a pay rule opens enrolment; otherwise the user gets a
                    // toast and stays on this screen.
                    if(vo.hasPayRule == 1){
                        val bundle = Bundle()
                        bundle.putString("meetingId", vo.id)
                        ARouter.getInstance()
                                .build("/meeting/activity/EnrolmentActivity")
                                .with(bundle)
                                .navigation(activity)
                    }else{
                        activity.showToast("当前已没有可选票种，无法完成报名")
                    }

                }
                //报名中
                1 -> {
                    // Status 1 starts an order-info request instead of navigating.
                    showPayPopu(vo.id)
                }
                //已支付(回执)
                2 -> {
                    // The deadline is parsed by DateUtil and reformatted to yyyy-MM-dd; the phone
                    // line joins phoneAreaCode and phone with a hyphen.
                    val resultStr = "请准时参加大会！您可以登录示例学会官网（http://www.meeting.example/）查看详细报名信息，可在官网“个人中心-我的会议”中编辑信息，修改截止日期${DateUtil.formatDate("yyyy-MM-dd",DateUtil.timeStr2Date(vo.signUpDeadline))}。大会咨询电话${vo.phoneAreaCode}-${vo.phone}，感谢您的参与！"
                    showMeetingResult(activity,"报名回执",resultStr)
                }
            }
        }

        // Opens hotel booking for this meeting; the button is only visible in the status-2 case
        // above.
        holder.btnReserveHotel!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("meetingId", vo.id)
            ARouter.getInstance()
                    .build("/meeting/activity/EnrolmentReserveHotelActivity")
                    .with(bundle)
                    .navigation(activity)
        }

        return view
    }

    /**
     * Passes the meeting id and the type value 2 to the activity's presenter; the !! throws if
     * getmPresenter returns null.
     */
    private fun showPayPopu(id: String) {
        activity.getmPresenter()!!.getOrderInfo(activity,MeApiUrls.GET_MY_MEETING_ORDER_INFO,id,2)
    }

    /**
     * Fields are filled once when a row is inflated and then reused through the view's tag.
     */
    inner class ViewHolder {
        var llMeetingInfo:LinearLayout? = null      //会议信息
        var ivMeetingStatus:ImageView? = null       //状态图标
        var viewLine: View? = null                  //竖线
        var tvMeetingName: TextView? = null         //会议名称
        var tvMeetingHost: TextView? = null         //主办方
        var tvMeetingTime: TextView? = null         //举办时间
        var tvMeetingStatus: TextView? = null       //会议状态
        var btnApplyStatus: Button? = null          //报名状态
        var btnReserveHotel: Button? = null         //预定房间

    }
    /**
     * The dialog's only button is the positive one, and it just dismisses the dialog.
     */
    private fun showMeetingResult(activity: BaseActivity, title: String, resultStr: String) {
        val alertDialog = AlertMeetingDialog(activity)
        alertDialog.setDisplayMsg(title, resultStr)
        alertDialog.setPositive("确定"){
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}
