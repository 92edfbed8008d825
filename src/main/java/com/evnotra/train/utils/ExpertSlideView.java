/*
 * Recommended-expert strip that keeps its list and hides itself while that list is empty;
 * visibility changes only when initData runs after setDataList.
 */
package com.evnotra.train.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evnotra.interact.vo.explore.RecommendExpertRespDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐专家轮播：没有专家时隐藏
 */
public class ExpertSlideView extends LinearLayout {
    private List<RecommendExpertRespDTO> dataList = new ArrayList<>();

    public ExpertSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<RecommendExpertRespDTO> dataList) {
        // Null becomes an empty list, so the isEmpty check in initData never meets null.
        this.dataList = dataList == null ? new ArrayList<RecommendExpertRespDTO>() : dataList;
    }

    public void initData() {
        setVisibility(dataList.isEmpty() ? GONE : VISIBLE);
    }
}
