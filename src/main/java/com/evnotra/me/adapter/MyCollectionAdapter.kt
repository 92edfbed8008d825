/*
 * ListView adapter for a user's favorite courses, backed by the given list of AdVedioFavoriteVO.
 * getView reuses row views through a ViewHolder kept in the view tag and fills in name, chapter
 * and lesson counts, price or a free label, and learner count. It loads the course picture through
 * ImageLoader. Tapping a row routes to the course purchase screen with the course id in a Bundle.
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
import com.evnotra.interact.vo.me.AdVedioFavoriteVO
import com.evnotra.me.R
import com.evnotra.me.activity.MyCollectionActivity
import com.evnotra.nurse.utils.StringUtils
import com.nostra13.universalimageloader.core.ImageLoader

class MyCollectionAdapter(var activity: MyCollectionActivity, var data: ArrayList<AdVedioFavoriteVO>) : BaseAdapter() {

    override fun getCount(): Int {
        return this.data.size
    }

    override fun getItem(position: Int): AdVedioFavoriteVO {
        return this.data[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val vo = getItem(position)
        var holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            // Inflated without a parent. The holder is created once per new row and stored in the
            // tag for reuse.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.me_item_my_collection, null)
            holder.tvMyCourseName = convertView!!.findViewById<TextView>(R.id.tv_my_course_name)
            holder.tvSum = convertView.findViewById<TextView>(R.id.tv_sum)
            holder.tvMyPrice = convertView.findViewById<TextView>(R.id.tv_my_price)
            holder.tvMyWatchNumber = convertView.findViewById<TextView>(R.id.tv_my_watch_number)
            holder.ivMyCourse = convertView.findViewById<ImageView>(R.id.iv_my_course)
            convertView.tag = holder
        } else {
            // A recycled row already holds its looked-up views, so no findViewById calls are
            // repeated.
            holder = convertView.tag as ViewHolder
        }
        // Holder fields are null if the layout lacks the matching id, which is why each one is
        // checked before use.
        if (holder.tvMyCourseName != null) {
            holder.tvMyCourseName!!.text = vo.vName
        }
        if (holder.tvSum != null) {
            // For example, chapternum 3 and periodnum 12 display "共3章12课时".
            holder.tvSum!!.text = "共" + vo.chapternum + "章" + vo.periodnum + "课时"
        }
        // Only an exact 0.0 price shows the free label. Any other value, such as 12.5, shows "￥"
        // followed by the formatted amount.
        if (vo.price == 0.0) {
            if (holder.tvMyPrice != null) {
                holder.tvMyPrice!!.text = "免费"
            }
        } else if (holder.tvMyPrice != null) {
            holder.tvMyPrice!!.text = "￥" + StringUtils.formatMoneyNumber(vo.price)
        }
        if (holder.tvMyWatchNumber != null) {
            holder.tvMyWatchNumber!!.text = vo.learnNum.toString() + "人已学"
        }
        //加载课程图片
        val imgUrl = vo.picId
        ImageLoader.getInstance().displayImage(imgUrl, holder.ivMyCourse)

        // The listener is replaced on every bind, so a recycled row opens the course it currently
        // shows, not the one it was created for.
        convertView.setOnClickListener {
            val b = Bundle()
            b.putLong("courseId", vo.vId)
            b.putBoolean("addReadNumber", true)
            // Passes a fixed classType of 5 together with the course id and a flag to count the
            // view.
            b.putInt("classType", 5)
            ARouter.getInstance().build("/train/activity/TrainCourseBuyActivity").with(b).navigation(activity)
        }
        return convertView
    }

    inner class ViewHolder {
        var tvMyCourseName: TextView? = null // 课程名
        var tvSum: TextView? = null// 共多少个几课时
        var tvMyPrice: TextView? = null  // 价格
        var tvMyWatchNumber: TextView? = null // 看课人数
        var ivMyCourse: ImageView? = null // 课程图片
    }
}
