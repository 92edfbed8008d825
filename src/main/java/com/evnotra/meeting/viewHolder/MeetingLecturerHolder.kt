/*
 * Shows lecturers in a horizontal list, with the selected lecturer's introduction in a text view
 * below it. On the first non-empty refresh the first lecturer is marked selected. Clicks then show
 * the clicked lecturer's introduction and pass its id to the adapter to mark.
 */
package com.evnotra.meeting.viewHolder

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingLecturer
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.MeetingLecturerAdapter
import com.evnotra.nurse.ui.view.HorizontalListView
import com.evnotra.nurse.utils.BaseUtil

class MeetingLecturerHolder
/**
 * Instantiates a new MeetingLecturerHolder.
 */
(var activity: BaseActivity, var convertView: View?) {

    private var hlvLecturer: HorizontalListView? = null
    private var tvLecturerInterduce: TextView? = null
    // Becomes true once index 0 has been marked, so later refreshes do not mark it again.
    private var isFirstSelect = false

    init {
        if (convertView != null) {
            this.hlvLecturer = convertView!!.findViewById<HorizontalListView>(R.id.hlv_lecturer)
            this.tvLecturerInterduce = convertView!!.findViewById<TextView>(R.id.tv_lecturer_interduce)
        }
    }

    fun refreshUI(meetingLecturerList: List<AdMeetingLecturer>) {
        // An empty list changes nothing, so the previous adapter and text stay as they were.
        if (!BaseUtil.isEmpty(meetingLecturerList)) {
            if (!isFirstSelect) {
                meetingLecturerList[0].setSelect(true)
                isFirstSelect = true
            }
            val adapter = MeetingLecturerAdapter(activity, meetingLecturerList as ArrayList<AdMeetingLecturer>)
            hlvLecturer!!.adapter = adapter
            tvLecturerInterduce!!.text = meetingLecturerList[0].introduce
            hlvLecturer!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                tvLecturerInterduce!!.text = meetingLecturerList[position].introduce
                // The adapter marks the selection by id, not by position.
                adapter.notifySelect(meetingLecturerList[position].id)
            }
        }
    }

}
