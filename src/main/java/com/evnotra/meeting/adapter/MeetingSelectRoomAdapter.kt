/*
 * Backs a list of hotel room options: each row shows a room's type, quota minus residueNum, the
 * price with its unit and the booked count, with minus and plus buttons that change bookNum in
 * place. Tapping a row changes which items are flagged isSelected and redraws the list, and
 * getPayRuleId later reads the first flagged item's id.
 */
package com.evnotra.meeting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.evnotra.interact.vo.meeting.AdMeetingHotelRoom
import com.evnotra.meeting.R
import com.evnotra.meeting.activity.AddHotelActivity

class MeetingSelectRoomAdapter(var activity: AddHotelActivity?, var data: ArrayList<AdMeetingHotelRoom>) : BaseAdapter() {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingHotelRoom {
        return data[position]
    }

    /**
     * Every row reports id 0, so only the position tells items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Listeners are set again on each call, so a recycled view acts on the item now at this
     * position and not on the one it showed before.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        val holder: ViewHolder
        val v: View
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.item_select_hotel, null)
            holder.laItem = v.findViewById<LinearLayout>(R.id.la_item)
            holder.tvRoomType = v.findViewById<TextView>(R.id.tv_room_type)
            holder.tvSum = v.findViewById<TextView>(R.id.tv_sum)
            holder.tvRoomPrice = v.findViewById<TextView>(R.id.tv_room_price)
            holder.tvRoomSum = v.findViewById<TextView>(R.id.tv_room_sum)
            holder.tvDel = v.findViewById<TextView>(R.id.tv_del)
            holder.tvAdd = v.findViewById<TextView>(R.id.tv_add)
            v.tag = holder
        } else {
            v = convertView
            holder = convertView.tag  as ViewHolder
        }

        holder.tvRoomType!!.text = item.type
        // Example: quota 10 and residueNum 4 show 6, the same value the plus button uses as its
        // upper limit.
        holder.tvSum!!.text = "剩余${item.quota - item.residueNum}"
        holder.tvRoomPrice!!.text = "￥${item.price}${item.unit}"
        holder.tvRoomSum!!.text = item.bookNum.toString()

        if (item.isSelected) {
            holder.laItem!!.setBackgroundResource(R.drawable.meeting_select_room_img1)
        } else {
            holder.laItem!!.setBackgroundResource(R.drawable.meeting_select_room_img)
        }

        // Items with rooms already booked stay selected and the rest are cleared before the tapped
        // row is selected, so several items can be selected at once.
        v.setOnClickListener {
            for (vo in data) {
                vo.isSelected = vo.bookNum > 0
            }
            item.isSelected = true
            notifyDataSetChanged()
        }

        // Only a selected item changes; bookNum stays at 0 or above, and only the count text is
        // updated, without a list refresh.
        holder.tvDel!!.setOnClickListener {
            if (item.isSelected) {
                if (item.bookNum <= 0) {
                    holder.tvRoomSum!!.text = "0"
                    item.bookNum = 0
                } else {
                    val roomSumDel = item.bookNum - 1
                    holder.tvRoomSum!!.text = roomSumDel.toString()
                    item.bookNum = roomSumDel
                }
            }
        }
        // Caps bookNum at quota minus residueNum: with a cap of 6, a count of 5 becomes 6 and a
        // further tap leaves it at 6.
        holder.tvAdd!!.setOnClickListener {
            if (item.isSelected) {
                val reserveNum = item.quota - item.residueNum
                if (item.bookNum >= reserveNum) {
                    holder.tvRoomSum!!.text = reserveNum.toString()
                    item.bookNum = reserveNum
                } else {
                    val roomSumAdd = item.bookNum + 1
                    holder.tvRoomSum!!.text = roomSumAdd.toString()
                    item.bookNum = roomSumAdd
                }
            }
        }
        return v
    }

    /**
     * Returns the first selected item in list order, which may be an earlier item with rooms
     * booked rather than the tapped one; returns "0" if none is selected.
     */
    fun getPayRuleId(): String {
        for (vo in data) {
            if (vo.isSelected) {
                return vo.id
            }
        }
        return "0"
    }

    inner class ViewHolder{
        var laItem: LinearLayout? = null
        var tvRoomType: TextView? = null
        var tvSum: TextView? = null
        var tvRoomPrice: TextView? = null
        var tvRoomSum: TextView? = null
        var tvDel: TextView? = null
        var tvAdd: TextView? = null
    }

}
