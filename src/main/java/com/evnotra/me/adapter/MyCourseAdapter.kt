/*
 * Shows a list of watched courses, one row per AdVedioWatchVO, with each row's name, chapter and
 * period count, last study date and cover image. Rows are recycled through a ViewHolder kept in
 * each view's tag. Tapping a row routes to a course screen for that course's vId.
 */
package com.evnotra.me.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.evnotra.interact.vo.me.AdVedioWatchVO
import com.evnotra.me.R
import com.evnotra.me.activity.MyCourseActivity
import com.evnotra.nurse.utils.StringUtils
import com.nostra13.universalimageloader.core.ImageLoader

class MyCourseAdapter(
        var activity: MyCourseActivity,
        var data: ArrayList<AdVedioWatchVO>
) : BaseAdapter() {

    override fun getCount() = data.size

    override fun getItem(position: Int) = data[position]

    override fun getItemId(position: Int) = 0L

    /**
     * When convertView is null a new row is inflated and its ViewHolder is stored in the tag;
     * otherwise the tag is cast back, so every row's tag must hold a ViewHolder.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vo = getItem(position)
        val holder: ViewHolder
        val v: View
        if (convertView == null) {
            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.me_item_my_course, null)
            holder.apply {
                tvMyCourseName = v.findViewById<TextView>(R.id.tv_my_course_name)
                tvSum = v.findViewById<TextView>(R.id.tv_sum)
                tvMyTime = v.findViewById<TextView>(R.id.tv_my_time)
                ivMyCourse = v.findViewById<ImageView>(R.id.iv_my_course)
            }
            v.tag = holder
        } else {
            v = convertView
            holder = v.tag as ViewHolder
        }
        holder.apply {
            tvMyCourseName?.text = vo.vName
            // Concatenates the counts, so chapternum 3 and periodnum 12 give "共3章12课时".
            tvSum?.text = "共" + vo.chapternum + "章" + vo.periodnum + "课时"
            // An empty createDate shows fixed text instead of a date.
            if (StringUtils.isEmpty(vo.createDate)) {
                tvMyTime?.text = "最近学习：暂未学习"
            } else {
                tvMyTime?.text = "最近学习：" + vo.createDate
            }
            ImageLoader.getInstance().displayImage(vo.picId, ivMyCourse)
        }
        // The listener is set again on every bind, so a recycled row opens the course at its
        // current position, not its earlier one.
        v.setOnClickListener {
            val bundle = Bundle()
            bundle.putLong("courseId", vo.vId)
            bundle.putBoolean("addReadNumber", true)
            bundle.putInt("classType", 5)
            // The bundle carries courseId from vId, addReadNumber true and classType 5.
            ARouter.getInstance().build("/train/activity/TrainCourseBuyActivity")
                    .with(bundle)
                    .navigation(activity)
        }
        return v
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    inner class ViewHolder {
        var tvMyCourseName: TextView? = null
        var tvSum: TextView? = null
        var tvMyTime: TextView? = null
        var ivMyCourse: ImageView? = null
    }
}
