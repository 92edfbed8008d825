/*
 * Backs the course list in AllTrainActivity. Each row shows an AdVedioFavoriteVO from data: its
 * name, chapter and lesson counts, price and learner count, plus a cover image loaded through
 * ImageLoader. Row views are recycled through a ViewHolder kept in each view's tag. Tapping a row
 * opens TrainCourseBuyActivity for that course.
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
import com.evnotra.interact.vo.me.AdVedioFavoriteVO
import com.evnotra.nurse.utils.StringUtils
import com.evnotra.train.activity.AllTrainActivity
import com.evnotra.train.activity.TrainCourseBuyActivity
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.ArrayList

class AllTrainAdapter(var activity: AllTrainActivity, var data: ArrayList<AdVedioFavoriteVO>) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): AdVedioFavoriteVO = data[position]

    override fun getItemId(position: Int): Long = 0

    /**
     * Views are inflated and looked up only when no recycled row is passed in. Otherwise
     * convertView and its tagged holder are reused, so every field below must be set on each call
     * or the row would keep showing an earlier item's data.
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
            // Stores the holder on the view so the else branch can recover it when the list hands
            // this row back for reuse.
            v.tag = holder
        } else {
            v = convertView
            holder = v.tag as ViewHolder
        }
        holder.tvMyCourseName?.setText(vo.vName)
        holder.tvSum?.setText("共" + vo.chapternum + "章" + vo.periodnum + "课时")
        // Only a price of exactly 0.0 shows the free label. Any other value, for example 12.5, is
        // passed through formatMoneyNumber and shown after a yuan sign.
        if (vo.price == 0.0) {
            holder.tvMyPrice?.setText("免费")
        } else {
            holder.tvMyPrice?.setText("￥" + StringUtils.formatMoneyNumber(vo.price))
        }
        holder.tvMyWatchNumber?.setText(vo.learnNum.toString() + "人已学")
        ImageLoader.getInstance().displayImage(vo.picId, holder.ivMyCourse)
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the captured vo always matches this position.
        v.setOnClickListener {
            val bundle = Bundle()
            bundle.putLong("courseId", vo.id)
            bundle.putBoolean("addReadNumber", true)
            // The bundle carries the course id, a flag asking the buy screen to add to the read
            // count, and classType 5.
            bundle.putInt("classType", 5)
            TransitionUtil.startActivity(activity, TrainCourseBuyActivity::class.java, bundle)
        }
        return v
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. Its fields stay null until the
     * row is first inflated.
     */
    inner class ViewHolder {
        var tvMyCourseName: TextView? = null
        var tvSum: TextView? = null
        var tvMyPrice: TextView? = null
        var tvMyWatchNumber: TextView? = null
        var ivMyCourse: ImageView? = null
    }
}
