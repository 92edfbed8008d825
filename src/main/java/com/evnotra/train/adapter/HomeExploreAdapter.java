/*
 * Drives the home explore page, where each row is one of four sections: the category menu, tags,
 * recommended courses or new courses. Both getView and getItemViewType choose the section from
 * each item's item-type value. Because each type has its own recycling pool, a convertView always
 * comes from a row of the same section. Each section's holder is stored under its own tag key and
 * refreshed with that section's slice of the item.
 */
package com.evnotra.train.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.HomeTrainDTO;
import com.evnotra.train.viewholder.ExpertCourseHolder;
import com.evnotra.train.viewholder.MenuHolder;
import com.evnotra.train.viewholder.NewCourseHolder;
import com.evnotra.train.viewholder.TagItemHolder;

import java.util.ArrayList;
import java.util.List;

/***
 * 发现
 * 
 */
public class HomeExploreAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial list with the caller's list, so the adapter shares
	 * that list instead of copying it.
	 */
	private List<HomeTrainDTO> data = new ArrayList<HomeTrainDTO>();
	/**
	 * These item-type values must match what HomeTrainDTO.getItemType().getValue() returns, and
	 * they must stay below getViewTypeCount.
	 */
	private final static int MENU = 1;
	private final static int TAG = 3;
	private final static int EXPERT_COURSE = 5;
	private final static int NEW_COURSE = 7;
	private BaseActivity activity;

	public HomeExploreAdapter(BaseActivity activity, List<HomeTrainDTO> data) {
		super();
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The switch has no default branch, so only the four listed values get a layout.
		HomeTrainDTO homeItem = data.get(position);
		LayoutInflater inflater = LayoutInflater.from(activity);
		int type = homeItem.getItemType().getValue();
		Log.e("homeItem.getItemType()", "==type===:" + type);
		switch (type) {
		case MENU:
			// 分类
			MenuHolder menuHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.explore_home_explore_menu, null);
				menuHolder = new MenuHolder(activity, convertView);
				// Storing the holder under a resource-id key keeps it apart from any other tag on
				// the view.
				convertView.setTag(R.id.MENU, menuHolder);
			} else {
				menuHolder = (MenuHolder) convertView.getTag(R.id.MENU);
			}
			// The menu section takes only the category list from the item.
			menuHolder.setGridView(homeItem.getClassifyRespList());
			break;

		case EXPERT_COURSE:
			// 专家課程
			ExpertCourseHolder expertCourseHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.explore_home_first_course, null);
				expertCourseHolder = new ExpertCourseHolder(activity, convertView);
				convertView.setTag((R.id.EXPERT_COURSE), expertCourseHolder);
			} else {
				expertCourseHolder = (ExpertCourseHolder) convertView.getTag(R.id.EXPERT_COURSE);
			}
			expertCourseHolder.refreshUI(homeItem.getRecommendCourse());
			break;
		case NEW_COURSE:
			// 最新課程
			NewCourseHolder newCourseHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.explore_home_explore_new_course, null);
				newCourseHolder = new NewCourseHolder(activity, convertView);
				convertView.setTag(R.id.NEW_COURSE, newCourseHolder);
			} else {
				newCourseHolder = (NewCourseHolder) convertView.getTag(R.id.NEW_COURSE);
			}
			newCourseHolder.refreshUI(homeItem.getNewCourseList());
			break;

		case TAG: // 标签
			TagItemHolder tagItemHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.explore_home_explore_tag, null);
				tagItemHolder = new TagItemHolder(activity, convertView);
				convertView.setTag(R.id.TAG, tagItemHolder);
			} else {
				tagItemHolder = (TagItemHolder) convertView.getTag(R.id.TAG);
			}
			// Unlike the other sections, the tag section receives the whole item rather than one
			// list from it.
			tagItemHolder.refreshUI(homeItem);
			break;
			
		}
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		//限制数据结合
		return  data!=null && position < data.size() ?data.get(position).getItemType().getValue():super.getItemViewType(position);
	}
	@Override
	public int getViewTypeCount() {
		// ListView expects each type to be at least 0 and below this count, so 8 covers the
		// largest value, 7. The even values in that range are never used.
		return 8;
	}

}
