/*
 * Closes the given dialog on click, leaving the booking list unchanged.
 */
package com.evnotra.meeting.adapter

import android.view.View
import com.evnotra.nurse.ui.view.AlertDialog

class DeleteBookingCancelListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
