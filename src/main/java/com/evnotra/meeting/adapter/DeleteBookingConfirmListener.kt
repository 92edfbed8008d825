/*
 * Runs when deletion is confirmed: it closes the dialog and removes the row at the stored position
 * from the adapter's data. It then refreshes the list and has the activity recompute the cost and
 * resize the list view.
 */
package com.evnotra.meeting.adapter

import android.view.View
import android.widget.ListView
import com.evnotra.meeting.R
import com.evnotra.nurse.ui.view.AlertDialog

class DeleteBookingConfirmListener(private val deleteListener: DeleteBookingListener, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
            deleteListener.adapter.data.removeAt(deleteListener.position)
            deleteListener.adapter.notifyDataSetChanged()
            // Cost and height are recomputed only after the removal, so both reflect the shortened
            // list.
            deleteListener.adapter.activity!!.setPayCost()
            deleteListener.adapter.activity!!.setListViewHeightBasedOnChildren(deleteListener.adapter.activity!!.findViewById<ListView>(R.id.lv_hotel),deleteListener.adapter)
    }
}
