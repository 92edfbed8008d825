/*
 * Backs a list for TrainCourseBuyActivity that mixes chapter title rows (layoutType 0) and video
 * period rows (layoutType 1). Tapping a row needs a login. It then saves the playback position of
 * the previously selected period, marks the tapped one selected, and puts a limitTime extra on the
 * activity's intent: 120000 when payResult is 0, otherwise Long.MAX_VALUE plus a watch-history
 * POST. On Wi-Fi the activity's player starts from the cached position keyed
 * "userId:courseId:periodId"; otherwise the Wi-Fi alert is shown and the video paused. The
 * isSelected flag on each AdVedioPeriod is the shared state that saveVideoProgressForActivity also
 * reads.
 */
package com.evnotra.train.adapter

import android.support.v4.app.ActivityCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.core.utils.http.HttpStringCallback
import com.evnotra.core.utils.http.HttpUtil
import com.evnotra.explore.R
import com.evnotra.interact.vo.login.ZwiniCacheUtil
import com.evnotra.interact.vo.train.AdVedio
import com.evnotra.interact.vo.train.AdVedioPeriod
import com.evnotra.nurse.utils.CommonCacheUtil
import com.evnotra.nurse.utils.CommonUtil
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.nurse.vo.BaseResult
import com.evnotra.nurse.vo.KeyValueVO
import com.evnotra.train.activity.TrainCourseBuyActivity
import com.evnotra.train.utils.TrainApiUrls
import com.evnotra.train.utils.TrainCacheUtil
import com.lidroid.xutils.exception.HttpException

import java.util.ArrayList
import java.util.HashMap

/**
 * 课程文件列表适配器
 */
class TrainCourseFileAdapter(var activity: TrainCourseBuyActivity, course: ArrayList<AdVedioPeriod>, var adVedio: AdVedio) : BaseAdapter() {
    /**
     * Replaced wholesale by resetData, which does not call notifyDataSetChanged, so the caller
     * must refresh the list afterwards.
     */
    var data: List<AdVedioPeriod> = course

