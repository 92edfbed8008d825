/*
 * Backs a single-choice list of dates for a hotel booking, with each row showing indate and styled
 * by its isSelected flag. Tapping a row clears every flag, selects that row, redraws the list and
 * asks the activity to load rooms for that entry's id and date. getPayRuleId and getSelectTime
 * later read the selected entry.
 */
package com.evnotra.meeting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evnotra.interact.vo.meeting.AdMeetingHotelTimeVO
import com.evnotra.meeting.R
import com.evnotra.meeting.activity.AddHotelActivity

class MeetingSelectTimeAdapter(var activity: AddHotelActivity?, var data: ArrayList<AdMeetingHotelTimeVO>) : BaseAdapter() {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingHotelTimeVO {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * activity must be non-null here because the text colors are read from its resources on every
     * bind.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        val holder :ViewHolder
        val v:View
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.item_select_timel, null)
            holder.tvItemTime = v.findViewById<TextView>(R.id.tv_item_time)
            v.tag = holder
        } else {
            v = convertView
            holder = convertView.tag as ViewHolder
        }

        holder.tvItemTime!!.text = item.indate
        if (item.isSelected) {
            holder.tvItemTime!!.setTextColor(activity!!.resources.getColor(R.color.zwini_main_color))
            holder.tvItemTime!!.setBackgroundResource(R.drawable.meeting_bg_select_time)
        } else {
            holder.tvItemTime!!.setTextColor(activity!!.resources.getColor(R.color.gray6))
            holder.tvItemTime!!.setBackgroundResource(R.drawable.meeting_bg_select_focus_time)
        }

        // Clearing all flags first leaves exactly one row highlighted; the room request is sent
        // after the redraw is requested.
        v.setOnClickListener {
            for (vo in data) {
                vo.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
            activity!!.getHotelROOMList(item.id, item.indate)
        }
        return v
    }


    /**
     * Returns the first selected entry's id, or "0" before any date is chosen.
     */
    fun getPayRuleId(): String {
        for (vo in data) {
            if (vo.isSelected) {
                return vo.id
            }
        }
        return "0"
    }

    /**
     * Same lookup as getPayRuleId, but it returns the date text.
     */
    fun getSelectTime(): String {
        for (vo in data) {
            if (vo.isSelected) {
                return vo.indate
            }
        }
        return "0"
    }

    inner class ViewHolder{
        var tvItemTime: TextView? = null
    }

}
