/*
 * Fills a meeting detail header from AdMeetingRespDTO: poster image, name, time range, address,
 * sponsor, co-organizer and an optional countdown. The constructor looks up all views once.
 * refreshUI may be called many times, but the run flag lets only the first call that has a
 * positive intervalTime start a countdown. That timer is cancelled through a lifecycle observer
 * when the activity is destroyed.
 */
package com.evnotra.meeting.viewHolder

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evnotra.core.base.BaseActivity
import com.evnotra.interact.vo.meeting.AdMeetingRespDTO
import com.evnotra.meeting.R
import com.evnotra.nurse.utils.DateUtil
import com.nostra13.universalimageloader.core.ImageLoader

class MeetingDetailHolder(var activity: BaseActivity, var convertView: View) {

    private var ivMeetingBg: ImageView? = null
    private var tvMeetingCountdown: TextView? = null
    private var tvMeetingName: TextView? = null
    private var tvMeetingTime: TextView? = null
    private var tvMeetingDetailLocation: TextView? = null
    private var tvMeetingHost: TextView? = null
    private var tvMeetingJointly: TextView? = null
    /**
     * Set to true at construction and set to false once a countdown has started. It never goes
     * back to true for this holder.
     */
    private var run: Boolean = false

    init {
        run = true
        if (convertView != null) {
            ivMeetingBg = convertView.findViewById<ImageView>(R.id.iv_meeting_bg)
            tvMeetingCountdown = convertView.findViewById<TextView>(R.id.tv_meeting_countdown)
            tvMeetingName = convertView.findViewById<TextView>(R.id.tv_meeting_name)
            tvMeetingTime = convertView.findViewById<TextView>(R.id.tv_meeting_time)
            tvMeetingDetailLocation = convertView.findViewById<TextView>(R.id.tv_meeting_detail_location)
            tvMeetingHost = convertView.findViewById<TextView>(R.id.tv_meeting_host)
            tvMeetingJointly = convertView.findViewById<TextView>(R.id.tv_meeting_jointly)
        }
    }

    fun refreshUI(meetingDetailInfo: AdMeetingRespDTO) {
        ImageLoader.getInstance().displayImage(meetingDetailInfo.posterId, ivMeetingBg)

        // intervalTime counts seconds and is turned into milliseconds for the timer. A zero or
        // negative value hides the countdown.
        if (meetingDetailInfo.intervalTime > 0) {
            tvMeetingCountdown!!.visibility = View.VISIBLE
            // Only one countdown timer is started per holder
            if (run)
                // On a later refresh with a new intervalTime, the running timer keeps counting
                // from its first value.
                countDown(meetingDetailInfo.intervalTime * 1000, tvMeetingCountdown)
        } else {
            tvMeetingCountdown!!.visibility = View.GONE
        }
        tvMeetingName!!.setText(meetingDetailInfo.name)
        // Start and end are each formatted with TIMES_YMDHM and joined by "~".
        tvMeetingTime!!.text =
                (DateUtil.formatDate(DateUtil.TIMES_YMDHM, meetingDetailInfo.startTime) + "~"
                        + DateUtil.formatDate(DateUtil.TIMES_YMDHM, meetingDetailInfo.endTime))
        tvMeetingDetailLocation!!.text =
                (meetingDetailInfo.addressProvince + meetingDetailInfo.addressCity + meetingDetailInfo.addressDetail)
        tvMeetingHost!!.text = "主办:" + meetingDetailInfo.sponsor
        tvMeetingJointly!!.text = "协办:" + meetingDetailInfo.coOrganizer
    }

    private fun countDown(millisInFuture: Long, tvCountDown: TextView?): Unit {
        // Ticks once per second. When it finishes the countdown view is hidden; it is cancelled
        // when the activity is destroyed, so it does not keep the view and the activity.
        val timer = object : CountDownTimer(millisInFuture, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into whole days, hours, minutes and seconds, taking
                // the larger units out of each smaller one. For example, 90,061,000 ms gives day
                // 1, hour 25−24=1, min 1501−1440−60=1 and s 90061−86400−3600−60=1, shown as
                // 01天01:01:01.
                val day = millisUntilFinished / (1000 * 60 * 60 * 24)
                val hour = millisUntilFinished / (1000 * 60 * 60) - day * 24
                val min = millisUntilFinished / (1000 * 60) - day * 24 * 60 - hour * 60
                val s = millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60

                // %02d pads to at least two digits, so a day count above 99 simply prints more
                // digits.
                val sDay = String.format("%02d", day)
                val sHour = String.format("%02d", hour)
                val sMin = String.format("%02d", min)
                val sSecond = String.format("%02d", s)

                tvCountDown!!.text = "倒计时:" + sDay + "天" + sHour + ":" + sMin + ":" + sSecond
            }

            override fun onFinish() {


                tvCountDown!!.visibility =View.GONE
            }
        }

        timer.start()
        // The observer ties the timer's cancel to the activity's ON_DESTROY event.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun cancel() = timer.cancel()
        })
        // Clearing the flag stops later refreshUI calls from starting a second timer.
        run = false
    }
}
