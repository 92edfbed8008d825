package com.evnotra.meeting.adapter

import android.view.View
import com.evnotra.nurse.ui.view.AlertDialog

/**
 * Asks for confirmation before deleting the row at the position captured when this listener was
 * created.
 */
class MeetingRoomListAdapterGetView2(val adapter: MeetingRoomListAdapter,val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {

            val d = AlertDialog(adapter.activity).setDisplayMsg("温馨提示", "是否确定删除？", false)
            d.setNegative("取消",MeetingRoomListAdapterGetView2Cancel(d))
            d.setPositive("确定",MeetingRoomListAdapterGetView2Confirm(this,d))
            d.show()
    }

}
