/*
 * Shows lecturers as rows with a round avatar, a name and a highlight image that is visible only
 * for the selected lecturer. notifySelect updates each entry's isSelect flag and redraws the list.
 * getView then reads that flag while binding each reused row, which is kept in a view holder
 * stored in the tag.
 */
package com.evnotra.meeting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingLecturer
import com.evnotra.meeting.R
import com.evnotra.nurse.ui.view.RoundImageView
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class MeetingLecturerAdapter
constructor(var activity: BaseActivity?, var data: ArrayList<AdMeetingLecturer>) : BaseAdapter() {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingLecturer {
        return data[position]
    }

    // Every row reports id 0.
    override fun getItemId(position: Int): Long {
        return 0
    }

    // The flag is set on each entry whose id equals the given id and cleared on all others. An id
    // that matches nothing clears every highlight, and if ids repeat, every matching entry is
    // highlighted. notifyDataSetChanged makes visible rows rebind and show the new state.
    fun notifySelect(id: String) {
        for (i in data) {
            i.isSelect = (id == i.id)
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val vo = getItem(position)
        var holder: ViewHolder
        if (view == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(activity).inflate(R.layout.item_lecturer, null)
            holder.lecturerHead = view!!.findViewById<RoundImageView>(R.id.lecturer_head)
            holder.ivHeadBg = view.findViewById<ImageView>(R.id.iv_head_bg)
            holder.tvLecturerName = view.findViewById<TextView>(R.id.tv_lecturer_name)
            holder.tvLecturerPosition = view.findViewById<TextView>(R.id.tv_lecturer_position)
            view!!.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }
        // INVISIBLE rather than GONE keeps the highlight's space, so the layout does not shift
        // when the selection changes.
        if (vo.isSelect) {
            holder.ivHeadBg!!.visibility = View.VISIBLE
        } else {
            holder.ivHeadBg!!.visibility = View.INVISIBLE
        }
        // ImageLoader loads piUrl into the avatar view. Because the view is reused, each bind has
        // to request the current entry's image.
        ImageLoader.getInstance().displayImage(vo.piUrl, holder.lecturerHead)
        holder.tvLecturerName!!.text = vo.name
        return view!!
    }

    inner class ViewHolder {
        var lecturerHead: RoundImageView? = null
        var ivHeadBg: ImageView? = null
        var tvLecturerName: TextView? = null
        var tvLecturerPosition: TextView? = null

    }
}
