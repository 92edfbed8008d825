/*
 * Binds meeting files to a non-scrolling list, showing at most three at first, with a toggle label
 * that expands to the full list and collapses back. The views are looked up once from convertView,
 * and refreshUI relies on both of them being found.
 */
package com.evnotra.meeting.viewHolder

import android.view.View
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingFile
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.MeetingFileAdapter
import com.evnotra.nurse.ui.view.NoScrollListView

/**
 * 会议资料
 */
class MeetingFileHolder
/**
 * Instantiates a new MeetingFileHolder.
 */
(var activity: BaseActivity, var convertView: View?) {
    // Holds the three files shown while collapsed; each refresh clears and refills it.
    private var firstThreeFiles = ArrayList<AdMeetingFile>()
    private var nslMeetingFile: NoScrollListView? = null

    private var tvWatchMore: TextView? = null

    init {
        if (convertView != null) {
            this.nslMeetingFile = convertView!!.findViewById<NoScrollListView>(R.id.nsl_meeting_file)
            this.tvWatchMore = convertView!!.findViewById<TextView>(R.id.tv_watch_more)
        }
    }

    fun refreshUI(meetingFileList: List<AdMeetingFile>) {
        // For example, five files show the first three and the toggle, while three or fewer files
        // are all shown and the toggle is hidden.
        if (meetingFileList.size > 3) {
            tvWatchMore!!.visibility = View.VISIBLE
            firstThreeFiles.clear()
            firstThreeFiles.add(meetingFileList[0])
            firstThreeFiles.add(meetingFileList[1])
            firstThreeFiles.add(meetingFileList[2])
            val adapter = MeetingFileAdapter(activity, firstThreeFiles)
            nslMeetingFile!!.adapter = adapter
            // Each click checks the current label and swaps the adapter's data between the full
            // list and the three-file copy. Each refresh replaces this listener.
            tvWatchMore!!.setOnClickListener {
                if (tvWatchMore!!.text == "查看更多") {
                    tvWatchMore!!.text = "收起"
                    adapter.setDataList(meetingFileList as ArrayList<AdMeetingFile>)
                } else {
                    tvWatchMore!!.text = "查看更多"
                    adapter.setDataList(firstThreeFiles)
                }
            }
        } else {
            tvWatchMore!!.visibility = View.GONE
            val adapter = MeetingFileAdapter(activity, meetingFileList as ArrayList<AdMeetingFile>)
            nslMeetingFile!!.adapter = adapter
        }
    }


}
