/*
 * Lists the meeting follower entries entered in EnrolmentActivity, each showing a name, a phone
 * number and a delete icon. Deleting asks for confirmation through a dialog, removes the entry
 * from the shared list, refreshes the list and calls the activity's renewUI. Tapping a row opens
 * AddPartnerActivity for a result, passing the whole list and the tapped position.
 */
package com.evnotra.meeting.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evnotra.core.utils.TransitionUtil
import com.evnotra.interact.vo.meeting.AdMeetingFollower
import com.evnotra.meeting.R
import com.evnotra.meeting.activity.AddPartnerActivity
import com.evnotra.meeting.activity.EnrolmentActivity
import com.evnotra.nurse.ui.view.AlertDialog

import java.util.ArrayList

class MeetingPartnerAdapter
constructor(var activity: EnrolmentActivity?, var data: ArrayList<AdMeetingFollower>) : BaseAdapter() {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingFollower {
        return data[position]
    }

    // Every row reports id 0.
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val vo = getItem(position)
        var holder: ViewHolder

        if (view == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(activity).inflate(
                    R.layout.meeting_item_enrolment_person, null)
            holder.ivDel = view!!.findViewById<ImageView>(R.id.iv_del)
            holder.tvName = view.findViewById<TextView>(R.id.tv_name)
            holder.tvTel = view.findViewById<TextView>(R.id.tv_tel)
            view!!.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }
        holder.tvName!!.text = vo.name
        holder.tvTel!!.text = vo.mobile
        // Click listeners are set again on every bind, so a recycled row captures its current
        // position instead of the one it was first built for. On confirm, the entry at that
        // position is removed from data, the list redraws, and the activity updates itself.
        // renewUI needs a non-null activity.
        holder.ivDel!!.setOnClickListener(View.OnClickListener {
            val alertDialog = AlertDialog(activity)
                    .setDisplayMsg("温馨提示", "是否确定删除？", false)
            alertDialog.setNegative("取消") { alertDialog.dismiss() }
            alertDialog.setPositive("确定") {
                alertDialog.dismiss()
                data.removeAt(position)
                notifyDataSetChanged()
                activity!!.renewUI()
            }
            alertDialog.show()
        })
        // The whole follower list and the tapped index are put in the bundle, and
        // AddPartnerActivity is started for a result with request code 100.
        view!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("MeetingFollowerList", data)
            bundle.putInt("pos", position)
            TransitionUtil.startActivityForResult(activity, AddPartnerActivity::class.java, bundle, 100)
        }
        return view!!
    }

    inner class ViewHolder {
        var tvName: TextView? = null
        var tvTel: TextView? = null
        var ivDel: ImageView? = null

    }

}
