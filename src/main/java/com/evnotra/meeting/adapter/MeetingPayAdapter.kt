/*
 * Renders a read-only list of AdMeetingOnlinePayRule ticket types, one row per entry in data.
 * getView reuses a recycled row when one is given, or inflates item_pay_type and caches its three
 * TextViews in a ViewHolder kept in the view tag. It then fills in the name, the per-person price
 * and a group-size label, and colours the row by whether the rule's endTime has passed.
 */
package com.evnotra.meeting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingOnlinePayRule
import com.evnotra.meeting.R
import java.util.Date

class MeetingPayAdapter(var activity: BaseActivity?, var data: ArrayList<AdMeetingOnlinePayRule>) : BaseAdapter() {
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
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder is attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.item_pay_type, null)
            holder.tvPayType = v.findViewById<TextView>(R.id.tv_pay_type)
            holder.tvPayNumber = v.findViewById<TextView>(R.id.tv_pay_number)
            holder.tvPayPrice = v.findViewById<TextView>(R.id.tv_pay_price)
            v.tag = holder
        } else {
            v = convertView
            holder = v.tag as ViewHolder
        }
        // Price is shown per person, e.g. price 200 gives "¥200/人".
        holder.tvPayPrice!!.text = "¥" + vo.price + "/人"
        holder.tvPayType!!.text = vo.keyName
        // numMax of -1 marks an open-ended group, e.g. numMin 10 gives "10人以上团体票"; min and max
        // both 1 is a single ticket; otherwise the range is shown, e.g. 2 and 5 give "2-5人团体票".
        if (vo.numMax == -1) {
            holder.tvPayNumber!!.text = vo.numMin.toString() + "人以上团体票"
        } else if (vo.numMax == 1 && vo.numMin == 1) {
            holder.tvPayNumber!!.text = "单人票"
        } else {
            holder.tvPayNumber!!.text = vo.numMin.toString() + "-" + vo.numMax.toString() + "人团体票"
        }

        // expired ticket types are shown greyed out
        if (Date().after(vo.endTime)) {
            holder.tvPayType!!.setTextColor(activity!!.resources.getColor(R.color.me_gray_hint))
            holder.tvPayNumber!!.setTextColor(activity!!.resources.getColor(R.color.me_gray_hint))
            holder.tvPayPrice!!.setTextColor(activity!!.resources.getColor(R.color.me_gray_hint))
        } else {
            // Both branches set all three colours so a recycled row cannot keep grey text from an
            // expired rule.
            holder.tvPayType!!.setTextColor(activity!!.resources.getColor(R.color.gray6))
            holder.tvPayNumber!!.setTextColor(activity!!.resources.getColor(R.color.gray3))
            holder.tvPayPrice!!.setTextColor(activity!!.resources.getColor(R.color.c7_color))
        }

        return v
    }

    /**
     * Caches the row's TextViews so recycled rows skip the findViewById lookups.
     */
    inner class ViewHolder {
        var tvPayType: TextView? = null
        var tvPayNumber: TextView? = null
        var tvPayPrice: TextView? = null
    }
}