    /**
     * Swaps the course as well, because its payResult drives the remark visibility and its id
     * forms every progress key.
     */
    fun resetData(course:ArrayList<AdVedioPeriod>,adVedio: AdVedio){
        this.data=course
        this.adVedio=adVedio
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * The same layoutType value picks both the recycling bucket and the layout inflated in
     * getView, so a recycled row always matches its bean.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].layoutType
    }

    override fun getItem(position: Int): AdVedioPeriod {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val holder: ViewHolder
        val bean = getItem(position)
        var row = convertView
        // Views are looked up only on first inflation; recycled rows reuse the holder stored in
        // the tag.
        if (row == null) {
            holder = ViewHolder()
            if (bean.layoutType == 0) {
                row = LayoutInflater.from(activity).inflate(R.layout.train_item_course_title, null)
                holder.tvTitle=row.findViewById<TextView>(R.id.tv_title)
                row.tag = holder
            } else if (bean.layoutType == 1) {
                row = LayoutInflater.from(activity).inflate(R.layout.train_item_train_course_file, null)
                holder.tvFileType = row.findViewById<TextView>(R.id.tv_file_type)
                holder.tvFileName = row.findViewById<TextView>(R.id.tv_file_name)
                holder.tvRemark = row.findViewById<TextView>(R.id.tv_remark)
                row.tag = holder
            }
        } else {
            holder = row.tag as ViewHolder
        }
        if (bean.layoutType == 0) {
            holder.tvTitle?.text=(bean.vChapter)
        } else if (bean.layoutType == 1) {
            holder.tvFileType!!.text = ("视频")
            holder.tvFileName!!.text = ("课时" + bean.pNum + ":" + bean.pName)
            // Only payResult 0 shows the remark; 1 and 2 hide it.
            if (adVedio.payResult==2){
                holder.tvRemark!!.visibility=View.GONE
            }else if (adVedio.payResult==0){
                holder.tvRemark!!.visibility=View.VISIBLE
            }else if (adVedio.payResult==1){
                holder.tvRemark!!.visibility=View.GONE
            }
            // The selected period's name is drawn blue and all others gray, so the list marks what
            // is playing.
            if (bean.isSelected) {
                holder.tvFileName!!.setTextColor(ActivityCompat.getColor(activity, R.color.blue_text))
            } else {
                holder.tvFileName!!.setTextColor(ActivityCompat.getColor(activity, R.color.gray5))
            }
        }
        row!!.setOnClickListener{
            if (!ZwiniCacheUtil.getLoginState()) {
                ARouter.getInstance().build("/login/activity/LoginPasswordActivity").navigation(activity)
                activity.showToast(R.string.no_login_remind)
                return@setOnClickListener
            }
            // The old selection's position is saved before all flags are cleared, so at most one
            // period stays selected and no progress is lost on switching.
            for (other in data) {
                if (other.isSelected) {
                    saveVideoProgress(other)
                }
                other.isSelected=(false)
            }
            bean.isSelected=(true)
            notifyDataSetChanged()
            if (StringUtils.isEmpty(bean.newUrl)){
                activity.showToast("找不到视频啦~")
                return@setOnClickListener
            }
            //如果是试看，则播放时间为2分钟、否则是购买后的时间无限制
            if (adVedio.payResult==0){
                activity.intent.putExtra("limitTime",120000L)
            }else{
                activity.intent.putExtra("limitTime",Long.MAX_VALUE)
                //请求服务器加入观看历史
                addWatchHistory( adVedio.id, bean.id)
            }
            if (CommonUtil.isWifiConnected(activity)) {
                // For user 7, course 3 and period 12 the key is "7:3:12", the same format
                // saveVideoProgress writes, so playback resumes where it was saved.
                val key = CommonCacheUtil.getUserId().toString() + ":" + adVedio.id + ":" + bean.id
                var lastRecord = TrainCacheUtil.getUserTrainCourseBuyVideoProgress(key)
                activity.setUpVideoPlayer(bean.newUrl,lastRecord.value.toInt())
            }else{
                // Without Wi-Fi the player is not started: the alert replaces the buy overlay and
                // any current video is paused.
                activity.getRlWifiAlert().visibility=View.VISIBLE
                activity.getRlBuyOnScreen().visibility=View.GONE
                if (activity.mVideoView!=null){
                    activity.mVideoView.pause()
                }
            }
        }
        return row
    }

    /**
     * 加入观看历史
     */
    private fun addWatchHistory(vId: Long, pId: Long) {
        val params = HashMap<String, String>()
        params.put("vId", vId.toString())
        params.put("pId", pId.toString())
        // Neither outcome is acted on, so the click never waits for or reports this request.
        HttpUtil.sendPostRequest(activity, TrainApiUrls.POST_COURSE_WATCH_HISTORY, params, false, object : HttpStringCallback<String>() {
            override fun onFailed(exception: HttpException?, msg: String?) {
            }

            override fun onSucceed(result: BaseResult) {
                if (result.isSuccess){

                }
            }
        })
    }

    /**
     * Lets the activity store the position of the period currently selected; unselected periods
     * are skipped.
     */
    fun saveVideoProgressForActivity(){
        for(vo in data){
            if (vo.isSelected) {
                saveVideoProgress(vo)
            }
        }
    }

    private fun saveVideoProgress(vo: AdVedioPeriod?) {
        if (vo == null) {
            return
        }
        // With no player the position counts as 0, and a position of 0 is never stored, so an
        // earlier saved value survives.
        val curPosition =  (if (activity.getMVideoView() == null)  0 else  activity.getMVideoView().currentPosition)
        if (curPosition > 0) {
            var videoPhase = KeyValueVO()
            videoPhase.key=(CommonCacheUtil.getUserId().toString() + ":" + adVedio.id + ":" + vo.id)
            videoPhase.value=(curPosition.toString())
            TrainCacheUtil.saveUserTrainCourseBuyVideoProgress(videoPhase)
        }
    }


    /**
     * Shared by both row layouts; only the fields for the row's own layout are filled, the rest
     * stay null.
     */
    inner class ViewHolder {
        var tvTitle: TextView? = null

        var tvFileType: TextView? = null
        var tvFileName: TextView? = null
        var tvRemark: TextView? = null
    }
}
