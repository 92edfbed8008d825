/*
 * Shows a list of public course search results as list rows, reusing recycled row views through a
 * ShareCourseHolder stored as each view's tag. getView fetches the DTO at the position and hands
 * it to the holder's refreshUI to fill the row. setCourseRespList swaps the whole list and asks
 * the attached list view to redraw.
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
import com.evnotra.train.viewholder.ShareCourseHolder;

import java.util.List;

public class ShareCourseAdapter extends BaseAdapter {
	private List<PublicCourseSerarchRespDTO> courseRespList;
	private BaseActivity activity;
	/**
	 * Shared by all rows and overwritten on every getView call, so it only ever points at the
	 * holder of the row bound last.
	 */
	private ShareCourseHolder shareCourseHolder;

	public ShareCourseAdapter(BaseActivity activity, List<PublicCourseSerarchRespDTO> courseRespList) {
		this.activity = activity;
		this.courseRespList = courseRespList;
	}

	@Override
	public int getCount() {
		// A list that BaseUtil.isEmpty reports empty gives zero rows, so getView is never asked
		// for a position in it.
		return BaseUtil.isEmpty(courseRespList) ? 0 : courseRespList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a row's id changes whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		PublicCourseSerarchRespDTO publicCourseListInfoDTO = courseRespList.get(position);
		// A fresh view gets a new holder attached as its tag; a recycled view already carries the
		// holder from when it was first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.explore_share_course_item, null);
			shareCourseHolder = new ShareCourseHolder(activity, convertView);
			convertView.setTag(shareCourseHolder);
		} else {
			shareCourseHolder = (ShareCourseHolder) convertView.getTag();
		}
		shareCourseHolder.refreshUI(publicCourseListInfoDTO);
		return convertView;
	}

	public void setCourseRespList(List<PublicCourseSerarchRespDTO> courseRespList) {
		this.courseRespList = courseRespList;
		// Makes the list view call getCount and getView again against the new list.
		notifyDataSetChanged();

	}
}
