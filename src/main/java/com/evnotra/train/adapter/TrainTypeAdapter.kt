/*
 * Shows each AdFileType's name as a one-text row for AllTrainActivity, inflating a row only when
 * none is recycled and keeping its TextView in a ViewHolder stored in the row tag.
 */
package com.evnotra.train.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evnotra.explore.R
import com.evnotra.interact.vo.train.AdFileType
import com.evnotra.train.activity.AllTrainActivity

import java.util.ArrayList

/**
 * 分类适配器
 */
class TrainTypeAdapter : BaseAdapter {
    /**
     * Held by reference, so edits to this list appear once the adapter is notified.
     */
    var data: ArrayList<AdFileType>
    var activity: AllTrainActivity

    constructor(activity: AllTrainActivity, data: ArrayList<AdFileType>) {
        this.activity = activity
        this.data = data
    }

    override fun getCount(): Int = data.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val vo = getItem(position)
        var row = convertView
        if (row == null) {
            holder = ViewHolder()
            row = LayoutInflater.from(activity).inflate(R.layout.train_item_train_type, null)
            holder.tvName = row.findViewById<TextView>(R.id.tv_name)
            row.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }
        holder.tvName?.text = vo.name
        return row!!
    }

    override fun getItem(position: Int): AdFileType = data[position]

    /**
     * Every id is 0, so rows are told apart by position only.
     */
    override fun getItemId(position: Int): Long = 0

    inner class ViewHolder {
        var tvName: TextView? = null
    }
}
