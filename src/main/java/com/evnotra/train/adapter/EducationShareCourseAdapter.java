/*
 * List adapter for shared courses that delegates each row's layout and binding to
 * EducationShareCourseHolder. The holder is created once per inflated row and stored in the row's
 * tag, so recycled rows are rebound rather than inflated again. The backing list is held by
 * reference and can be swapped through setCourseRespList, which also refreshes the list.
 */
package com.evnotra.train.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.PublicCourseSerarchRespDTO;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.train.viewholder.EducationShareCourseHolder;

import java.util.List;

/***
 * 分享的课程
 * 
 */
public class EducationShareCourseAdapter extends BaseAdapter {
	
	private BaseActivity activity ;
	private List<PublicCourseSerarchRespDTO> courseRespList;
	/**
	 * Holds only the holder of the row bound most recently, because getView overwrites it on every
	 * call.
	 */
	private EducationShareCourseHolder shareCourseHolder;
	
	
	public EducationShareCourseAdapter(BaseActivity activity,
			List<PublicCourseSerarchRespDTO> courseRespList) {
		super();
		this.activity = activity;
		this.courseRespList = courseRespList;
	}

	@Override
	public int getCount() {
		// Reports zero rows whenever BaseUtil.isEmpty judges the list empty, so getView is not
		// called for an absent list.
		return BaseUtil.isEmpty(courseRespList) ? 0 : courseRespList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		PublicCourseSerarchRespDTO publicCourseListInfoDTO = courseRespList.get(position);
		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// get a holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.explore_education_course_share_item, null);
			shareCourseHolder = new EducationShareCourseHolder(activity, convertView);
			convertView.setTag(shareCourseHolder);
		} else {
			shareCourseHolder = (EducationShareCourseHolder) convertView.getTag();
		}
		shareCourseHolder.refreshUI(publicCourseListInfoDTO);
		return convertView;
	}

	/**
	 * Keeps the given list itself rather than copying it, then refreshes the list view.
	 */
	public void setCourseRespList(List<PublicCourseSerarchRespDTO> courseRespList) {
		this.courseRespList = courseRespList;
		notifyDataSetChanged(); 
	}


}
