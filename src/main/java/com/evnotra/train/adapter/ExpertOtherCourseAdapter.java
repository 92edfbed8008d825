/*
 * Binds a list of a specialist's other courses to rows showing a cover image, title, chapter and
 * lesson counts, price and learner count. The adapter keeps its own ArrayList, filled from the
 * constructor argument and extended through addData. Each row's holder is cached in its tag.
 * Tapping a row opens TrainCourseBuyActivity for that course.
 */
package com.evnotra.train.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.me.AdVedioFavoriteVO;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.StringUtils;
import com.evnotra.train.activity.TrainCourseBuyActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * 专家其他课程 
 * 
 */
public class ExpertOtherCourseAdapter extends BaseAdapter{

	/**
	 * The adapter owns this list. The constructor and addData copy items into it, so later changes
	 * to the caller's list object do not change the rows.
	 */
	private List<AdVedioFavoriteVO> data = new ArrayList<AdVedioFavoriteVO>();
	private final DisplayImageOptions options;
	private  BaseActivity activity;
	public ExpertOtherCourseAdapter( BaseActivity activity,List<AdVedioFavoriteVO> data){
		this.activity = activity;
		// An empty or absent argument leaves the list empty rather than failing.
		if(!BaseUtil.isEmpty(data)){
			this.data.clear();
			this.data.addAll(data);
		}
		// The same placeholder image covers loading, an empty URI and a failed load. Images are
		// cached on disk but not in memory.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_video_img) // resource or drawable
				.showImageForEmptyUri(R.drawable.default_video_img) // resource or drawable
				.showImageOnFail(R.drawable.default_video_img) // resource or drawable
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
	
	}
	
	/**
	 * An empty batch is ignored and causes no refresh. A non-empty batch is appended after the
	 * existing rows.
	 */
	public void addData(List<AdVedioFavoriteVO> data){
		if(!BaseUtil.isEmpty(data)){
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}
	
 
	@Override
	public int getCount() {
		return data.size();
	}
 
	@Override
	public AdVedioFavoriteVO getItem(int position) {
		return data.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdVedioFavoriteVO vo = getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.train_item_all_train, null);
			holder.ivMyCourse = convertView.findViewById(R.id.iv_my_course);
			holder.tvMyCourseName = convertView.findViewById(R.id.tv_my_course_name);
			holder.tvSum = convertView.findViewById(R.id.tv_sum);
			holder.tvMyPrice = convertView.findViewById(R.id.tv_my_price);
			holder.tvMyWatchNumber = convertView.findViewById(R.id.tv_my_watch_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty picId shows the default image directly. This also resets a recycled row that
		// might still hold a previous course's cover.
		if(!BaseUtil.isEmpty(vo.getPicId())){
			ImageLoader.getInstance()
			.displayImage(vo.getPicId(), holder.ivMyCourse, options);
		}else{
			holder.ivMyCourse.setImageResource(R.drawable.default_video_img);
		}
		holder.tvMyCourseName.setText(vo.getvName());
		// Builds text such as "共3章12课时" from a chapter count of 3 and a lesson count of 12.
		holder.tvSum.setText("共" + vo.getChapternum() + "章" + vo.getPeriodnum() + "课时");
		// A price of exactly 0 shows the free label. Any other value is shown with a yuan sign
		// after StringUtils.formatMoneyNumber.
		if(vo.getPrice() == 0){
			holder.tvMyPrice.setText("免费");
		}else{
			holder.tvMyPrice.setText("¥"+ StringUtils.formatMoneyNumber( vo.getPrice() ));
		}
		holder.tvMyWatchNumber.setText(vo.getLearnNum() + "人已学");
		
		// The listener is set again on every bind, so a recycled row opens the course now bound to
		// it rather than the earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the course id with the fixed extras addReadNumber true and classType 5,
				// which the purchase screen receives in its bundle.
				bundle.putLong("courseId", vo.getId());
				bundle.putBoolean("addReadNumber", true);
				bundle.putInt("classType", 5);
				TransitionUtil.startActivity(activity, TrainCourseBuyActivity.class, bundle);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivMyCourse;
		TextView  tvMyCourseName;
		TextView tvSum;
		TextView tvMyPrice;
		TextView tvMyWatchNumber;
	}



}
