/*
 * Turns each MeetingPayDTO into a list row that shows its pay time as a label above a nested grid
 * of its pay rules, drawn by MeetingPayAdapter. A row view is inflated only when no recycled view
 * is passed in, and its two child views are kept in a ViewHolder stored in the view's tag. The
 * grid's adapter is rebuilt on every getView call, so a recycled row always shows the rules of its
 * current position.
 */
package com.evnotra.meeting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingOnlinePayRule
import com.evnotra.interact.vo.meeting.MeetingPayDTO
import com.evnotra.meeting.R
import com.evnotra.nurse.ui.view.MyGridView

class PopuWindowAdapter(var activity: BaseActivity?,var data: ArrayList<MeetingPayDTO>) : BaseAdapter() {

    override fun getCount(): Int {

        return data.size
    }

    override fun getItem(position: Int): MeetingPayDTO {

        return data[position]
    }

    override fun getItemId(position: Int): Long {

        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var holder: ViewHolder
        val vo = getItem(position)
        val v: View
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.popu_window_item, null)
            holder.tvPayType = v.findViewById<TextView>(R.id.tv_pay_type)
            holder.gvPay = v.findViewById<MyGridView>(R.id.gv_pay)

            v.tag = holder
        } else {
            v = convertView
            // This reuse works only because the tag was set to a ViewHolder when the row was first
            // inflated.
            holder = v.tag as ViewHolder
        }

        holder.tvPayType!!.text = vo.meetingPayTime + "购买"

        // meetingPayList must be an ArrayList of AdMeetingOnlinePayRule at runtime for this cast
        // to succeed.
        holder.gvPay!!.adapter = MeetingPayAdapter(activity, vo.meetingPayList as ArrayList<AdMeetingOnlinePayRule>)

        return v
    }

    inner class ViewHolder {

        var tvPayType: TextView? = null
        var gvPay: MyGridView? = null
    }
}
