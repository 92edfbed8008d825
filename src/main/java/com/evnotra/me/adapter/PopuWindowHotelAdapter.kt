/*
 * Turns a list of hotel reservation records into rows for an Android list widget built on
 * BaseAdapter. Each row shows the hotel name, the stay period, a night count, up to eight
 * booked-room lines and a subtotal. getView fetches the record through getItem. It either inflates
 * a new row and caches its child views in a ViewHolder stored as the row's tag, or reuses a
 * recycled row and reads that holder back. Every bind then sets all visibilities and texts the
 * record controls, so leftover state from a recycled row does not leak into the new one. The
 * adapter reads `data` directly on every call, so a changed list only appears when the widget asks
 * for rows again.
 */
package com.evnotra.me.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomListDTO
import com.evnotra.me.R
import com.evnotra.nurse.utils.DateUtil

/**
 * `data` is the only source of rows: getCount, getItem and getView all index into it, so its order
 * is the on-screen order. `activity` is only used as the context for inflating rows.
 */
class PopuWindowHotelAdapter(
    var activity: BaseActivity?,
    var data: ArrayList<AdMeetingSignRoomListDTO>
) : BaseAdapter() {
    /**
     * The list widget asks for positions from 0 to this count minus one; an empty list produces no
     * rows and getView is never called.
     */
    override fun getCount(): Int {
        return data.size
    }

    /**
     * Returns the record at the position with no bounds check. A position outside 0 until
     * data.size makes the ArrayList throw IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): AdMeetingSignRoomListDTO {
        return data[position]
    }

    /**
     * Every position reports id 0, so row ids cannot tell one reservation from another.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Builds or refreshes one row. It reads the record first and picks up a holder, new or
     * recycled. It then overwrites the header texts, the room rows chosen by the size of
     * signRooms, and the subtotal. It returns the same view it filled, which is either the
     * recycled view or the freshly inflated one.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vo = getItem(position)
        val holder: ViewHolder
        val v: View
        // A null convertView means the widget has no spare row to recycle, so a row is inflated
        // and its children are looked up once here. Later binds of this view skip every
        // findViewById call.
        if (convertView == null) {
            holder = ViewHolder()
            // The layout must contain every id looked up below. A missing id leaves that holder
            // field null, and the `!!` accesses later in this method then throw
            // NullPointerException.
            v = LayoutInflater.from(activity).inflate(R.layout.me_item_reserve_hotel, null)
            holder.tvHotelName = v.findViewById<TextView>(R.id.tv_hotel_name)
            holder.tvTime = v.findViewById<TextView>(R.id.tv_time)
            holder.tvCount = v.findViewById<TextView>(R.id.tv_count)
            holder.rlRoom1 = v.findViewById<RelativeLayout>(R.id.rl_room_1)
            holder.rlRoom2 = v.findViewById<RelativeLayout>(R.id.rl_room_2)
            holder.rlRoom3 = v.findViewById<RelativeLayout>(R.id.rl_room_3)
            holder.rlRoom4 = v.findViewById<RelativeLayout>(R.id.rl_room_4)
            holder.rlRoom5 = v.findViewById<RelativeLayout>(R.id.rl_room_5)
            holder.rlRoom6 = v.findViewById<RelativeLayout>(R.id.rl_room_6)
            holder.rlRoom7 = v.findViewById<RelativeLayout>(R.id.rl_room_7)
            holder.rlRoom8 = v.findViewById<RelativeLayout>(R.id.rl_room_8)
            holder.tvRoomType1 = v.findViewById<TextView>(R.id.tv_room_type1)
            holder.tvRoomPrice1 = v.findViewById<TextView>(R.id.tv_room_price1)
            holder.tvRoomType2 = v.findViewById<TextView>(R.id.tv_room_type2)
            holder.tvRoomPrice2 = v.findViewById<TextView>(R.id.tv_room_price2)
            holder.tvRoomType3 = v.findViewById<TextView>(R.id.tv_room_type3)
            holder.tvRoomPrice3 = v.findViewById<TextView>(R.id.tv_room_price3)
            holder.tvRoomType4 = v.findViewById<TextView>(R.id.tv_room_type4)
            holder.tvRoomPrice4 = v.findViewById<TextView>(R.id.tv_room_price4)
            holder.tvRoomType5 = v.findViewById<TextView>(R.id.tv_room_type5)
            holder.tvRoomPrice5 = v.findViewById<TextView>(R.id.tv_room_price5)
            holder.tvRoomType6 = v.findViewById<TextView>(R.id.tv_room_type6)
            holder.tvRoomPrice6 = v.findViewById<TextView>(R.id.tv_room_price6)
            holder.tvRoomType7 = v.findViewById<TextView>(R.id.tv_room_type7)
            holder.tvRoomPrice7 = v.findViewById<TextView>(R.id.tv_room_price7)
            holder.tvRoomType8 = v.findViewById<TextView>(R.id.tv_room_type8)
            holder.tvRoomPrice8 = v.findViewById<TextView>(R.id.tv_room_price8)
            holder.tvSum = v.findViewById<TextView>(R.id.tv_sum)
            holder.tvDel = v.findViewById<TextView>(R.id.tv_del)
            // Storing the holder as the tag is what lets the recycled branch find the cached
            // children. Without it the cast below would fail on the next reuse.
            v.tag = holder
        } else {
            // A recycled view must have come from the inflating branch above, because that is the
            // only place a tag is set. Its tag is therefore always a ViewHolder.
            v = convertView
            holder = convertView.tag as ViewHolder
        }
        // The delete control is hidden on every bind, new or recycled, so it never appears in
        // these rows.
        holder.tvDel!!.visibility = View.GONE
        holder.tvHotelName!!.text = vo.hotelName
        // The period is the check-in text, the character 至 ("to") and the check-out text, shown
        // exactly as the record stores them.
        holder.tvTime!!.text = vo.inDate + "至" + vo.outDate
        // The night count is the result of DateUtil.daysBetween wrapped between 共 and 晚. Any slash
        // in either date is turned into a dash before the call, so slash-separated and
        // dash-separated inputs reach daysBetween in the same dash form.
        holder.tvCount!!.text = "共" + DateUtil.daysBetween(
            vo.inDate.replace("/", "-"),
            vo.outDate.replace("/", "-")
        ) + "晚"
        // One row per booked room, up to eight; unused rows are hidden
        when (vo.signRooms.size) {
            // Index i of signRooms fills row i + 1. Each branch sets all eight row visibilities
            // because a recycled view may still show rows from an item with more rooms. No rooms
            // hide every row; more than eight show the first eight.
            0 -> {
                holder.rlRoom1!!.visibility = View.GONE
                holder.rlRoom2!!.visibility = View.GONE
                holder.rlRoom3!!.visibility = View.GONE
                holder.rlRoom4!!.visibility = View.GONE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE
            }
            // Example with one room whose roomType is "Twin", bookNum is 2, roomPrice is 300 and
            // priceUnit is some unit text. Row 1 shows "Twin*2" and "￥300" followed by the unit
            // text, and rows 2 to 8 are hidden.
            1 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.GONE
                holder.rlRoom3!!.visibility = View.GONE
                holder.rlRoom4!!.visibility = View.GONE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE
                // Type text is roomType, an asterisk, then bookNum, and the price text is the ￥
                // sign, roomPrice, then priceUnit. Every branch below uses this same pattern for
                // each row it fills.
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
            }
            2 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.GONE
                holder.rlRoom4!!.visibility = View.GONE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + vo.signRooms[1].bookNum
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
            }
            // With three rooms, signRooms[0..2] fill rows 1 to 3 and rows 4 to 8 go GONE. A hidden
            // row keeps whatever text an earlier bind left in it, but it is not shown.
            3 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.GONE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + vo.signRooms[1].bookNum
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + vo.signRooms[2].bookNum
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
            }
            4 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + vo.signRooms[1].bookNum
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + vo.signRooms[2].bookNum
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + vo.signRooms[3].bookNum
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
            }
            5 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + vo.signRooms[1].bookNum
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + vo.signRooms[2].bookNum
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + vo.signRooms[3].bookNum
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + vo.signRooms[4].bookNum
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
            }
            6 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.VISIBLE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + vo.signRooms[1].bookNum
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + vo.signRooms[2].bookNum
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + vo.signRooms[3].bookNum
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + vo.signRooms[4].bookNum
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
                holder.tvRoomType6!!.text = vo.signRooms[5].roomType + "*" + vo.signRooms[5].bookNum
                holder.tvRoomPrice6!!.text = "￥" + vo.signRooms[5].roomPrice + vo.signRooms[5].priceUnit
            }
            7 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.VISIBLE
                holder.rlRoom7!!.visibility = View.VISIBLE
                holder.rlRoom8!!.visibility = View.GONE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + vo.signRooms[1].bookNum
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + vo.signRooms[2].bookNum
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + vo.signRooms[3].bookNum
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + vo.signRooms[4].bookNum
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
                holder.tvRoomType6!!.text = vo.signRooms[5].roomType + "*" + vo.signRooms[5].bookNum
                holder.tvRoomPrice6!!.text = "￥" + vo.signRooms[5].roomPrice + vo.signRooms[5].priceUnit
                holder.tvRoomType7!!.text = vo.signRooms[6].roomType + "*" + vo.signRooms[6].bookNum
                holder.tvRoomPrice7!!.text = "￥" + vo.signRooms[6].roomPrice + vo.signRooms[6].priceUnit
            }
            // Eight rooms or more show every row, with the first eight rooms.
            else -> {
                // This branch indexes signRooms[0] through signRooms[7] directly, so it relies on
                // the size being at least eight. That holds because sizes 0 to 7 each have their
                // own branch above.
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.VISIBLE
                holder.rlRoom7!!.visibility = View.VISIBLE
                holder.rlRoom8!!.visibility = View.VISIBLE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + vo.signRooms[0].bookNum
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + vo.signRooms[1].bookNum
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + vo.signRooms[2].bookNum
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + vo.signRooms[3].bookNum
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + vo.signRooms[4].bookNum
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
                holder.tvRoomType6!!.text = vo.signRooms[5].roomType + "*" + vo.signRooms[5].bookNum
                holder.tvRoomPrice6!!.text = "￥" + vo.signRooms[5].roomPrice + vo.signRooms[5].priceUnit
                holder.tvRoomType7!!.text = vo.signRooms[6].roomType + "*" + vo.signRooms[6].bookNum
                holder.tvRoomPrice7!!.text = "￥" + vo.signRooms[6].roomPrice + vo.signRooms[6].priceUnit
                holder.tvRoomType8!!.text = vo.signRooms[7].roomType + "*" + vo.signRooms[7].bookNum
                holder.tvRoomPrice8!!.text = "￥" + vo.signRooms[7].roomPrice + vo.signRooms[7].priceUnit
            }
        }
        // The subtotal is built as HTML with two font spans: the label 小计 ("subtotal") in #333333,
        // then ¥ and paySum in #FF342F. Html.fromHtml turns the markup into styled text for the
        // TextView.
        holder.tvSum!!.text = Html.fromHtml(
            "<font color=#333333>小计  </font>" +
                "<font color=#FF342F>¥" + vo.paySum + "</font>"
        )
        // The returned view must be the same one whose holder was just filled. Returning a
        // different view would show an unbound row.
        return v
    }

    /**
     * Caches the child views of one inflated row so that rebinding skips view lookups. Fields
     * start null and are filled only in the inflating branch of getView, and getView dereferences
     * each one with `!!`.
     */
    inner class ViewHolder {
        var tvHotelName: TextView? = null
        var tvTime: TextView? = null
        var tvCount: TextView? = null
        /**
         * The containers rlRoom1 to rlRoom8 are the eight room rows. getView toggles only their
         * visibility, between VISIBLE and GONE.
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
         * tvRoomType1 to tvRoomType8 hold the per-row "type*count" text. Row n reads from
         * signRooms[n - 1].
         */
        var tvRoomType1: TextView? = null
        var tvRoomType2: TextView? = null
        var tvRoomType3: TextView? = null
        var tvRoomType4: TextView? = null
        var tvRoomType5: TextView? = null
        var tvRoomType6: TextView? = null
        var tvRoomType7: TextView? = null
        var tvRoomType8: TextView? = null
        /**
         * tvRoomPrice1 to tvRoomPrice8 hold the per-row price text in the same row order as the
         * type fields.
         */
        var tvRoomPrice1: TextView? = null
        var tvRoomPrice2: TextView? = null
        var tvRoomPrice3: TextView? = null
        var tvRoomPrice4: TextView? = null
        var tvRoomPrice5: TextView? = null
        var tvRoomPrice6: TextView? = null
        var tvRoomPrice7: TextView? = null
        var tvRoomPrice8: TextView? = null
        /**
         * tvSum receives the styled subtotal built from paySum on every bind.
         */
        var tvSum: TextView? = null
        /**
         * tvDel is looked up and then set to GONE on each bind. This adapter never shows it and
         * never attaches a listener to it.
         */
        var tvDel: TextView? = null
    }
}
