/*
 * Feeds a list view of meeting summaries, where each row shows a poster loaded through the shared
 * ImageLoader, the name, a status badge, the sponsor, the start date and the province and city.
 * Tapping a row opens the meeting detail screen. setDataList swaps the list and addData extends
 * it, and both call notifyDataSetChanged so the view re-queries getCount and getView. Row views
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.evnotra.meeting.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.interact.vo.meeting.AdMeetingInfo
import com.evnotra.meeting.R
import com.evnotra.meeting.activity.HomeMeetingDetailActicity
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.DateUtil
import com.nostra13.universalimageloader.core.ImageLoader

class HomeMeetingAdapter(var activity: BaseActivity,
                         var data: ArrayList<AdMeetingInfo>) : BaseAdapter()
{
    fun setDataList(dataList: ArrayList<AdMeetingInfo>)
    {
        // Keeps the passed list itself rather than a copy, so a later addData also appends into
        // the caller's list.
        data = dataList
        notifyDataSetChanged()
    }

    fun addData(extra: ArrayList<AdMeetingInfo>)
    {
        // An empty batch, as judged by BaseUtil.isEmpty, changes nothing and skips the redraw.
        if (!BaseUtil.isEmpty(extra))
        {
            data.addAll(extra)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int
    {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingInfo
    {
        return data[position]
    }

    override fun getItemId(position: Int): Long
    {
        return 0
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View
    {
        val vo = getItem(position)
        val holder: ViewHolder
        var convertView = view
        // A fresh row is inflated and its child views are looked up once, while a recycled row
        // reuses the holder found in its tag, so the tag has to be set here.
        if (convertView == null)
        {
            holder = ViewHolder()
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_meeting, null)
            holder.ivMeetingBg = convertView!!.findViewById<ImageView>(R.id.iv_meeting_bg)
            holder.ivMeetingStatus = convertView.findViewById<ImageView>(R.id.iv_meeting_status)
            holder.tvMeetingName = convertView.findViewById<TextView>(R.id.tv_meeting_name)
            holder.tvMeetingHost = convertView.findViewById<TextView>(R.id.tv_meeting_host)
            holder.tvMeetingTime = convertView.findViewById<TextView>(R.id.tv_meeting_time)
            holder.tvMeetingLocation = convertView.findViewById<TextView>(R.id.tv_meeting_location)
            convertView.tag = holder
        }
        else
        {
            holder = convertView.tag as ViewHolder
        }
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(vo.posterId, holder.ivMeetingBg)
        holder.tvMeetingName!!.setText(vo.name)
        // Every field is rebound on each call because recycled rows keep the previous row's state.
        // For example, status 1 or 2 shows bg_meeting2 and 3 shows bg_meeting3, while any other
        // value hides the badge so that a recycled row does not still show it.
        if (vo.status == 1 || vo.status == 2)
        {
            holder.ivMeetingStatus!!.visibility = View.VISIBLE
            holder.ivMeetingStatus!!.setBackgroundResource(R.drawable.bg_meeting2)
        }
        else if (vo.status == 3)
        {
            holder.ivMeetingStatus!!.visibility = View.VISIBLE
            holder.ivMeetingStatus!!.setBackgroundResource(R.drawable.bg_meeting3)
        }
        else
        {
            holder.ivMeetingStatus!!.visibility = View.GONE
        }
        holder.tvMeetingHost!!.setText("主办方 " + vo.sponsor)
        holder.tvMeetingTime!!.setText(DateUtil.formatDate("yyyy-MM-dd", vo.startTime))
        holder.tvMeetingLocation!!.setText(vo.addressProvince + " " + vo.addressCity)
        // The listener is replaced on each bind so a recycled row opens the meeting now at this
        // position, passing its id under the key meetingId.
        convertView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("meetingId", vo.id)
            TransitionUtil.startActivity(activity, HomeMeetingDetailActicity::class.java, bundle)
        }
        return convertView
    }

    inner class ViewHolder
    {
        var ivMeetingBg: ImageView? = null
        var ivMeetingStatus: ImageView? = null
        var tvMeetingName: TextView? = null
        var tvMeetingHost: TextView? = null
        var tvMeetingTime: TextView? = null
        var tvMeetingLocation: TextView? = null
    }
}
