/*
 * Binds a list of meeting entries to rows that form a vertical timeline, where each row has a dot,
 * dashed connector lines above and below, a time label and an optional content label. Rows are
 * inflated once and then reused through a view holder stored in the view's tag. On each bind, the
 * row's position decides which connector lines show, and the entry's layoutType decides whether it
 * is drawn as a timed item or as a date header.
 */
package com.evnotra.meeting.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingItem
import com.evnotra.meeting.R
import com.evnotra.nurse.ui.view.DashLineView
import com.evnotra.nurse.utils.DateUtil

import java.util.ArrayList

class MeetingItemAdapter
constructor(var activity: BaseActivity?, var data: ArrayList<AdMeetingItem>) : BaseAdapter() {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingItem {
        return data[position]
    }

    // Every row reports id 0, so the list cannot tell rows apart by id.
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val vo = getItem(position)
        var holder: ViewHolder
        // A new row is inflated and its child views are cached in a holder only when there is no
        // recycled view; otherwise the cached holder is read back from the tag.
        if (view == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(activity).inflate(R.layout.item_meeting_type, null)
            holder.tvItemDot = view!!.findViewById<ImageView>(R.id.tv_item_dot)
            holder.dvItemLineBottom = view.findViewById<DashLineView>(R.id.dv_item_line_bottom)
            holder.dvItemLineTop = view.findViewById<DashLineView>(R.id.dv_item_line_top)
            holder.tvItemTime = view.findViewById<TextView>(R.id.tv_item_time)
            holder.tvItemContent = view.findViewById<TextView>(R.id.tv_item_content)
            view!!.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }

        // Only the last row hides its bottom line and only the first row hides its top line, so
        // the dashed connectors run between dots but not past either end. With one entry, both
        // lines are hidden. Both branches set visibility, because a recycled row keeps whatever
        // state its previous position left.
        if (position == data.size - 1) {
            holder.dvItemLineBottom!!.visibility = View.GONE
        } else {
            holder.dvItemLineBottom!!.visibility = View.VISIBLE
        }
        if (position == 0) {
            holder.dvItemLineTop!!.visibility = View.GONE
        } else {
            holder.dvItemLineTop!!.visibility = View.VISIBLE
        }
        // layoutType 1 gets the line-style dot background, and any other value, including a header
        // row, gets the other dot.
        if (vo.layoutType == 1) {
            holder.tvItemDot!!.setBackgroundResource(R.drawable.bg_dot_gray_line)
        } else {
            holder.tvItemDot!!.setBackgroundResource(R.drawable.bg_dot_bule_gray)
        }
        // A type 1 row shows its start time formatted with TIMES_HM plus its name. Any other type
        // hides the content label and shows dateStr in its own font color. The content visibility
        // is reset in both branches for recycled rows.
        if (vo.layoutType == 1) {
            holder.tvItemContent!!.visibility = View.VISIBLE
            holder.tvItemTime!!.text = Html.fromHtml("<font color=#A5A5A5>"
                    + DateUtil.formatDate(DateUtil.TIMES_HM, vo.startTime) + "</font>")
            holder.tvItemContent!!.text = vo.name
        } else {
            holder.tvItemContent!!.visibility = View.GONE
            holder.tvItemTime!!.text = Html.fromHtml("<font color=#5874F3>" + vo.dateStr
                    + "</font>")
        }
        return view!!
    }

    inner class ViewHolder {
        var dvItemLineTop: DashLineView? = null
        var dvItemLineBottom: DashLineView? = null
        var tvItemTime: TextView? = null
        var tvItemContent: TextView? = null
        var tvItemDot: ImageView? = null
    }

}
