/*
 * Lets the user pick a hotel, a check-in date, a check-out date and a count for each room type,
 * then hands the updated booking list back to the caller. setUpUI reads a position, a meeting id
 * and the current list of AdMeetingSignRoomReqDTO entries from the launching intent. A position of
 * -1 means a new entry is built in adMeetingSignRoom; any other value means the entry at that
 * index is edited in place. Choosing a hotel in the popup loads its check-in dates, and that in
 * turn loads the rooms for the first date, so the three requests always run in that order.
 * Submitting serialises the whole list and returns it with result code 100.
 */
package com.evnotra.meeting.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.evnotra.core.base.BaseActivity
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.interact.vo.meeting.AdMeetingHotelRoom
import com.evnotra.interact.vo.meeting.AdMeetingHotelTimeVO
import com.evnotra.interact.vo.meeting.AdMeetingHotelVO
import com.evnotra.interact.vo.meeting.AdMeetingSignRoomReqDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.MeetingSelectRoomAdapter
import com.evnotra.meeting.adapter.MeetingSelectTimeAdapter
import com.evnotra.meeting.ui.MyDatePickerDialog
import com.evnotra.meeting.utils.MeetingApiUrls
import com.evnotra.nurse.ui.xlistview.CommonAdapter
import com.evnotra.nurse.utils.BaseUtil
import com.evnotra.nurse.utils.DateUtil
import com.evnotra.nurse.vo.BaseResult
import com.lidroid.xutils.exception.HttpException
import kotlinx.android.synthetic.main.meeting_activity_add_hotel.*

class AddHotelActivity : BaseActivity(), View.OnClickListener {

    // Index of the entry being edited in adMeetingSignRoomReqDTO, or -1 when a new entry is being
    // added; nearly every write below branches on it.
    private var pos: Int = -1

    private var rlSelectHotel: RelativeLayout? = null
    private var tvSelectTime: TextView? = null
    private var tvSubmit: TextView? = null
    private var hotelPopup: PopupWindow? = null
    // Nights between the selected check-in date and the chosen check-out date; it multiplies the
    // room total on submit.
    private var day: Int = 0
    // Created only when check-in dates arrive; the date picker callback and getHotelROOMList both
    // dereference it with !!, so they rely on that request having succeeded first.
    private var meetingSelectTimeAdapter: MeetingSelectTimeAdapter? = null
    // Full list received from the caller and sent back on submit, including entries this screen
    // never touches.
    private var adMeetingSignRoomReqDTO = ArrayList<AdMeetingSignRoomReqDTO>()
    // Entry filled in while pos is -1; it is appended to the list only on submit.
    private var adMeetingSignRoom = AdMeetingSignRoomReqDTO()
    // Room types for the current check-in date; their bookNum values decide what is submitted.
    private var hotelRooms = ArrayList<AdMeetingHotelRoom>()
    // Sent as the meetingId parameter when loading hotels; stays "0" when the extra is absent.
    private var meetingId = "0"

    override fun setUpUI(savedInstanceState: Bundle?) {
        val contentView = layoutInflater.inflate(R.layout.meeting_activity_add_hotel, null)
        pos = bundle.getInt("pos",-1)
        // The unchecked cast requires the caller to always pass an ArrayList of entries under this
        // key.
        adMeetingSignRoomReqDTO = intent.getSerializableExtra("adMeetingSignRoomReqDTO") as ArrayList<AdMeetingSignRoomReqDTO>
        meetingId = bundle.getString("meetingId", "0")
        setContentView(contentView)
        setTitle("添加酒店房间")
        // When editing, the hotel label shows the existing entry's name, so the placeholder checks
        // in onClick pass without choosing the hotel again.
        if (pos != -1) {
            tv_select_hotel.text = adMeetingSignRoomReqDTO!![pos].hotelName
        }

        rlSelectHotel = findViewById<RelativeLayout>(R.id.rl_select_hotel)
        tvSelectTime = findViewById<TextView>(R.id.tv_select_time)
        tvSubmit = findViewById<TextView>(R.id.tv_submit)
        rlSelectHotel!!.setOnClickListener(this)
        tvSelectTime!!.setOnClickListener(this)
        tvSubmit!!.setOnClickListener(this)

    }

