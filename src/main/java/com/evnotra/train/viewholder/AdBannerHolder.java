/*
 * Shows a slideshow of ads, or a fallback image when there are none, and sends a tapped slide
 * either to a service screen or to an in-app web page. refreshUI rebuilds three parallel lists
 * (image URL, target URL and title), one entry per AdInfo at the same index, and hands them to the
 * SlideShowView. The click listener reads those same field lists by slide index when a slide is
 * tapped, so it sees the data of the latest refresh. Both views are found in the constructor, so
 * refreshUI needs a holder that was built with a non-null view.
 */
package com.evnotra.train.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnotra.core.activity.webview.WebViewShareActivity;
import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.ServiceFactory;
import com.evnotra.interact.vo.explore.AdInfo;
import com.evnotra.nurse.ui.view.SlideShowView;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.nurse.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdBannerHolder {
    private BaseActivity activity;
    /**
     * Holds full image URLs, each made of the support image prefix followed by an imageId. Index i
     * here, in loadUrlList and in loadTitleList all describe the same ad.
     */
    private List<String> urlList = new ArrayList<String>();
    private List<String> loadUrlList = new ArrayList<String>();
    private List<String> loadTitleList = new ArrayList<String>();
    SlideShowView ssAdvertise;
    ImageView ivDefaultAdvertise;

    public AdBannerHolder(BaseActivity activity, View view) {
        this.activity = activity;
        if (view != null) {
            ssAdvertise = view.findViewById(R.id.ss_advertise);
            ivDefaultAdvertise = view.findViewById(R.id.iv_default_advertise);
        }
    }


    public void refreshUI(List<AdInfo> advertiseList) {
        if (BaseUtil.isEmpty(advertiseList)) {
            ssAdvertise.setVisibility(View.GONE);
            ivDefaultAdvertise.setVisibility(View.VISIBLE);
        } else {
            ivDefaultAdvertise.setVisibility(View.GONE);
            ssAdvertise.setVisibility(View.VISIBLE);
            // The lists are cleared before refilling, so entries from an earlier, longer list
            // cannot linger after the new ones.
            urlList.clear();
            loadUrlList.clear();
            loadTitleList.clear();
            //把数据取出来，放到url集合里面
            for (int i = 0; i < advertiseList.size(); i++) {
                urlList.add(StaticHolder.getSupport().getImagePrefix() + advertiseList.get(i).getImageId());
                loadUrlList.add(advertiseList.get(i).getAdUrl());
                loadTitleList.add(advertiseList.get(i).getTitle());
            }
            ssAdvertise.setSlideViewClickListener(new SlideShowView.SlideViewClickListener() {
                @Override
                public void click(int code) {
                    // A slide with an empty target URL does nothing on tap. A URL containing
                    // "?code=duiba" goes to the me-service's toDuibaActivity. Any other URL opens
                    // WebViewShareActivity with the URL, title and image URL at the same index.
                    if (!StringUtils.isEmpty(loadUrlList.get(code))) {
                        if (loadUrlList.get(code).contains("?code=duiba")) {//判断是否是兑吧商城
                            ((ServiceFactory) ServiceFactory.getInstance()).getMeService().toDuibaActivity(activity);
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("webUrl", loadUrlList.get(code));
                            extras.putString("title", loadTitleList.get(code));
                            extras.putString("imageUrl", urlList.get(code));
                            TransitionUtil.startActivity(activity, WebViewShareActivity.class, extras);
                        }
                    }
                }
            });
            //设置集合数据，为轮播加载数据
            ssAdvertise.setImageUrls(urlList.toArray(new String[urlList.size()]), loadUrlList,loadTitleList);
            ssAdvertise.initData();
        }
    }

}
