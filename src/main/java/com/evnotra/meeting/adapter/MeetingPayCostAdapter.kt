/*
 * Lists ticket rules on the enrolment screen and lets the user pick one. Each rule's isClick flag
 * decides its colours and whether a tap selects it, while isSelected chooses the row background. A
 * tap clears isSelected on every rule, marks the tapped one and redraws the list. It then reports
 * price times personSum, with payType, to EnrolmentActivity.setSum. getPayRuleId and getPaySum
 * later read the first selected rule back.
 */
package com.evnotra.meeting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.evnotra.interact.vo.meeting.AdMeetingOnlinePayRule
import com.evnotra.meeting.R
import com.evnotra.meeting.activity.EnrolmentActivity

/**
 * 报名资费界面的ListView适配器
 */
class MeetingPayCostAdapter(var activity: EnrolmentActivity?, var data: ArrayList<AdMeetingOnlinePayRule>,val personSum : Int) : BaseAdapter() {


    override fun isEnabled(position: Int): Boolean {
        return super.isEnabled(position)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingOnlinePayRule {
        return data.get(position)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vo = getItem(position)
        val holder: ViewHolder
        val v: View
        // Without a recycled row the layout is inflated and its views are cached in a new holder;
        // otherwise the holder comes from the view tag.
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.item_pay_enrolment, null)
            holder.tvPayType = v.findViewById<TextView>(R.id.tv_pay_type)
            holder.tvPayNumber = v.findViewById<TextView>(R.id.tv_pay_number)
            holder.tvPayPrice = v.findViewById<TextView>(R.id.tv_pay_price)
            holder.llItem = v.findViewById<LinearLayout>(R.id.ll_item)
            v.tag = holder
        } else {
            v = convertView
            holder = v.tag as ViewHolder
        }
        holder.tvPayType!!.text = vo.keyName
        if (vo.numMax == -1) {//大于最小数量
            holder.tvPayNumber!!.text = vo.numMin.toString() + "人以上团体票"
        } else if (vo.numMax == 1 && vo.numMin == 1) {//单人票
            holder.tvPayNumber!!.text = "单人票"
        } else {//正常区人数
            holder.tvPayNumber!!.text = vo.numMin.toString() + "-" + vo.numMax.toString() + "人团体票"
            v.isClickable = false
        }

        holder.tvPayPrice!!.text = "¥" + vo.price + "/人"

        // This adapter never changes isClick; it only reads it here for colours and in the click
        // handler to allow selection.
        if (vo.isClick) {
            holder.tvPayType!!.setTextColor(activity!!.resources.getColor(R.color.gray6))
            holder.tvPayNumber!!.setTextColor(activity!!.resources.getColor(R.color.gray3))
            holder.tvPayPrice!!.setTextColor(activity!!.resources.getColor(R.color.c7_color))
        } else {
            holder.tvPayType!!.setTextColor(activity!!.resources.getColor(R.color.me_gray_hint))
            holder.tvPayNumber!!.setTextColor(activity!!.resources.getColor(R.color.me_gray_hint))
            holder.tvPayPrice!!.setTextColor(activity!!.resources.getColor(R.color.me_gray_hint))
        }

        // The background is set in both branches so a recycled row does not keep a stale
        // highlight.
        if (vo.isSelected) {
            holder.llItem!!.setBackgroundResource(R.drawable.bg_select_cost1)
        } else {
            holder.llItem!!.setBackgroundResource(R.drawable.bg_select_cost2)
        }

        // The listener is attached again on every bind, so it captures this row's vo rather than
        // the rule the recycled view showed before.
        v.setOnClickListener {
            if (vo.isClick) {
                if (vo.isClick) {
                    // Clearing every flag first keeps at most one rule selected. E.g. price 300
                    // with personSum 4 sends 1200 to setSum.
                    data.forEach {
                        it.isSelected = false
                    }
                    vo.isSelected = true
                    notifyDataSetChanged()
                    activity!!.setSum(vo.price * personSum, vo.payType)
                }

            } else {
                // Tapping a rule whose isClick is false only shows a toast; the selection and the
                // sum stay unchanged.
                activity!!.showToast("当前票种不可选")
            }
        }

        return v
    }

    /**
     * Caches the row's layout and TextViews so recycled rows skip the findViewById lookups.
     */
    inner class ViewHolder {
        var llItem: LinearLayout? = null
        var tvPayType: TextView? = null
        var tvPayNumber: TextView? = null
        var tvPayPrice: TextView? = null
    }

    /**
     * Returns the id of the first selected rule, or "0" when none is selected.
     */
    fun getPayRuleId(): String {
        data.forEach {
            if (it.isSelected)
                return it.id
        }
        return "0"
    }

    /**
     * Total for the first selected rule is price times personSum, e.g. 150 × 3 = 450; the result
     * is 0 when nothing is selected.
     */
    fun getPaySum(): Int {
        data.forEach {
            if (it.isSelected)
                return it.price * personSum
        }
        return 0
    }


}