    /***
     * 获取酒店列表
     */
     private fun getHotelList(view: View) {
        // Loads hotels for meetingId and, on a non-empty result, opens the popup anchored to the
        // clicked view with type 1; an empty list or a failed call only shows a toast and leaves
        // earlier choices unchanged.
        showLoading2("")
        var param = HashMap<String, String>()
        param.put("meetingId", meetingId)
        HttpUtil.sendPostRequest(this, MeetingApiUrls.GET_HOTEL_LIST, param, false, object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(ret: BaseResult) {
                dismissProgressDialog()
                if (ret.isSuccess) {
                    val meetingHotelList = ret.toArray<AdMeetingHotelVO>(AdMeetingHotelVO::class.java)
                    if (!BaseUtil.isEmpty<AdMeetingHotelVO>(meetingHotelList)) {
                        showHotelPopupWindow(view, meetingHotelList, 1)
                    } else {
                        showToast("暂无酒店信息")
                    }

                } else {
                    showToast(ret.errMsg)
                }
            }
        })
    }

    /***
     * 获取酒店入住时间
     */
    private fun getHotelTimeList(meetingHotelId: String) {
        showLoading2("")
        var param = HashMap<String, String>()
        param.put("meetingHotelId", meetingHotelId)
        HttpUtil.sendPostRequest(this, MeetingApiUrls.GET_HOTEL_IN_DATE_LIST, param, false, object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(ret: BaseResult) {
                dismissProgressDialog()
                if (ret.isSuccess) {
                    val meetingHotelTimeList = ret.toArray<AdMeetingHotelTimeVO>(AdMeetingHotelTimeVO::class.java)
                    if (!BaseUtil.isEmpty<AdMeetingHotelTimeVO>(meetingHotelTimeList)) {
                        // The first date is marked selected and its rooms are requested at once,
                        // so a check-in date is in effect as soon as this succeeds; the date and
                        // room sections stay hidden until then.
                        meetingHotelTimeList[0].setSelected(true)
                        meetingSelectTimeAdapter = MeetingSelectTimeAdapter(this@AddHotelActivity, meetingHotelTimeList)
                        gv_time.setAdapter(meetingSelectTimeAdapter)
                        tv_start_time.visibility = View.VISIBLE
                        tv_end_time.visibility = View.VISIBLE
                        rl_select_time.visibility = View.VISIBLE
                        gv_time.visibility = View.VISIBLE
                        getHotelROOMList(meetingHotelTimeList[0].id,meetingHotelTimeList[0].indate)
                    } else {
                        showToast("此酒店暂无入住时间信息")
                    }

                } else {
                    showToast(ret.errMsg)
                }
            }
        })
    }

    /***
     * 根据入住日期获取酒店房间信息
     ***/
    fun getHotelROOMList(indateId:String, inDate:String) {
        // Records the check-in date on whichever entry is active, then reloads the rooms offered
        // for that date id.
        if (pos != -1){
            adMeetingSignRoomReqDTO[pos].inDate = inDate
        }else{
            adMeetingSignRoom.inDate = inDate
        }
        // If a check-out date was already picked (the label no longer shows its placeholder), the
        // night count is recomputed for the new check-in date.
        if (tv_select_time.text.toString() != "选择时间"){
            // The adapter's selected date uses '/' separators; they are swapped for '-' to match
            // the picker's text before both go to daysBetween.
            var enterTime = meetingSelectTimeAdapter!!.getSelectTime().replace("/","-")
            day = DateUtil.daysBetween(enterTime, tv_select_time.text.toString())
            tv_day.text = Html.fromHtml("<font>共入住：</font><font color=#5874F3> " + day + "</font><font>晚</font>")
            adMeetingSignRoom.day = day
            if (pos != -1){
                adMeetingSignRoomReqDTO[pos].day = day
            }
        }
        showLoading2("")
        var param = HashMap<String, String>()
        param.put("indateId", indateId)
        HttpUtil.sendPostRequest(this, MeetingApiUrls.GET_HOTEL_ROOM_LIST, param, false, object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
                dismissProgressDialog()
                showToast(msg)
            }

            override fun onSucceed(ret: BaseResult) {
                dismissProgressDialog()
                if (ret.isSuccess) {
                    // Replacing the list discards any counts entered for the previous date.
                    hotelRooms = ret.toArray<AdMeetingHotelRoom>(AdMeetingHotelRoom::class.java)
                    if (!BaseUtil.isEmpty<AdMeetingHotelRoom>(hotelRooms)) {
                        // The first room type is marked selected before the grid is shown.
                        hotelRooms!![0].setSelected(true)
                        val meetingSelectRoomAdapter = MeetingSelectRoomAdapter(this@AddHotelActivity, hotelRooms!!)
                        gv_room.setAdapter(meetingSelectRoomAdapter)
                        meetingSelectRoomAdapter.notifyDataSetChanged()
                        rl_select_hotel_title.visibility = View.VISIBLE
                        gv_room.visibility = View.VISIBLE
                    } else {
                        showToast("当前入住时间没有房间")
                    }

                } else {
                    showToast(ret.errMsg)
                }
            }
        })
    }

    override fun onDestroy() {
        // Dismissing the popup here keeps it from outliving the activity window.
        hotelPopup?.dismiss()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when(v.id){
            // The clicked row becomes the popup's anchor.
            R.id.rl_select_hotel -> getHotelList(v)
            R.id.tv_select_time -> {
                // The check-out picker opens only after the hotel label has left its placeholder.
                if ( tv_select_hotel.text.toString() == "请选择酒店"){
                    showToast("请先选择酒店")
                    return
                }
                val mPicker = MyDatePickerDialog(this@AddHotelActivity)
                mPicker.dateTimePicKDialog(tv_select_time, MyDatePickerDialog.TYPE.DATE)
                mPicker.setDateChangeListener(object : MyDatePickerDialog.DateTimeChangerListener {
                    // Runs after the picker writes the chosen date into tv_select_time; nights are
                    // counted from the check-in date selected in the time adapter.
                    override fun onDataTimeChange() {
                        var enterTime = meetingSelectTimeAdapter!!.getSelectTime().replace("/","-")
                        day = DateUtil.daysBetween(enterTime, tv_select_time.text.toString())
                        if (pos != -1){
                            // The date is stored with '/' separators, as the check-in date is.
                            adMeetingSignRoomReqDTO[pos].outDate = tv_select_time.text.toString().replace("-","/")
                            adMeetingSignRoomReqDTO[pos].day = day
                        }else{
                            adMeetingSignRoom.outDate = tv_select_time.text.toString().replace("-","/")
                            adMeetingSignRoom.day = day
                        }
                        // A result of 0 or fewer nights shows 0 and resets the label to its
                        // placeholder, so submit stays blocked until a later date is picked.
                        if (day <= 0){
                            showToast("离店时间不能小于预定时间")
                            tv_day.text = Html.fromHtml("<font>共入住：</font><font color=#5874F3>0</font><font>晚</font>")
                            tv_select_time.text = "选择时间"
                        }else{
                            tv_day.text = Html.fromHtml("<font>共入住：</font><font color=#5874F3> " + day + "</font><font>晚</font>")
                            tv_select_time.text = tv_select_time.text.toString()
                        }


                    }
                })
            }
            R.id.tv_submit -> {
                // Submit requires a hotel, a check-out date and at least one room type with a
                // non-zero bookNum.
                if ( tv_select_hotel.text.toString() == "请选择酒店"){
                    showToast("请选择酒店")
                    return
                }
                if ( tv_select_time.text.toString() == "选择时间"){
                    showToast("请选择离店时间")
                    return
                }
                // The loop stops at the first room whose bookNum is not 0; with no rooms loaded
                // the flag stays false.
                var isSelectSomeRoom = false
                for (vo in hotelRooms ?: ArrayList()) {
                    if (vo.bookNum != 0){
                        isSelectSomeRoom = true
                        break
                    }else{
                        isSelectSomeRoom = false
                    }
                }
                if(!isSelectSomeRoom){
                    showToast("请至少选择一个房型")
                    return
                }

                // Only booked room types are kept, each with reserveNum copied from bookNum.
                val roomList = ArrayList<AdMeetingHotelRoom>()
                for (vo in hotelRooms ?: ArrayList()) {
                    if (vo.bookNum != 0 ){
                        vo.reserveNum = vo.bookNum
                        roomList.add(vo)
                    }
                }
                //计算该酒店总价格
                var priceAll = 0
                // The total is the sum of bookNum times price over all rooms, multiplied by
                // nights: counts of 2 at 300 and 1 at 500 over 3 nights give (600 + 500) * 3 =
                // 3300.
                for (vo in hotelRooms ?: ArrayList()) {
                        priceAll += vo.bookNum * vo.price
                }
                priceAll = priceAll * day

                adMeetingSignRoom.priceSum = priceAll
                // Editing overwrites the rooms and total of the existing entry; a new entry gets
                // its rooms and is appended, so each submit adds at most one entry.
                if (pos != -1){
                    adMeetingSignRoomReqDTO[pos].rooms = roomList
                    adMeetingSignRoomReqDTO[pos].priceSum = priceAll
                }else{
                    adMeetingSignRoom.rooms = roomList
                    adMeetingSignRoomReqDTO.add(adMeetingSignRoom)
                }



                val intent = Intent()
                // The list goes back as a JSON string under the same key it arrived on as a
                // serialised list, so the receiver must parse JSON rather than read a
                // Serializable.
                intent.putExtra("adMeetingSignRoomReqDTO", com.alibaba.fastjson.JSON.toJSON(adMeetingSignRoomReqDTO).toString())
                setResult(100, intent)
                finish()
            }
        }
    }

    /**
     * 弹出popupWindow
     */
    private fun showHotelPopupWindow(v: View, list: List<AdMeetingHotelVO>, productType: Int) {
        //判断popupWindow是否存在
        if (hotelPopup != null && hotelPopup!!.isShowing) {
            // A popup already on screen is closed before a new one is built, so only one exists at
            // a time.
            hotelPopup!!.dismiss()
            hotelPopup = null
        }
        // Builds a full-screen popup at the bottom listing hotel names; picking one updates the
        // label and the active entry's hotelName and starts loading check-in dates.
        val popupView = LayoutInflater.from(this@AddHotelActivity).inflate(
                R.layout.popup_window_select, null)
        hotelPopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        hotelPopup!!.isFocusable = true

        hotelPopup!!.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        hotelPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //软键盘弹出时调整布局大小
        hotelPopup!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val lvSelect = popupView.findViewById<ListView>(R.id.lv_select)
        val selectAdapter = object : CommonAdapter<AdMeetingHotelVO>(list, R.layout.item_product_attribute) {
            override fun bindView(holder: ViewHolder, obj: AdMeetingHotelVO) {
                holder.setText(R.id.tv_product_name, obj.name)
            }
        }

        lvSelect.adapter = selectAdapter
        lvSelect.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            when (productType) {
                1 -> {
                    tv_select_hotel.text = list[position].name
                    getHotelTimeList(list[position].id)
                    if (pos != -1){
                        adMeetingSignRoomReqDTO[pos].hotelName = list[position].name
                    }else{
                        adMeetingSignRoom.hotelName = list[position].name
                    }
                }
            }
            hotelPopup!!.dismiss()
        }
        popupView.findViewById<View>(R.id.btn_select_cancel).setOnClickListener {
            hotelPopup!!.dismiss()
        }
        hotelPopup!!.animationStyle = R.style.popupWindowAnimationToDown
        hotelPopup!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        // The window is dimmed to 0.7 alpha while the popup shows; the dismiss listener restores
        // 1, covering an item pick, cancel and any other dismissal alike.
        val lp = this@AddHotelActivity.window.attributes
        lp.alpha = 0.7f
        this@AddHotelActivity.window.attributes = lp
        hotelPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = this@AddHotelActivity.window.attributes
                lp.alpha = 1f
                this@AddHotelActivity.window.attributes = lp
            }
        })
    }
}
