/*
 * Shows a paged, pull-to-refresh list of news items fetched over HTTP, with an empty-state view
 * when there is nothing to show. setUpUI inflates the layout, calls initViews, then configures the
 * no-data view. initViews wires the list's refresh and load-more callbacks and triggers the first
 * getData. The activity and both callbacks share pageNum: the callbacks change it before each
 * request, and the response handlers roll it back when a later page fails. A page-1 response
 * replaces the adapter's contents, while a later page appends to the adapter's live list.
 */
package com.evnotra.train.activity;

import android.os.Bundle;
import android.view.View;

import com.evnotra.core.annotation.AbstractNoDataHandler;
import com.evnotra.core.annotation.AnnotationScanner;
import com.evnotra.core.annotation.NoData;
import com.evnotra.core.annotation.NoDataVO;
import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.http.HttpStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.NursingInfoListRespDTO;
import com.evnotra.nurse.ui.xlistview.XListView;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.nurse.vo.BaseResult;
import com.evnotra.train.adapter.JournalismListAdapter;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 学堂--首页--资讯
 *
 */
@NoData
public class JournalismListActivity extends BaseActivity{

	
	/**
	 * The URL is built once, when the activity instance is created, by appending a fixed path to
	 * the prefix from StaticHolder.
	 */
	private String GET_JOURNALISM_LIST = StaticHolder.getSupport()
					.getNurseTrainRequestPrefix()+"/nursetrain/app/nursingInfo/v2.6.1.1/list";
	private View view;
	private XListView lvJournalismList;
	private JournalismListAdapter adapter;
	private List<NursingInfoListRespDTO> journalismData = new ArrayList<NursingInfoListRespDTO>();
	/**
	 * One-based page index sent as currentPage. It is raised before a load-more request, so it
	 * names the page being requested, not the last one loaded.
	 */
	private int pageNum = 1;
	/**
	 * A response shorter than this is taken as the last page, and load-more is switched off.
	 */
	private int pageSize =10;
	
	@Override
	public void setUpUI(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(
				R.layout.explore_activity_journalism_list, null);
		setContentView(view);
		setTitle("资讯");
		initViews();
		 // 无数据时默认显示效果
		NoDataVO noDataVO = new NoDataVO();
        noDataVO.setDrawable(R.drawable.empty_render_07);  // 显示默认图片
        noDataVO.setTips(R.string.empty_render_tips_27);   // 提示语
        // 把上面和activity绑定
        AnnotationScanner.injectWithNoDataVO(this, noDataVO);
	}
	
	
	/**
	 * Must run after setContentView, because it looks up the list view, and it starts the first
	 * fetch for page 1.
	 */
	private void initViews(){
		lvJournalismList = findViewById(R.id.lv_journalism_list);
		lvJournalismList.setPullRefreshEnable(true);
		lvJournalismList.setPullLoadEnable(true);
		lvJournalismList.setFooterDividersEnabled(false);
		lvJournalismList.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Resetting to 1 sends the response through the replace branch of onSucceed
				// instead of the append branch.
				pageNum = 1;
				getData();
				// Re-enables load-more, which a short or empty earlier page may have switched off.
				// This happens before the response arrives, so a short page-1 reply can switch it
				// off again.
				lvJournalismList.setPullLoadEnable(true);
				lvJournalismList.setFooterDividersEnabled(false);
			}
			
			@Override
			public void onLoadMore() {
				// Incremented first, so getData asks for the next page. onFailed and a non-success
				// result decrement it again, so the next load-more repeats the same page.
				pageNum ++;
				getData();

			}
		});
		getData();
		
	}
	
	/**
	 * Sends currentPage and pageSize from the current fields. Every reply, on any page and on
	 * success or failure, stops both list indicators and dismisses the dialog.
	 */
	private void getData(){
		showLoading2("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		HttpUtil.sendGetRequest(JournalismListActivity.this, GET_JOURNALISM_LIST, params, false, new HttpStringCallback<String>() {
			
			@Override
			public void onFailed(HttpException exception,String strMsg) {
				// Any failure, on any page, stops both indicators and shows the no-data view. A failed
				// later page is asked for again by the next load-more.
				if(pageNum > 1){
					pageNum --;
				}
				lvJournalismList.stopRefresh();
				lvJournalismList.stopLoadMore();
				dismissProgressDialog();
				AbstractNoDataHandler.ViewHelper.show(JournalismListActivity.this);
			}

			@Override
			public void onSucceed(BaseResult result) {
				dismissProgressDialog(); 
				lvJournalismList.stopRefresh();
				lvJournalismList.stopLoadMore();
				if(result.isSuccess()){
					// The field is replaced by this page's rows alone, not by the whole list. The
					// full list is held by the adapter.
					journalismData = result.toArray(NursingInfoListRespDTO.class, "result");
					// For example, with pageSize 10 a reply of 7 rows disables load-more, while a
					// reply of exactly 10 leaves it on. In that case the next page may come back
					// empty and reach the "no more" toast below.
					if( journalismData.size() < pageSize){
						lvJournalismList.setPullLoadEnable(false);
					}
					if(pageNum == 1){
						if(!BaseUtil.isEmpty(journalismData)){
							AbstractNoDataHandler.ViewHelper.hide(JournalismListActivity.this);
							if(adapter ==null){
								adapter = new JournalismListAdapter(JournalismListActivity.this, journalismData);
								lvJournalismList.setAdapter(adapter);
							}else{
								// setData takes this response list as the adapter's own storage
								// without notifying. That is why the notify call follows, and why
								// later pages append into this same list.
								adapter.setData(journalismData);
								adapter.notifyDataSetChanged();
							}
						}else{
							// the adapter does not exist yet when the first load is empty
							if(adapter != null){
								adapter.setData(new ArrayList<NursingInfoListRespDTO>());
								adapter.notifyDataSetChanged();
							}
							AbstractNoDataHandler.ViewHelper.show(JournalismListActivity.this);
						}
					}else{
						if(!BaseUtil.isEmpty(journalismData)){
							AbstractNoDataHandler.ViewHelper.hide(JournalismListActivity.this);
							if(adapter ==null){
								adapter = new JournalismListAdapter(JournalismListActivity.this, journalismData);
								lvJournalismList.setAdapter(adapter);
							}else{
								// Appends to the adapter's live list, so the rows loaded so far
								// stay in place and the new page follows them.
								adapter.getData().addAll(journalismData);
								adapter.notifyDataSetChanged();
							}
						}else{
							// An empty later page keeps the current rows and only disables
							// load-more. pageNum stays raised, but load-more is off until a
							// refresh resets it.
							showToast("没有更多资讯");
							lvJournalismList.setPullLoadEnable(false);
						}
					}
					
				}else{
					// A server-side error on page 1 shows the empty state. On a later page, the
					// rows already shown are kept and the page number is rolled back so it can be
					// requested again.
					if(pageNum == 1){
						AbstractNoDataHandler.ViewHelper.show(JournalismListActivity.this);
					}else{
						pageNum --;
					}
					showToast(result.getErrMsg());
				}
			}
		});
	}
}
