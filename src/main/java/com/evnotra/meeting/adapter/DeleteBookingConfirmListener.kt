package com.evnotra.meeting.adapter

import android.view.View
import android.widget.ListView
import com.evnotra.meeting.R
import com.evnotra.nurse.ui.view.AlertDialog

class MeetingRoomListAdapterGetView2Confirm(private val outer: MeetingRoomListAdapterGetView2, private val d: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        d.dismiss()
            // Removes by the captured position.
            outer.adapter.data.removeAt(outer.position)
            outer.adapter.notifyDataSetChanged()
            // The cost and the list height are recomputed after removal, so they reflect the
            // remaining rows.
            outer.adapter.activity!!.setPayCost()
            outer.adapter.activity!!.setListViewHeightBasedOnChildren(outer.adapter.activity!!.findViewById(R.id.lv_hotel) as ListView,outer.adapter)
    }
}
