/*
 * Binds the newest courses to rows showing a thumbnail, title, lesson count and price. The adapter
 * keeps its own ArrayList, filled by the constructor and extended by addData, and caches each
 * row's holder in its tag. The image options give a single placeholder for every state and cache
 * images on disk only.
 */
package com.evnotra.train.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.train.AdVedioVo;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * 最新课程
 */
public class NewCourseAdapter extends BaseAdapter{

	private List<AdVedioVo> data = new ArrayList<AdVedioVo>();
	private final DisplayImageOptions options;
	private  BaseActivity activity;
	public NewCourseAdapter( BaseActivity activity,List<AdVedioVo> data){
		this.activity = activity;
		// An empty or absent argument leaves the list empty. Otherwise the items are copied into
		// the adapter's own list.
		if(!BaseUtil.isEmpty(data)){
			this.data.clear();
			this.data.addAll(data);
		}
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_video_img) // resource or drawable
				.showImageForEmptyUri(R.drawable.default_video_img) // resource or drawable
				.showImageOnFail(R.drawable.default_video_img) // resource or drawable
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
	}
	
	/**
	 * Appends the batch and refreshes only when it has items. An empty batch changes nothing.
	 */
	public void addData(List<AdVedioVo> data){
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
	public AdVedioVo getItem(int position) {
		return data.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdVedioVo vo = getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.explore_home_explore_new_course_item, null);
			holder.ivSubjectThumb = convertView.findViewById(R.id.iv_subject_thumb);
			holder.tvTitle = convertView.findViewById(R.id.tv_title);
			holder.tvContent = convertView.findViewById(R.id.tv_content);
			holder.tvPrice = convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A thumbnail is loaded only for a non-empty URL beginning with "http". Otherwise the
		// default image replaces whatever a recycled row showed before.
		if(!BaseUtil.isEmpty(vo.getPicId()) && vo.getPicId().startsWith("http")){
			ImageLoader.getInstance()
			.displayImage(vo.getPicId(), holder.ivSubjectThumb, options);
		}else{
			holder.ivSubjectThumb.setImageResource(R.drawable.default_video_img);
		}
		holder.tvTitle.setText(vo.getvName());
		// Shows only the lesson count, for example "共8课时" for 8 lessons, and leaves out the
		// chapter count.
		holder.tvContent.setText("共"+ vo.getPeriodnum()+"课时");
		// A price of 0 shows the free label. Any other value is shown with a yuan sign after
		// StringUtils.formatMoneyNumber.
		if(vo.getPrice() == 0){
			holder.tvPrice.setText("免费");
		}else{
			holder.tvPrice.setText("¥"+ StringUtils.formatMoneyNumber( vo.getPrice() ));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivSubjectThumb;
		TextView  tvTitle;
		TextView tvContent;
		TextView tvPrice;
	}



}
