/*
 * Shows a meeting's contact people as list rows of name, phone and email, recycling row views
 * through a ViewHolder kept in each view's tag. Tapping the phone text opens the dialer prefilled
 * with that contact's number.
 */
package com.evnotra.meeting.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingContactInfo
import com.evnotra.meeting.R

class MeetingContactsAdapter(var activity: BaseActivity?,
                             var data: ArrayList<AdMeetingContactInfo>) : BaseAdapter()
{
    override fun getCount(): Int
    {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingContactInfo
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
        // Child views are looked up only when a row is inflated, and recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null)
        {
            holder = ViewHolder()
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contacts, null)
            holder.tvContactsName = convertView!!.findViewById<TextView>(R.id.tv_contacts_name)
            holder.tvContactsMobile = convertView.findViewById<TextView>(R.id.tv_contacts_mobile)
            holder.tvContactsEmail = convertView.findViewById<TextView>(R.id.tv_contacts_email)
            convertView.tag = holder
        }
        else
        {
            holder = convertView.tag as ViewHolder
        }
        holder.tvContactsName!!.setText(vo.name)
        holder.tvContactsMobile!!.setText(vo.phone)
        holder.tvContactsEmail!!.setText(vo.email)
        // The listener is set again on every call so a recycled row dials the current contact.
        // ACTION_DIAL only prefills the dialer and does not place the call, and activity must be
        // non-null by the time the number is tapped.
        holder.tvContactsMobile!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vo.phone))
            activity!!.startActivity(intent)
        }
        holder.tvContactsEmail!!.setOnClickListener {
        }
        return convertView
    }

    inner class ViewHolder
    {
        var tvContactsName: TextView? = null
        var tvContactsMobile: TextView? = null
        var tvContactsEmail: TextView? = null
    }
}
