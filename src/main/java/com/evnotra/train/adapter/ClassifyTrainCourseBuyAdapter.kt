/*
 * Lists courses inside TrainCourseBuyActivity, binding each AdVedioVo to the same row layout as
 * the all-courses list: name, chapter and lesson counts, price, learner count and cover image. Row
 * views are recycled through a ViewHolder stored in the view tag. Tapping a row finishes the
 * current buy screen and then opens a new one for the tapped course. The tapped course's page
 * therefore takes the current page's place instead of stacking on top of it.
 */
package com.evnotra.train.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evnotra.core.utils.TransitionUtil
import com.evnotra.explore.R
import com.evnotra.interact.vo.train.AdVedioVo
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.train.activity.TrainCourseBuyActivity
import com.nostra13.universalimageloader.core.ImageLoader

class ClassifyTrainCourseBuyAdapter(
    var activity: TrainCourseBuyActivity,
    var data: List<AdVedioVo>
) : BaseAdapter() {
    override fun getItem(position: Int): AdVedioVo {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * Lookups happen only for a freshly inflated row. A recycled convertView returns its holder
     * from the tag, and all fields below are rewritten on every call so no earlier item's values
     * remain.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val vo = getItem(position)
        val holder: ViewHolder
        val v: View
        if (null == convertView) {

            holder = ViewHolder()
            v = LayoutInflater.from(activity).inflate(R.layout.train_item_all_train, null)
            holder.tvMyCourseName = v.findViewById<TextView>(R.id.tv_my_course_name)
            holder.tvSum = v.findViewById<TextView>(R.id.tv_sum)
            holder.tvMyPrice = v.findViewById<TextView>(R.id.tv_my_price)
            holder.tvMyWatchNumber = v.findViewById<TextView>(R.id.tv_my_watch_number)
            holder.ivMyCourse = v.findViewById<ImageView>(R.id.iv_my_course)
            // The tag is what lets the else branch rebuild the holder without calling findViewById
            // again.
            v.tag = holder
        } else {
            v = convertView
            holder = v.tag as ViewHolder
        }
        holder.tvMyCourseName?.text = vo.vName
        holder.tvSum?.text = "共" + vo.chapternum + "章" + vo.periodnum + "课时"

        // Only an exact 0.0 price shows the free label. A price such as 12.5 is formatted by
        // formatMoneyNumber and prefixed with a yuan sign.
        if (vo.price == 0.0) {
            holder.tvMyPrice?.text = "免费"
        } else {
            holder.tvMyPrice?.text = "￥" + StringUtils.formatMoneyNumber(vo.price)
        }
        holder.tvMyWatchNumber?.text = vo.learnNum.toString() + "人已学"
        ImageLoader.getInstance().displayImage(vo.picId, holder.ivMyCourse)
        // finish() runs before startActivity, so the new TrainCourseBuyActivity replaces the one
        // showing this list. Unlike AllTrainAdapter, no classType is put in the bundle here.
        v.setOnClickListener {
            if (activity is TrainCourseBuyActivity) {
                activity.finish()
            }
            val bundle = Bundle()
            bundle.putLong("courseId", vo.id)
            bundle.putBoolean("addReadNumber", true)
            TransitionUtil.startActivity(
                activity,
                TrainCourseBuyActivity::class.java,
                bundle
            )
        }
        return v
    }

    /**
     * Nested rather than inner, so holders keep no reference to the adapter. Its fields stay null
     * until the row is first inflated.
     */
    class ViewHolder {
        var tvMyCourseName: TextView? = null
        var tvSum: TextView? = null
        var tvMyPrice: TextView? = null
        var tvMyWatchNumber: TextView? = null
        var ivMyCourse: ImageView? = null
    }
}
