/*
 * Shows a meeting's fees in a bottom payment panel. The constructor finds a fee list and a "more"
 * label inside the given view. refreshUI turns a map of payment deadlines to fee rules into one
 * row per deadline and binds the rows through PopuWindowAdapter. dataList is shared state that is
 * cleared and refilled on every refresh. A private helper can show rows of the same kind in a
 * full-screen popup that dims the activity while it is open.
 */
package com.evnotra.meeting.viewHolder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingOnlinePayRule
import com.evnotra.interact.vo.meeting.MeetingPayDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.PopuWindowAdapter
import com.evnotra.nurse.ui.view.NoScrollListView

/**
 * 底部支付框
 */
class MeetingPayHolder (var activity : BaseActivity , var convertView : View?){
    //会议费用分时段金额
    private val dataList : ArrayList<MeetingPayDTO> = arrayListOf()
    // 初始化View
    private var tvGoMorepay : TextView? = null
    private var lvMeetingPay:NoScrollListView?=null


    /**
     * Views are looked up only when convertView is present; otherwise both stay null, and
     * refreshUI, which dereferences them with !!, would throw.
     */
    init {
        if (convertView != null){
            tvGoMorepay = convertView!!.findViewById<TextView>(R.id.tv_go_morepay)
            lvMeetingPay = convertView!!.findViewById<NoScrollListView>(R.id.lv_meeting_pay)
        }
    }

    /**
     * 重新加载UI
     */
    fun refreshUI(meetingPayList : Map<String , List<AdMeetingOnlinePayRule>> , adMeetingOnlinePayRuleList : List<AdMeetingOnlinePayRule>){
        // Clearing first keeps a repeated refresh from appending a second copy of each row.
        dataList.clear()
        initData(meetingPayList)
        tvGoMorepay!!.visibility = View.GONE
        // A new adapter is built on every refresh rather than notifying the previous one.
        val payAdapter = PopuWindowAdapter(activity , dataList)
        lvMeetingPay!!.adapter = payAdapter
    }

    /**
     * 初始化所需数据
     */
    private fun initData(payRulesByTime : Map<String , List<AdMeetingOnlinePayRule>>){
        // Each map entry becomes one row in the map's iteration order; for example, two deadlines
        // holding three rules and one rule give two rows, and an empty map leaves the list empty.
        if (!payRulesByTime.isNullOrEmpty()){
            payRulesByTime.entries.forEach {
                dataList.add(MeetingPayDTO().apply {
                    meetingPayTime = it.key //缴费期限
                    meetingPayList = it.value //费用栏表
                })
            }
        }
    }
    private var selectPopupWindow : PopupWindow? = null

    /**
     * 选择列弹窗
     */
    private fun showSelectPopupWindow(v : View , list : List<MeetingPayDTO> , context: BaseActivity) {
        // Only a popup that is still showing is dismissed first; in either case a fresh popup
        // replaces the reference below.
        if (selectPopupWindow != null) {
            if (selectPopupWindow!!.isShowing) {
                selectPopupWindow!!.dismiss()
                selectPopupWindow = null
            }
        }
        val popupView: View = LayoutInflater.from(context).inflate(R.layout.popu_window_pay, null)
        selectPopupWindow = PopupWindow(popupView , ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT)
        selectPopupWindow!!.isFocusable = true
        selectPopupWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        selectPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        selectPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val lvSelect = popupView.findViewById<ListView>(R.id.lv_pay)
        // The passed list must really be an ArrayList, or this cast throws.
        val selectAdapter = PopuWindowAdapter(context, list as ArrayList<MeetingPayDTO>)
        lvSelect.adapter = selectAdapter
        // selectPopupWindow中的“取消”按钮
        popupView.findViewById<View>(R.id.btn_cancel).setOnClickListener { selectPopupWindow!!.dismiss() }
        // 设置动画效果
        selectPopupWindow!!.animationStyle = R.style.popupWindowAnimationToDown
        selectPopupWindow!!.showAtLocation(v , Gravity.BOTTOM, 0, 0)
        val window: Window = context.window
        val lp = window.attributes
        // The activity window is dimmed to 70% opacity while the popup shows; the dismiss listener
        // below sets it back to 1.0.
        lp.alpha = 0.7f
        context.window.attributes = lp
        selectPopupWindow!!.setOnDismissListener {
            val window = context.window
            val lp = window.attributes
            lp.alpha = 1.0f
            context.window.attributes = lp
        }
    }
}
