/*
 * Holds the recommended-expert section and passes its expert list to an ExpertSlideView. The
 * constructor looks up the section's views when it is given a non-null view. refreshUI hands the
 * list to the slide view and then calls initData, so each refresh replaces what the slider shows.
 */
package com.evnotra.train.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.RecommendExpertRespDTO;
import com.evnotra.train.utils.ExpertSlideView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 处理推荐专家
 */
public class ExpertHolder {
    private BaseActivity activity;
    private RelativeLayout rlExploreExpert;
    private ImageView ivExploreExpert;
    private ExpertSlideView expertSlideView;
    private DisplayImageOptions options;

    public ExpertHolder(BaseActivity activity, View view) {
        this.activity = activity;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_recommend_expert) //设置图片在加载时显示的图片
                .showImageForEmptyUri(R.drawable.default_recommend_expert)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_recommend_expert)       //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
        if (view != null) {

            rlExploreExpert = view.findViewById(R.id.rl_explore_expert);
            ivExploreExpert = view.findViewById(R.id.iv_explore_expert);
            expertSlideView = view.findViewById(R.id.expert_slide_view);
        }
    }

    /**
     * setDataList runs before initData so that the slide view builds from the list just given. A
     * holder built with a null view has no slide view to call.
     */
    public void refreshUI(List<RecommendExpertRespDTO> recommendExpertList) {
        expertSlideView.setDataList(recommendExpertList);
        expertSlideView.initData();
    }
}
