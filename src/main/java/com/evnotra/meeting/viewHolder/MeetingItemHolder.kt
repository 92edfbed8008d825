/*
 * Shows the meeting agenda as one tab per hall, each tab holding a MeetingItemFragment. refreshUI
 * first turns the incoming hall objects into AdMeetingHall objects whose items are grouped by
 * date. It then builds the pager only on the first call, and the run flag keeps later calls to
 * rebuilding dataList alone.
 */
package com.evnotra.meeting.viewHolder

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.evnotra.core.base.BaseActivity
import com.evnotra.core.base.FragmentPagerBaseAdapter
import com.evnotra.interact.vo.meeting.AdMeetingHall
import com.evnotra.interact.vo.meeting.AdMeetingHallVO
import com.evnotra.interact.vo.meeting.AdMeetingItemDTO
import com.evnotra.meeting.R
import com.evnotra.meeting.fragment.MeetingItemFragment

/**
 * Title: MeetingItemHolder
 * Description: 会议议程
 */

class MeetingItemHolder(var activity: BaseActivity, var convertView: View?) {

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private val listFragment = ArrayList<Fragment>()
    private val dataList = ArrayList<AdMeetingHall>()
    private val pageTitles = ArrayList<String>()
    /**
     * Stays true until the pager is first built. After that, refreshes leave the tabs and
     * fragments from the first call in place.
     */
    private var run = true

    init {
        if (convertView != null) {
            this.tabLayout = convertView!!.findViewById<TabLayout>(R.id.tab_layout)
            this.viewPager = convertView!!.findViewById<ViewPager>(R.id.view_pager)
        }
    }

    fun refreshUI(meetingItemList: List<AdMeetingHallVO>) {
        initDataList(meetingItemList)
        if (run) {
            initViewPager()
        }
    }

    private fun initViewPager() {
        listFragment.clear()
        pageTitles.clear()
        for (hall in dataList) {
            pageTitles.add(hall.title)
            // Titles and fragments are added in the same order, so tab i matches page i. Each
            // fragment gets its hall's id and date groups.
            listFragment.add(MeetingItemFragment.newInstance(hall.id, hall.items as ArrayList<AdMeetingItemDTO>))
        }
        val adapter = FragmentPagerBaseAdapter(activity.supportFragmentManager, listFragment, pageTitles.toTypedArray<String>())
        viewPager!!.adapter = adapter
        // Setting the limit to the page count keeps every hall page alive. For example, four halls
        // give a limit of 4, so switching tabs does not recreate the fragments.
        viewPager!!.offscreenPageLimit = adapter.count
        // Must run after the adapter is set, because the tabs take their titles from the pager's
        // adapter.
        tabLayout!!.setupWithViewPager(viewPager)
        run = false
    }

    private fun initDataList(meetingItemList: List<AdMeetingHallVO>) {
        dataList.clear()
        for (vo in meetingItemList) {
            val adMeetingHall = AdMeetingHall()
            adMeetingHall.setId(vo.getId())
            adMeetingHall.setHallName(vo.getHallName())
            adMeetingHall.setMeetingId(vo.getMeetingId())
            adMeetingHall.setTitle(vo.getTitle())
            val meetingDTOList = ArrayList<AdMeetingItemDTO>()
            // Each map entry becomes one AdMeetingItemDTO, with the key as its date string and the
            // value as that date's items. The groups follow the map's iteration order.
            for ((key, value) in vo.getItems()) {
                val adMeetingItemDTO = AdMeetingItemDTO()
                adMeetingItemDTO.setDateStr(key)
                adMeetingItemDTO.setItems(value)
                meetingDTOList.add(adMeetingItemDTO)
            }
            adMeetingHall.setItems(meetingDTOList)
            dataList.add(adMeetingHall)
        }
    }


}
