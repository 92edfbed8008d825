/*
 * Binds news items to rows showing a cover image, title and publish date, and opens the article
 * detail screen on tap. The constructor copies the initial items into the adapter's own list.
 * setData and getData then expose that storage directly: JournalismListActivity replaces it on
 * refresh and appends to it on load-more, and must call notifyDataSetChanged itself after either
 * step.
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
import com.evnotra.interact.vo.explore.NursingInfoListRespDTO;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.train.activity.ArticleDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class JournalismListAdapter extends BaseAdapter{

	private List<NursingInfoListRespDTO> data = new ArrayList<NursingInfoListRespDTO>();
	private  BaseActivity activity;
	/**
	 * Copies the items, so the list the caller passes stays separate from the adapter's list until
	 * setData is used.
	 */
	public JournalismListAdapter( BaseActivity activity,List<NursingInfoListRespDTO> data){
		this.activity = activity;
		if(!BaseUtil.isEmpty(data)){
			this.data.addAll(data);
		}
	}
	 
	/**
	 * Takes the given list as storage without notifying the view, so the caller must refresh
	 * afterwards.
	 */
	public void setData(List<NursingInfoListRespDTO> data) {
		this.data = data;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes the rows once the adapter is
	 * notified.
	 */
	public List<NursingInfoListRespDTO> getData() {
		return this.data;
	}
 
	@Override
	public int getCount() {
		return data.size();
	}
 
	@Override
	public NursingInfoListRespDTO getItem(int position) {
		return data.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NursingInfoListRespDTO vo = getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.explore_item_journalism, null);
			holder.ivJournalism = convertView.findViewById(R.id.iv_journalism);
			holder.tvTitleName = convertView.findViewById(R.id.tv_title_name);
			holder.tvTime = convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only URLs beginning with "http" are loaded. Any other value, including a relative path,
		// shows the default image.
		if(!BaseUtil.isEmpty(vo.getCoverUrl()) && vo.getCoverUrl().startsWith("http")){
			ImageLoader.getInstance()
			.displayImage(vo.getCoverUrl(), holder.ivJournalism);
		}else{
			holder.ivJournalism.setImageResource(R.drawable.default_video_img);
		}
		// An empty title is set explicitly to an empty string, so a recycled row does not show a
		// previous article's title.
		if(!BaseUtil.isEmpty(vo.getTitle())){
			holder.tvTitleName.setText(vo.getTitle());
		}else{
			holder.tvTitleName.setText("");
		}
		
		// Formats the publish time as year-month-day. A new formatter is created on every bind.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		if(vo.getPublishTime() != null){
			holder.tvTime.setText(sdf.format(vo.getPublishTime())); 
		}else{
			holder.tvTime.setText("");
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The article is identified to ArticleDetailActivity only by its id, under the key
				// nursingInfoId.
				bundle.putLong("nursingInfoId", vo.getId());
				TransitionUtil.startActivity(activity, ArticleDetailActivity.class, bundle);
				
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivJournalism;
		TextView  tvTitleName;
		TextView  tvTime;
	}
}
