/*
 * Builds the training home screen as a pull-to-refresh list. Each load first fetches banner
 * pictures and rebuilds the list header, filling three parallel lists with picture ids, links and
 * titles. After the banner response, failed or not, it requests the home page data. The home data
 * becomes a flat list of rows: an optional menu row, an optional tag row plus new-course row, and
 * one row per front course, all handed to a new adapter. After each home response the slideshow
 * gets the banner lists, at most once per successful banner load, and the search bar is wired to
 * open course search.
 */
package com.evnotra.train.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.evnotra.core.annotation.AnnotationScanner;
import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.core.utils.http.HttpStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.HomeTrainDTO;
import com.evnotra.interact.vo.explore.enums.ItemType;
import com.evnotra.interact.vo.train.AdShowPicture;
import com.evnotra.interact.vo.train.AdVedioIndex;
import com.evnotra.interact.vo.train.AdVedioVo;
import com.evnotra.nurse.ui.view.SlideShowView;
import com.evnotra.nurse.ui.xlistview.XListView2;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.vo.BaseResult;
import com.evnotra.train.adapter.HomeExploreAdapter;
import com.evnotra.train.utils.TrainApiUrls;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeExploreActivity extends BaseActivity {
    private LinearLayout llExploreSearch;

    private XListView2 lvHomeExplore;
    /**
     * Static, so the flag is shared by every instance; getUserVipState sets it to false when the
     * user is logged out or the request fails.
     */
    public static boolean IS_VIP = false;

    private View rootView;
    private FrameLayout viewAdvertise;
    private SlideShowView ssAdvertise;
    private ImageView ivDefaultAdvertise;
    private List<AdShowPicture> adList = new ArrayList<>();
    /**
     * urlList, loadUrlList and loadTitleList are parallel: entry i of each comes from the same
     * AdShowPicture.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> loadUrlList = new ArrayList<>();
    private List<String> loadTitleList = new ArrayList<>();//标题
    /**
     * Set true only after a successful banner response; setSsAdvertise reads it and clears it, so
     * the slideshow is set up once per banner load.
     */
    private boolean isFirstLoad;
    private List<HomeTrainDTO> dataList = new ArrayList<>();

    private HomeTrainDTO menuDTO;
    private HomeTrainDTO newCourseDTO;
    private AdVedioIndex adVedioIndex;

    @Override
    public void setUpUI(Bundle bundle) {
        rootView = LayoutInflater.from(this).inflate(R.layout.explore_activity_home_explore, null);
        setContentView(rootView);
        setTitleVisibility(View.GONE);
        initView();
        AnnotationScanner.inject(this);
    }

    private void initView() {
        lvHomeExplore = rootView.findViewById(R.id.lv_home_explore);
        llExploreSearch = rootView.findViewById(R.id.ll_explore_search);
        lvHomeExplore.setXListViewListener(new XListView2.IXListViewListener() {
            @Override
            public void onRefresh() {
                lvHomeExplore.setPullRefreshEnable(true);
                // A refresh repeats the whole chain: banner first, then home data.
                getAdvertise();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Load-more is turned off; getData sends no paging parameters.
        lvHomeExplore.setPullLoadEnable(false);
        getAdvertise();
    }

    /**
     * 顶部广告
     */
    private void getAdvertise() {
        showLoading2("");
        Map<String, String> params = new HashMap<String, String>();
        HttpUtil.sendGetRequest(this, TrainApiUrls.GET_TRAIN_PICTURE, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
                dismissProgressDialog();
                showToast(msg);
                // Home data is still loaded when the banner fails; isFirstLoad is not set here, so
                // the slideshow is left as it was.
                getData();
            }

            @Override
            public void onSucceed(BaseResult baseResult) {
                dismissProgressDialog();
                // Removes the previous header before inflating a new one, so repeated refreshes do
                // not stack headers; on the first load viewAdvertise is still null.
                lvHomeExplore.removeHeaderView(viewAdvertise);

                viewAdvertise = (FrameLayout) LayoutInflater.from(HomeExploreActivity.this).inflate(R.layout.explore_head_home_explore, null);
                ssAdvertise = viewAdvertise.findViewById(R.id.ss_advertise);
                ivDefaultAdvertise = viewAdvertise.findViewById(R.id.iv_default_advertise);
                // The default picture shows when the response lists no pictures; when the response
                // is not a success, neither view's visibility is changed here.
                ivDefaultAdvertise.setImageResource(R.drawable.train_course_bg);

                lvHomeExplore.addHeaderView(viewAdvertise);
                if (baseResult.isSuccess()) {
                    // 解析数据
                    adList = JSON.parseArray(baseResult.getData(), AdShowPicture.class);
                    if (BaseUtil.isEmpty(adList)) {
                        ssAdvertise.setVisibility(View.GONE);
                        ivDefaultAdvertise.setVisibility(View.VISIBLE);
                    } else {
                        ivDefaultAdvertise.setVisibility(View.GONE);
                        ssAdvertise.setVisibility(View.VISIBLE);
                        // Cleared before refilling, so a refresh replaces the entries instead of
                        // appending to them.
                        urlList.clear();
                        loadUrlList.clear();
                        loadTitleList.clear();
                        for (int i = 0; i < adList.size(); i++) {
                            urlList.add(adList.get(i).getPicId());
                            loadUrlList.add(adList.get(i).getUrl());
                            loadTitleList.add(adList.get(i).getTitle());
                        }
                    }
                }
                // Set whether or not the response succeeded; the slideshow then gets the lists as
                // they stand, which are empty after a first failed response.
                isFirstLoad = true;
                getData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading2("");
        Map<String, String> params = new HashMap<String, String>();

        HttpUtil.sendGetRequest(this, TrainApiUrls.GET_TRAIN_HOME_PAGE, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
                // Stopping the refresh on both paths ends the pull-to-refresh spinner.
                lvHomeExplore.stopRefresh();
                dismissProgressDialog();
                showToast(msg);
            }

            @Override
            public void onSucceed(BaseResult baseResult) {
                dismissProgressDialog();
                lvHomeExplore.stopRefresh();
                if (baseResult.isSuccess()) {
                    adVedioIndex = baseResult.toObject(AdVedioIndex.class);
                    initData(adVedioIndex);
                } else {
                    showToast(baseResult.getErrMsg());

                }
                // Runs for both successful and error responses but not on network failure, so the
                // search bar listener is attached only after some home response arrives.
                setSsAdvertise(isFirstLoad);
            }
        });
    }

    /**
     * 获取到数据
     *
     * @param adVedioIndex
     */
    private void initData(AdVedioIndex adVedioIndex) {
        // Cleared so each response rebuilds the rows from scratch; a new adapter is then set
        // instead of notifying the old one.
        dataList.clear();

        /**添加分类*/
        if (!BaseUtil.isEmpty(adVedioIndex.getTypeList())) {
            menuDTO = new HomeTrainDTO();
            menuDTO.setItemType(ItemType.MENU);
            menuDTO.setClassifyRespList(adVedioIndex.getTypeList());
            dataList.add(menuDTO);
        }

        /**最新课程*/
        if (!BaseUtil.isEmpty(adVedioIndex.getNewList())) {
            // Two rows: a tag header of type 3 titled "latest courses", then one row holding the
            // whole new-course list.
            newCourseDTO = new HomeTrainDTO();
            newCourseDTO.setItemType(ItemType.TAG);
            newCourseDTO.setTagType(3);
            newCourseDTO.setTagTitle("最新课程");
            dataList.add(newCourseDTO);
            newCourseDTO = new HomeTrainDTO();
            newCourseDTO.setItemType(ItemType.NEW_COURSE);
            newCourseDTO.setNewCourseList(adVedioIndex.getNewList());
            dataList.add(newCourseDTO);
        }

        /**详情*/
        if (!BaseUtil.isEmpty(adVedioIndex.getFrontList())) {
            // Unlike the menu and new courses, each front course gets its own row. Example: a
            // non-empty typeList and newList plus 4 front courses give 1 + 2 + 4 = 7 rows.
            for (AdVedioVo adVedioVo : adVedioIndex.getFrontList()) {
                HomeTrainDTO courseDTO = new HomeTrainDTO();
                courseDTO.setItemType(ItemType.EXPERT_COURSE);
                courseDTO.setRecommendCourse(adVedioVo);
                dataList.add(courseDTO);
            }
        }

        HomeExploreAdapter adapter = new HomeExploreAdapter(this, dataList);
        lvHomeExplore.setAdapter(adapter);

    }

    /**
     * 顶部广告
     */
    private void setSsAdvertise(boolean isFirstLoad) {
        if (isFirstLoad) {
            // The picture ids go in as an array and the links and titles as lists, all in the same
            // order.
            ssAdvertise.setImageUrls(urlList.toArray(new String[urlList.size()]), loadUrlList, loadTitleList);
            ssAdvertise.initData();
            this.isFirstLoad = false;
        }

        //设置图片点击监听
        if (ssAdvertise != null) {
            ssAdvertise.setSlideViewClickListener(new SlideShowView.SlideViewClickListener() {
                @Override
                public void click(int index) {
                }
            });
        }

        // Set again on every home response; each call replaces the previous listener.
        llExploreSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitionUtil.startActivity(HomeExploreActivity.this, SearchTrainCourseActivity.class);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 当前用户是否在有效期内
     */
    private void getUserVipState() {
        // A logged-out user is never VIP, and no request is sent.
        if (!CommonCacheUtil.getLoginState()) {
            IS_VIP = false;
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", CommonCacheUtil.getUserId());
        HttpUtil.sendGetRequest(this, TrainApiUrls.GET_USER_VIP_FLAG, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
                IS_VIP = false;
            }

            @Override
            public void onSucceed(BaseResult baseResult) {
            }
        });
    }
}
