/*
 * Shows each hotel booking of a meeting enrolment as one list row, with the hotel name, the stay
 * dates, the number of nights, up to eight room lines and a subtotal. getView inflates a row once
 * and stores its views in a ViewHolder kept in the view's tag, so a recycled row is refilled
 * without looking its views up again. Tapping a row opens AddHotelActivity for a result and passes
 * the whole booking list, the row's position and the host activity's meetingId. The booking list
 * is the same list object the constructor receives, and getCount and getItem read it directly.
 * getRoomDay adds up the nights of all bookings from their check-in and check-out dates.
 */
package com.evnotra.meeting.adapter

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomReqDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.activity.AddHotelActivity
import com.evnotra.meeting.activity.EnrolmentReserveHotelActivity
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.DateUtil
import java.io.Serializable

/**
 * The hosting activity is used to inflate rows and as the caller when starting AddHotelActivity.
 * data is read live on every call. After the list changes, the adapter must be told with
 * notifyDataSetChanged, as BaseAdapter requires, before the list shows the change.
 */
class MeetingRoomListAdapter(var activity: EnrolmentReserveHotelActivity?, var data: ArrayList<AdMeetingSignRoomReqDTO>) : BaseAdapter() {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): AdMeetingSignRoomReqDTO {
        return data[position]
    }

    /**
     * Every row reports id 0, so an id cannot tell bookings apart. The click and delete handlers
     * in getView identify a booking by its position instead.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Returns the row for one booking, reusing convertView when the list offers one. Every field
     * of the row is rewritten on each call, so nothing left over from an earlier booking stays
     * visible.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vo = getItem(position)
        var holder: MeetingRoomListAdapter.ViewHolder?
        val view: View
        // A fresh row is inflated only when there is no view to recycle. All child lookups happen
        // here once and are kept in the holder. Inflating with a null parent means the layout's
        // root layout_ attributes are not applied against a parent.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(activity).inflate(R.layout.meeting_item_reserve_hotel, null)
            holder.tvHotelName = view.findViewById<TextView>(R.id.tv_hotel_name)
            holder.tvTime = view.findViewById<TextView>(R.id.tv_time)
            holder.tvCount = view.findViewById<TextView>(R.id.tv_count)
            holder.rlRoom1 = view.findViewById<RelativeLayout>(R.id.rl_room_1)
            holder.rlRoom2 = view.findViewById<RelativeLayout>(R.id.rl_room_2)
            holder.rlRoom3 = view.findViewById<RelativeLayout>(R.id.rl_room_3)
            holder.rlRoom4 = view.findViewById<RelativeLayout>(R.id.rl_room_4)
            holder.rlRoom5 = view.findViewById<RelativeLayout>(R.id.rl_room_5)
            holder.rlRoom6 = view.findViewById<RelativeLayout>(R.id.rl_room_6)
            holder.rlRoom7 = view.findViewById<RelativeLayout>(R.id.rl_room_7)
            holder.rlRoom8 = view.findViewById<RelativeLayout>(R.id.rl_room_8)
            holder.tvRoomType1 = view.findViewById<TextView>(R.id.tv_room_type1)
            holder.tvRoomPrice1 = view.findViewById<TextView>(R.id.tv_room_price1)
            holder.tvRoomType2 = view.findViewById<TextView>(R.id.tv_room_type2)
            holder.tvRoomPrice2 = view.findViewById<TextView>(R.id.tv_room_price2)
            holder.tvRoomType3 = view.findViewById<TextView>(R.id.tv_room_type3)
            holder.tvRoomPrice3 = view.findViewById<TextView>(R.id.tv_room_price3)
            holder.tvRoomType4 = view.findViewById<TextView>(R.id.tv_room_type4)
            holder.tvRoomPrice4 = view.findViewById<TextView>(R.id.tv_room_price4)
            holder.tvRoomType5 = view.findViewById<TextView>(R.id.tv_room_type5)
            holder.tvRoomPrice5 = view.findViewById<TextView>(R.id.tv_room_price5)
            holder.tvRoomType6 = view.findViewById<TextView>(R.id.tv_room_type6)
            holder.tvRoomPrice6 = view.findViewById<TextView>(R.id.tv_room_price6)
            holder.tvRoomType7 = view.findViewById<TextView>(R.id.tv_room_type7)
            holder.tvRoomPrice7 = view.findViewById<TextView>(R.id.tv_room_price7)
            holder.tvRoomType8 = view.findViewById<TextView>(R.id.tv_room_type8)
            holder.tvRoomPrice8 = view.findViewById<TextView>(R.id.tv_room_price8)

            holder.tvSum = view.findViewById<TextView>(R.id.tv_sum)
            holder.tvDel = view.findViewById<TextView>(R.id.tv_del)
            view.tag = holder
        } else {
            view = convertView
            // This cast holds only because every view this adapter returns was tagged with a
            // ViewHolder in the branch above.
            holder = view.tag as MeetingRoomListAdapter.ViewHolder
        }
        // Each holder field is filled from the layout, so the `!!` calls depend on
        // meeting_item_reserve_hotel containing every id looked up above.
        holder!!.tvHotelName!!.text = vo.hotelName
        // The two dates are shown exactly as stored, joined by 至, with no parsing or reformatting.
        holder!!.tvTime!!.text = "${vo.inDate}至${vo.outDate}"
        // day is taken from the booking as it is, not worked out from the dates. A booking with
        // day 3 shows 共3晚.
        holder!!.tvCount!!.text = "共${vo.day}晚"
        // The layout has exactly eight fixed room rows. For n rooms, rows 1..n are shown, and row
        // i gets rooms[i-1]; more than eight show the first eight. The remaining rows are set GONE
        // so a recycled row does not keep rooms from an earlier booking.
        when (vo.rooms.size) {
            1 -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.GONE
                holder!!.rlRoom3!!.visibility = View.GONE
                holder!!.rlRoom4!!.visibility = View.GONE
                holder!!.rlRoom5!!.visibility = View.GONE
                holder!!.rlRoom6!!.visibility = View.GONE
                holder!!.rlRoom7!!.visibility = View.GONE
                holder!!.rlRoom8!!.visibility = View.GONE
                // Each room line shows the type and the booked count joined by "*", then ￥
                // followed by the price and its unit. For example, type A with bookNum 2 shows
                // A*2, and price 200 with unit X shows ￥200X.
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
            }
            2 -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.VISIBLE
                holder!!.rlRoom3!!.visibility = View.GONE
                holder!!.rlRoom4!!.visibility = View.GONE
                holder!!.rlRoom5!!.visibility = View.GONE
                holder!!.rlRoom6!!.visibility = View.GONE
                holder!!.rlRoom7!!.visibility = View.GONE
                holder!!.rlRoom8!!.visibility = View.GONE
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
                holder!!.tvRoomType2!!.text = "${vo.rooms[1].type}*${vo.rooms[1].bookNum}"
                holder!!.tvRoomPrice2!!.text = "￥${vo.rooms[1].price}${vo.rooms[1].unit}"
            }
            3 -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.VISIBLE
                holder!!.rlRoom3!!.visibility = View.VISIBLE
                holder!!.rlRoom4!!.visibility = View.GONE
                holder!!.rlRoom5!!.visibility = View.GONE
                holder!!.rlRoom6!!.visibility = View.GONE
                holder!!.rlRoom7!!.visibility = View.GONE
                holder!!.rlRoom8!!.visibility = View.GONE
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
                holder!!.tvRoomType2!!.text = "${vo.rooms[1].type}*${vo.rooms[1].bookNum}"
                holder!!.tvRoomPrice2!!.text = "￥${vo.rooms[1].price}${vo.rooms[1].unit}"
                holder!!.tvRoomType3!!.text = "${vo.rooms[2].type}*${vo.rooms[2].bookNum}"
                holder!!.tvRoomPrice3!!.text = "￥${vo.rooms[2].price}${vo.rooms[2].unit}"
            }
            4 -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.VISIBLE
                holder!!.rlRoom3!!.visibility = View.VISIBLE
                holder!!.rlRoom4!!.visibility = View.VISIBLE
                holder!!.rlRoom5!!.visibility = View.GONE
                holder!!.rlRoom6!!.visibility = View.GONE
                holder!!.rlRoom7!!.visibility = View.GONE
                holder!!.rlRoom8!!.visibility = View.GONE
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
                holder!!.tvRoomType2!!.text = "${vo.rooms[1].type}*${vo.rooms[1].bookNum}"
                holder!!.tvRoomPrice2!!.text = "￥${vo.rooms[1].price}${vo.rooms[1].unit}"
                holder!!.tvRoomType3!!.text = "${vo.rooms[2].type}*${vo.rooms[2].bookNum}"
                holder!!.tvRoomPrice3!!.text = "￥${vo.rooms[2].price}${vo.rooms[2].unit}"
                holder!!.tvRoomType4!!.text = "${vo.rooms[3].type}*${vo.rooms[3].bookNum}"
                holder!!.tvRoomPrice4!!.text = "￥${vo.rooms[3].price}${vo.rooms[3].unit}"
            }
            5 -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.VISIBLE
                holder!!.rlRoom3!!.visibility = View.VISIBLE
                holder!!.rlRoom4!!.visibility = View.VISIBLE
                holder!!.rlRoom5!!.visibility = View.VISIBLE
                holder!!.rlRoom6!!.visibility = View.GONE
                holder!!.rlRoom7!!.visibility = View.GONE
                holder!!.rlRoom8!!.visibility = View.GONE
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
                holder!!.tvRoomType2!!.text = "${vo.rooms[1].type}*${vo.rooms[1].bookNum}"
                holder!!.tvRoomPrice2!!.text = "￥${vo.rooms[1].price}${vo.rooms[1].unit}"
                holder!!.tvRoomType3!!.text = "${vo.rooms[2].type}*${vo.rooms[2].bookNum}"
                holder!!.tvRoomPrice3!!.text = "￥${vo.rooms[2].price}${vo.rooms[2].unit}"
                holder!!.tvRoomType4!!.text = "${vo.rooms[3].type}*${vo.rooms[3].bookNum}"
                holder!!.tvRoomPrice4!!.text = "￥${vo.rooms[3].price}${vo.rooms[3].unit}"
                holder!!.tvRoomType5!!.text = "${vo.rooms[4].type}*${vo.rooms[4].bookNum}"
                holder!!.tvRoomPrice5!!.text = "￥${vo.rooms[4].price}${vo.rooms[4].unit}"
            }
            6 -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.VISIBLE
                holder!!.rlRoom3!!.visibility = View.VISIBLE
                holder!!.rlRoom4!!.visibility = View.VISIBLE
                holder!!.rlRoom5!!.visibility = View.VISIBLE
                holder!!.rlRoom6!!.visibility = View.VISIBLE
                holder!!.rlRoom7!!.visibility = View.GONE
                holder!!.rlRoom8!!.visibility = View.GONE
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
                holder!!.tvRoomType2!!.text = "${vo.rooms[1].type}*${vo.rooms[1].bookNum}"
                holder!!.tvRoomPrice2!!.text = "￥${vo.rooms[1].price}${vo.rooms[1].unit}"
                holder!!.tvRoomType3!!.text = "${vo.rooms[2].type}*${vo.rooms[2].bookNum}"
                holder!!.tvRoomPrice3!!.text = "￥${vo.rooms[2].price}${vo.rooms[2].unit}"
                holder!!.tvRoomType4!!.text = "${vo.rooms[3].type}*${vo.rooms[3].bookNum}"
                holder!!.tvRoomPrice4!!.text = "￥${vo.rooms[3].price}${vo.rooms[3].unit}"
                holder!!.tvRoomType5!!.text = "${vo.rooms[4].type}*${vo.rooms[4].bookNum}"
                holder!!.tvRoomPrice5!!.text = "￥${vo.rooms[4].price}${vo.rooms[4].unit}"
                holder!!.tvRoomType6!!.text = "${vo.rooms[5].type}*${vo.rooms[5].bookNum}"
                holder!!.tvRoomPrice6!!.text = "￥${vo.rooms[5].price}${vo.rooms[5].unit}"
            }
            7 -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.VISIBLE
                holder!!.rlRoom3!!.visibility = View.VISIBLE
                holder!!.rlRoom4!!.visibility = View.VISIBLE
                holder!!.rlRoom5!!.visibility = View.VISIBLE
                holder!!.rlRoom6!!.visibility = View.VISIBLE
                holder!!.rlRoom7!!.visibility = View.VISIBLE
                holder!!.rlRoom8!!.visibility = View.GONE
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
                holder!!.tvRoomType2!!.text = "${vo.rooms[1].type}*${vo.rooms[1].bookNum}"
                holder!!.tvRoomPrice2!!.text = "￥${vo.rooms[1].price}${vo.rooms[1].unit}"
                holder!!.tvRoomType3!!.text = "${vo.rooms[2].type}*${vo.rooms[2].bookNum}"
                holder!!.tvRoomPrice3!!.text = "￥${vo.rooms[2].price}${vo.rooms[2].unit}"
                holder!!.tvRoomType4!!.text = "${vo.rooms[3].type}*${vo.rooms[3].bookNum}"
                holder!!.tvRoomPrice4!!.text = "￥${vo.rooms[3].price}${vo.rooms[3].unit}"
                holder!!.tvRoomType5!!.text = "${vo.rooms[4].type}*${vo.rooms[4].bookNum}"
                holder!!.tvRoomPrice5!!.text = "￥${vo.rooms[4].price}${vo.rooms[4].unit}"
                holder!!.tvRoomType6!!.text = "${vo.rooms[5].type}*${vo.rooms[5].bookNum}"
                holder!!.tvRoomPrice6!!.text = "￥${vo.rooms[5].price}${vo.rooms[5].unit}"
                holder!!.tvRoomType7!!.text = "${vo.rooms[6].type}*${vo.rooms[6].bookNum}"
                holder!!.tvRoomPrice7!!.text = "￥${vo.rooms[6].price}${vo.rooms[6].unit}"
            }
            else -> {
                holder!!.rlRoom1!!.visibility = View.VISIBLE
                holder!!.rlRoom2!!.visibility = View.VISIBLE
                holder!!.rlRoom3!!.visibility = View.VISIBLE
                holder!!.rlRoom4!!.visibility = View.VISIBLE
                holder!!.rlRoom5!!.visibility = View.VISIBLE
                holder!!.rlRoom6!!.visibility = View.VISIBLE
                holder!!.rlRoom7!!.visibility = View.VISIBLE
                holder!!.rlRoom8!!.visibility = View.VISIBLE
                holder!!.tvRoomType1!!.text = "${vo.rooms[0].type}*${vo.rooms[0].bookNum}"
                holder!!.tvRoomPrice1!!.text = "￥${vo.rooms[0].price}${vo.rooms[0].unit}"
                holder!!.tvRoomType2!!.text = "${vo.rooms[1].type}*${vo.rooms[1].bookNum}"
                holder!!.tvRoomPrice2!!.text = "￥${vo.rooms[1].price}${vo.rooms[1].unit}"
                holder!!.tvRoomType3!!.text = "${vo.rooms[2].type}*${vo.rooms[2].bookNum}"
                holder!!.tvRoomPrice3!!.text = "￥${vo.rooms[2].price}${vo.rooms[2].unit}"
                holder!!.tvRoomType4!!.text = "${vo.rooms[3].type}*${vo.rooms[3].bookNum}"
                holder!!.tvRoomPrice4!!.text = "￥${vo.rooms[3].price}${vo.rooms[3].unit}"
                holder!!.tvRoomType5!!.text = "${vo.rooms[4].type}*${vo.rooms[4].bookNum}"
                holder!!.tvRoomPrice5!!.text = "￥${vo.rooms[4].price}${vo.rooms[4].unit}"
                holder!!.tvRoomType6!!.text = "${vo.rooms[5].type}*${vo.rooms[5].bookNum}"
                holder!!.tvRoomPrice6!!.text = "￥${vo.rooms[5].price}${vo.rooms[5].unit}"
                holder!!.tvRoomType7!!.text = "${vo.rooms[6].type}*${vo.rooms[6].bookNum}"
                holder!!.tvRoomPrice7!!.text = "￥${vo.rooms[6].price}${vo.rooms[6].unit}"
                holder!!.tvRoomType8!!.text = "${vo.rooms[7].type}*${vo.rooms[7].bookNum}"
                holder!!.tvRoomPrice8!!.text = "￥${vo.rooms[7].price}${vo.rooms[7].unit}"
            }
        }
        // The subtotal is built as HTML so the label is drawn grey and the amount red. priceSum is
        // inserted as it is. This line uses the ¥ sign, while the room lines use the full-width ￥.
        holder!!.tvSum!!.text = Html.fromHtml("<font color=#333333>小计  </font><font color=#FF342F>¥${vo.priceSum}</font>")
        // A new listener is attached on every bind and replaces the earlier one. A recycled row
        // therefore always opens the booking at its current position, not the position it was
        // first built for.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // The whole list is sent, not just this booking, together with pos, so the opened
                // screen can find the entry at that position. ArrayList is Serializable, so the
                // cast succeeds.
                bundle.putSerializable("adMeetingSignRoomReqDTO", data as Serializable?)
                bundle.putInt("pos", position)
                // activity must be non-null by the time a row is tapped. Otherwise `!!` throws
                // here before anything starts.
                bundle.putString("meetingId", activity!!.meetingId)
                // 100 is passed as the request code for this launch.
                TransitionUtil.startActivityForResult(activity, AddHotelActivity::class.java, bundle, 100)
            }
        })
        // Remove this booking from the list, after asking; the total and the list height follow
        holder!!.tvDel!!.setOnClickListener(DeleteBookingListener(this, position))
        return view!!
    }

    /**
     * Holds the views of one inflated row so rebinding skips findViewById. It is an inner class,
     * so each holder also keeps a reference to the adapter that created it. Every field starts as
     * null and is set only in getView's inflate branch.
     */
    inner class ViewHolder {
        //房间
        var tvHotelName: TextView? = null
        var tvTime: TextView? = null
        var tvCount: TextView? = null

        /**
         * These eight containers are the fixed room rows that getView shows or hides by room
         * count. Container N is filled together with tvRoomTypeN and tvRoomPriceN.
         */
        var rlRoom1: RelativeLayout? = null
        var rlRoom2: RelativeLayout? = null
        var rlRoom3: RelativeLayout? = null
        var rlRoom4: RelativeLayout? = null
        var rlRoom5: RelativeLayout? = null
        var rlRoom6: RelativeLayout? = null
        var rlRoom7: RelativeLayout? = null
        var rlRoom8: RelativeLayout? = null

        /**
         * Each type/price pair belongs to the room row of the same number. A pair is written only
         * when its row is made visible, so a hidden row may still hold old text.
         */
        var tvRoomType1: TextView? = null
        var tvRoomPrice1: TextView? = null
        var tvRoomType2: TextView? = null
        var tvRoomPrice2: TextView? = null
        var tvRoomType3: TextView? = null
        var tvRoomPrice3: TextView? = null
        var tvRoomType4: TextView? = null
        var tvRoomPrice4: TextView? = null
        var tvRoomType5: TextView? = null
        var tvRoomPrice5: TextView? = null
        var tvRoomType6: TextView? = null
        var tvRoomPrice6: TextView? = null
        var tvRoomType7: TextView? = null
        var tvRoomPrice7: TextView? = null
        var tvRoomType8: TextView? = null
        var tvRoomPrice8: TextView? = null

        /**
         * tvSum receives the styled subtotal, and tvDel receives the per-position delete listener
         * in getView.
         */
        var tvSum: TextView? = null
        var tvDel: TextView? = null
    }

    //计算天数
    fun getRoomDay(): Int {
        // Starts at 0, so an empty list, or one BaseUtil.isEmpty rejects, yields 0 nights.
        var totalDays = 0
        if (!BaseUtil.isEmpty(data)) {
            // 0..(size - 1) is an inclusive range, so it visits every index once.
            for (i in 0..(data.size - 1)) {
                // Any "/" in the dates is turned into "-" before both dates go to
                // DateUtil.daysBetween. Dates written with either separator therefore reach it in
                // the same form. The result comes from the dates, not from each booking's stored
                // day. For example, if daysBetween returns 2 for the first booking and 3 for the
                // second, the total is 5.
                totalDays += DateUtil.daysBetween(data[i].inDate.replace("/", "-"), data[i].outDate.replace("/", "-"))
            }
        }
        return totalDays
    }
}
