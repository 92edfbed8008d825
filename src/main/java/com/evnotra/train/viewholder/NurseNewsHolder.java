/*
 * Shows up to three news titles in a scrolling marquee and opens either an article or the full
 * news list on tap. refreshUI copies the titles of the first entries of infoList, in order, into a
 * new list for the MarqueeView. Marquee position i therefore matches infoList entry i, which lets
 * the item listener look the article up there. The "more" text opens JournalismListActivity with
 * no extras.
 */
package com.evnotra.train.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.InformationRespDTO;
import com.evnotra.nurse.ui.view.MarqueeView;
import com.evnotra.train.activity.ArticleDetailActivity;
import com.evnotra.train.activity.JournalismListActivity;

import java.util.ArrayList;
import java.util.List;

public class NurseNewsHolder {
    private BaseActivity activity;
    private MarqueeView marqueeView;
    private TextView tvMoreNews;

    public NurseNewsHolder(BaseActivity activity, View view) {
        this.activity = activity;
        if (view != null) {
            marqueeView = view.findViewById(R.id.marqueeView);
            tvMoreNews = view.findViewById(R.id.tv_more_news);
        }
    }

    public void refreshUI(final List<InformationRespDTO> infoList) {
        List<String> list = new ArrayList<String>();
        list.clear();
        // With five items, the else branch takes indices 0 to 2. With two items, both are taken.
        // An empty list gives an empty marquee.
        if (infoList.size() <= 3) {
            //集合元素不超过3，只要size个条目
            for (InformationRespDTO listInfo : infoList) {
                list.add(listInfo.getTitle());
            }
        } else {
            //集合元素大于3，只要3个条目
            for (int i = 0; i < 3; i++) {
                list.add(infoList.get(i).getTitle());
            }
        }

        marqueeView.startWithList(list);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, TextView textView) {
                Bundle bundle = new Bundle();
                // The id of the tapped title's entry is passed to ArticleDetailActivity under
                // "nursingInfoId".
                bundle.putLong("nursingInfoId", infoList.get(position).getId());
                TransitionUtil.startActivity(activity, ArticleDetailActivity.class, bundle);

            }
        });
        tvMoreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitionUtil.startActivity(activity, JournalismListActivity.class);
            }
        });


    }

}
