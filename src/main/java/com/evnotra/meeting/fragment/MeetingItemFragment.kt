/*
 * Shows a hall's schedule as one flat list. newInstance packs a hall id and a list of dated item
 * groups into the arguments. onCreate reads them back and flattens the groups into dataList, and
 * initData hands that same list to MeetingItemAdapter on the ListView. The adapter tells header
 * rows from item rows by their layoutType.
 */
package com.evnotra.meeting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import com.apkfuns.logutils.LogUtils
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.base.BaseFragment
import com.evnotra.interact.vo.meeting.AdMeetingItem
import com.evnotra.interact.vo.meeting.AdMeetingItemDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.adapter.MeetingItemAdapter
import com.evnotra.nurse.utils.BaseUtil

class MeetingItemFragment : BaseFragment() {
    /**
     * Rows with layoutType 0 are date headers made here; rows with layoutType 1 are the items
     * taken from the DTOs. For example, two dates holding 2 and 3 items give 7 rows: header, 2
     * items, header, 3 items.
     */
    private val dataList = ArrayList<AdMeetingItem>()
    private var hallId:String? = null
    private var itemList:ArrayList<AdMeetingItemDTO>? = null

    override fun initView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.fragment_meeting_item, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If no hallId was passed, it is stored as an empty string.
            hallId = it.getString("hallId","")
            // When arguments is null, itemList stays null, the loop below is skipped and dataList
            // stays empty.
            itemList = it.getSerializable("itemList") as ArrayList<AdMeetingItemDTO>
        }

        // Flatten: a date header row followed by that date's items
        if(!BaseUtil.isEmpty(itemList))
            for (adMeetingItemDTO in itemList!!){
                val item = AdMeetingItem()
                item.layoutType = 0
                item.dateStr = adMeetingItemDTO.dateStr
                dataList.add(item)
                for (adMeetingItem:AdMeetingItem in adMeetingItemDTO.items) {
                    // This sets layoutType on the item objects in itemList themselves rather than
                    // on copies.
                    adMeetingItem.layoutType = 1
                    dataList.add(adMeetingItem)
                }
            }

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Asking the parent not to intercept touches lets the ListView scroll inside an enclosing
        // scrolling container. Returning false leaves the event to the ListView's own handling.
        view!!.findViewById<ListView>(R.id.nsl_schedule).setOnTouchListener { v, event ->
            view!!.findViewById<ListView>(R.id.nsl_schedule).parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        val adapter =MeetingItemAdapter((activity as BaseActivity),dataList)
        view!!.findViewById<ListView>(R.id.nsl_schedule).adapter = adapter

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.e("======setUserVisibleHint==isVisibleToUser:"+isVisibleToUser)
    }
    companion object {

        /**
         * The item list goes into the arguments as a Serializable, so onCreate reads it back with
         * getSerializable under the same key.
         */
        fun newInstance(hallId:String,itemList:ArrayList<AdMeetingItemDTO>): MeetingItemFragment {
            LogUtils.e("=======newInstance:")
            val newFragment = MeetingItemFragment()
            val bundle = Bundle()
            bundle.putString("hallId", hallId)
            bundle.putSerializable("itemList", itemList)
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
