/*
 * Binds a list of meeting contacts into the nsl_contacts list inside the given view. The list is
 * looked up once at construction, and each refreshUI call gives it a new MeetingContactsAdapter.
 */
package com.evnotra.meeting.viewHolder

import android.view.View
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingContactInfo
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.MeetingContactsAdapter
import com.evnotra.nurse.ui.view.NoScrollListView

class MeetingContactsHolder(var activity: BaseActivity, var convertView: View?) {
    private var nslContacts: NoScrollListView? = null

    init {
        if (convertView != null) {
            nslContacts = convertView!!.findViewById<NoScrollListView>(R.id.nsl_contacts)
        }
    }

    fun refreshUI(meetingContactList: List<AdMeetingContactInfo>) {
        // refreshUI needs a non-null convertView at construction and a list that is an ArrayList
        // at runtime.
        val adapter = MeetingContactsAdapter(activity,meetingContactList as java.util.ArrayList<AdMeetingContactInfo>)
        nslContacts!!.adapter = adapter
    }
}
