/*
 * Binds a list of hotel room bookings to an AdapterView, one row per AdMeetingSignRoomListDTO,
 * showing the hotel name, the stay dates, the night count, up to eight room lines and a subtotal.
 * getCount and getItem read straight from the list the adapter was given, and getView turns the
 * record at a position into a row. The meeting_item_reserve_hotel layout is inflated only when no
 * recycled row is offered, and its child views are cached in a ViewHolder kept in the row's tag.
 * Every later bind of that row takes the holder back from the tag and rewrites each field shown,
 * so nothing visible carries over from an earlier record. The room lines are fixed slots in the
 * layout, and the size of signRooms decides how many of them show and which get filled.
 */
package com.evnotra.meeting.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomListDTO
import com.evnotra.meeting.R
import com.evnotra.nurse.utils.DateUtil
import java.util.ArrayList

/**
 * Uses the activity only as the Context for inflating rows, and the list as the source for every
 * count and lookup. Both are var, so a caller may replace either one, after which the host view
 * has to be told the data changed before its rows reflect it.
 */
class PopuWindowHotelAdapter(
    var activity: BaseActivity?,
    var data: ArrayList<AdMeetingSignRoomListDTO>
) : BaseAdapter() {

    /**
     * The row count is the list size at the moment of the call, so an empty list gives zero rows.
     */
    override fun getCount(): Int {
        return data.size
    }

    /**
     * Indexes the list with no bounds check of its own, so a position outside 0 until getCount()
     * throws IndexOutOfBoundsException. getView relies on this to fetch the record it binds.
     */
    override fun getItem(position: Int): AdMeetingSignRoomListDTO {
        return data[position]
    }

    /**
     * Returns 0 for every position, so the id does not tell rows apart. A caller that needs the
     * record should pass the position to getItem.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Reuses convertView when the host passes one back, otherwise inflates a new row, then fills
     * the row from the record at position. The view returned is always the one whose tag holds the
     * holder used for this bind.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v: View
        val holder: ViewHolder

        // The record is fetched before any view work, so a bad position fails before anything is
        // inflated.
        val vo = getItem(position)

        // A null convertView means no recycled row is on offer. The layout is inflated and each
        // child is looked up here once, so later binds of this view skip findViewById.
        if (null == convertView) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity as Context).inflate(R.layout.meeting_item_reserve_hotel, null)
            holder.apply {
                tvHotelName = v.findViewById<TextView>(R.id.tv_hotel_name)
                tvTime = v.findViewById<TextView>(R.id.tv_time)
                tvCount = v.findViewById<TextView>(R.id.tv_count)
                rlRoom1 = v.findViewById<RelativeLayout>(R.id.rl_room_1)
                rlRoom2 = v.findViewById<RelativeLayout>(R.id.rl_room_2)
                rlRoom3 = v.findViewById<RelativeLayout>(R.id.rl_room_3)
                rlRoom4 = v.findViewById<RelativeLayout>(R.id.rl_room_4)
                rlRoom5 = v.findViewById<RelativeLayout>(R.id.rl_room_5)
                rlRoom6 = v.findViewById<RelativeLayout>(R.id.rl_room_6)
                rlRoom7 = v.findViewById<RelativeLayout>(R.id.rl_room_7)
                rlRoom8 = v.findViewById<RelativeLayout>(R.id.rl_room_8)

                tvRoomType1 = v.findViewById<TextView>(R.id.tv_room_type1)
                tvRoomPrice1 = v.findViewById<TextView>(R.id.tv_room_price1)
                tvRoomType2 = v.findViewById<TextView>(R.id.tv_room_type2)
                tvRoomPrice2 = v.findViewById<TextView>(R.id.tv_room_price2)
                tvRoomType3 = v.findViewById<TextView>(R.id.tv_room_type3)
                tvRoomPrice3 = v.findViewById<TextView>(R.id.tv_room_price3)
                tvRoomType4 = v.findViewById<TextView>(R.id.tv_room_type4)
                tvRoomPrice4 = v.findViewById<TextView>(R.id.tv_room_price4)
                tvRoomType5 = v.findViewById<TextView>(R.id.tv_room_type5)
                tvRoomPrice5 = v.findViewById<TextView>(R.id.tv_room_price5)
                tvRoomType6 = v.findViewById<TextView>(R.id.tv_room_type6)
                tvRoomPrice6 = v.findViewById<TextView>(R.id.tv_room_price6)
                tvRoomType7 = v.findViewById<TextView>(R.id.tv_room_type7)
                tvRoomPrice7 = v.findViewById<TextView>(R.id.tv_room_price7)
                tvRoomType8 = v.findViewById<TextView>(R.id.tv_room_type8)
                tvRoomPrice8 = v.findViewById<TextView>(R.id.tv_room_price8)

                tvSum = v.findViewById<TextView>(R.id.tv_sum)

                tvDel = v.findViewById<TextView>(R.id.tv_del)
                arrow = v.findViewById<ImageView>(R.id.arrow_sex)
                // Inside apply, this refers to the new holder, so the holder itself is stored as
                // the view's tag for the reuse branch below to read back.
                v.tag = this
            }
        } else {
            v = convertView
            // A recycled row already carries the holder set when it was first inflated. The cast
            // assumes convertView came from this adapter, because a tag of any other type throws
            // ClassCastException.
            holder = convertView.tag as ViewHolder
        }

        // The arrow and delete views of the item layout are hidden on every bind, for new and
        // reused rows alike, so this list never shows them.
        holder.arrow!!.visibility = View.GONE
        holder.tvDel!!.visibility = View.GONE

        holder.tvHotelName!!.text = vo.hotelName
        // Shows inDate and outDate exactly as stored, joined by 至 (Chinese for "to"), so any
        // slashes in them stay visible in this text.
        holder.tvTime!!.text = "${vo.inDate}至${vo.outDate}"
        // Each slash in inDate and outDate becomes a dash, and the two strings are then passed to
        // DateUtil.daysBetween, whose result is shown as the night count. replace returns new
        // strings, so the record and the date text above keep their slashes.
        val nights = DateUtil.daysBetween(vo.inDate.replace("/", "-"), vo.outDate.replace("/", "-"))
        // The count is shown with the words around it. For example, nights = 3 gives "共3晚".
        holder.tvCount!!.text = "共$nights" + "晚"
        // Handles room counts from none to eight, one case per count, matching the eight room rows
        // the holder keeps; more than eight show the first eight. Each case sets the visibility of
        // all eight rows. A reused view may come from an item with more rooms, so its extra rows
        // are hidden here. For example, three rooms show rows 1 to 3 and hide rows 4 to 8.
        when(vo.signRooms.size){
            // With no rooms, all eight slots are hidden and no room text is written. Any old text
            // left in the hidden views by an earlier record is never seen.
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
            // One room fills slot 1. The type and count are shown as roomType*bookNum, and the
            // price as ￥ plus roomPrice plus priceUnit. For example, roomType "Twin", bookNum 2
            // and roomPrice 300 give "Twin*2" and "￥300" followed by the unit text.
            1 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.GONE
                holder.rlRoom3!!.visibility = View.GONE
                holder.rlRoom4!!.visibility = View.GONE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE

                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
            }
            // Two rooms: signRooms[0] fills slot 1 and signRooms[1] fills slot 2. Each higher case
            // adds one slot in the same way, so index k always lands in slot k+1.
            2 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.GONE
                holder.rlRoom4!!.visibility = View.GONE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE

                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + (vo.signRooms[1].bookNum)
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
            }
            // Three rooms write slots 1 to 3 only. Slots 4 to 8 are hidden, and their text is left
            // as it was.
            3 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.GONE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE

                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + (vo.signRooms[1].bookNum)
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + (vo.signRooms[2].bookNum)
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
            }
            // Four rooms: slots 1 to 4 are written and shown, and slots 5 to 8 are hidden.
            4 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.GONE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE

                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + (vo.signRooms[1].bookNum)
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + (vo.signRooms[2].bookNum)
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + (vo.signRooms[3].bookNum)
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
            }
            // Five rooms: signRooms[0] to signRooms[4] fill slots 1 to 5, and slots 6 to 8 are
            // hidden.
            5 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.GONE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE

                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + (vo.signRooms[1].bookNum)
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + (vo.signRooms[2].bookNum)
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + (vo.signRooms[3].bookNum)
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + (vo.signRooms[4].bookNum)
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
            }
            // Six rooms leave only slots 7 and 8 hidden.
            6 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.VISIBLE
                holder.rlRoom7!!.visibility = View.GONE
                holder.rlRoom8!!.visibility = View.GONE

                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + (vo.signRooms[1].bookNum)
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + (vo.signRooms[2].bookNum)
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + (vo.signRooms[3].bookNum)
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + (vo.signRooms[4].bookNum)
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
                holder.tvRoomType6!!.text = vo.signRooms[5].roomType + "*" + (vo.signRooms[5].bookNum)
                holder.tvRoomPrice6!!.text = "￥" + vo.signRooms[5].roomPrice + vo.signRooms[5].priceUnit
            }
            // Seven rooms leave only slot 8 hidden.
            7 -> {
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.VISIBLE
                holder.rlRoom7!!.visibility = View.VISIBLE
                holder.rlRoom8!!.visibility = View.GONE

                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + (vo.signRooms[1].bookNum)
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + (vo.signRooms[2].bookNum)
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + (vo.signRooms[3].bookNum)
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + (vo.signRooms[4].bookNum)
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
                holder.tvRoomType6!!.text = vo.signRooms[5].roomType + "*" + (vo.signRooms[5].bookNum)
                holder.tvRoomPrice6!!.text = "￥" + vo.signRooms[5].roomPrice + vo.signRooms[5].priceUnit
                holder.tvRoomType7!!.text = vo.signRooms[6].roomType + "*" + (vo.signRooms[6].bookNum)
                holder.tvRoomPrice7!!.text = "￥" + vo.signRooms[6].roomPrice + vo.signRooms[6].priceUnit
            }
            else -> {
                // Sizes 0 to 7 each have a case above, so this branch runs only when there are
                // eight or more rooms. That guarantees indices 0 to 7 are in range for every read
                // here.
                holder.rlRoom1!!.visibility = View.VISIBLE
                holder.rlRoom2!!.visibility = View.VISIBLE
                holder.rlRoom3!!.visibility = View.VISIBLE
                holder.rlRoom4!!.visibility = View.VISIBLE
                holder.rlRoom5!!.visibility = View.VISIBLE
                holder.rlRoom6!!.visibility = View.VISIBLE
                holder.rlRoom7!!.visibility = View.VISIBLE
                holder.rlRoom8!!.visibility = View.VISIBLE
                holder.tvRoomType1!!.text = vo.signRooms[0].roomType + "*" + (vo.signRooms[0].bookNum)
                holder.tvRoomPrice1!!.text = "￥" + vo.signRooms[0].roomPrice + vo.signRooms[0].priceUnit
                holder.tvRoomType2!!.text = vo.signRooms[1].roomType + "*" + (vo.signRooms[1].bookNum)
                holder.tvRoomPrice2!!.text = "￥" + vo.signRooms[1].roomPrice + vo.signRooms[1].priceUnit
                holder.tvRoomType3!!.text = vo.signRooms[2].roomType + "*" + (vo.signRooms[2].bookNum)
                holder.tvRoomPrice3!!.text = "￥" + vo.signRooms[2].roomPrice + vo.signRooms[2].priceUnit
                holder.tvRoomType4!!.text = vo.signRooms[3].roomType + "*" + (vo.signRooms[3].bookNum)
                holder.tvRoomPrice4!!.text = "￥" + vo.signRooms[3].roomPrice + vo.signRooms[3].priceUnit
                holder.tvRoomType5!!.text = vo.signRooms[4].roomType + "*" + (vo.signRooms[4].bookNum)
                holder.tvRoomPrice5!!.text = "￥" + vo.signRooms[4].roomPrice + vo.signRooms[4].priceUnit
                holder.tvRoomType6!!.text = vo.signRooms[5].roomType + "*" + (vo.signRooms[5].bookNum)
                holder.tvRoomPrice6!!.text = "￥" + vo.signRooms[5].roomPrice + vo.signRooms[5].priceUnit
                holder.tvRoomType7!!.text = vo.signRooms[6].roomType + "*" + (vo.signRooms[6].bookNum)
                holder.tvRoomPrice7!!.text = "￥" + vo.signRooms[6].roomPrice + vo.signRooms[6].priceUnit
                holder.tvRoomType8!!.text = vo.signRooms[7].roomType + "*" + (vo.signRooms[7].bookNum)
                holder.tvRoomPrice8!!.text = "￥" + vo.signRooms[7].roomPrice + vo.signRooms[7].priceUnit
            }
        }

        // Builds an HTML string so that one TextView can show two colours: the label 小计 (subtotal)
        // in #333333, then ¥ and paySum in #FF342F. For example, paySum 600 renders as "小计  ¥600"
        // with the amount in red. This uses the half-width ¥, while the room prices above use the
        // full-width ￥.
        holder.tvSum!!.text = Html.fromHtml("<font color=#333333>小计  </font>" + "<font color=#FF342F>¥" + vo.paySum + "</font>")

        // Returns the inflated or recycled row, which the host may later pass back as convertView.
        return v
    }

    /**
     * Caches the child views of one row so that binding skips repeated lookups. Each field starts
     * null and is set once in getView, and every read uses !!, so the layout has to contain every
     * one of these ids or binding throws NullPointerException. As an inner class, it also keeps a
     * reference to its adapter.
     */
    inner class ViewHolder {
        var tvHotelName: TextView? = null
        var tvTime: TextView? = null
        var tvCount: TextView? = null

        /**
         * Eight fixed room slots numbered 1 to 8. Slot n shows signRooms[n-1] when the record has
         * at least n rooms, and is GONE otherwise.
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
         * Type and price text for each slot, paired by number with rlRoom1 to rlRoom8. They are
         * written only when their slot is made visible.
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
         * Receives the two-colour subtotal built from paySum.
         */
        var tvSum: TextView? = null

        /**
         * Both are looked up when the row is inflated and set to GONE on every bind. No other code
         * here touches them.
         */
        var arrow: ImageView? = null
        var tvDel: TextView? = null
    }
}
