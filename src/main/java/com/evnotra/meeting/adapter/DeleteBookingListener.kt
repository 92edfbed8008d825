/*
 * Holds an adapter and row position; a click opens a dialog whose confirm button passes this
 * listener to DeleteBookingConfirmListener for removal.
 */
package com.evnotra.meeting.adapter

import android.view.View
import com.evnotra.nurse.ui.view.AlertDialog

class DeleteBookingListener(val adapter: MeetingRoomListAdapter,val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {

            val dialog = AlertDialog(adapter.activity).setDisplayMsg("温馨提示", "是否确定删除？", false)
            dialog.setNegative("取消",DeleteBookingCancelListener(dialog))
            dialog.setPositive("确定",DeleteBookingConfirmListener(this,dialog))
            dialog.show()
    }

}
