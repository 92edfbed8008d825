/*
 * Holds the title view of a section heading row on the training home page and fills it from a
 * HomeTrainDTO's tag title.
 */
package com.evnotra.train.viewholder;

import android.view.View;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.HomeTrainDTO;

/**
 * 培训首页的分组标题（如“最新课程”）
 */
public class TagItemHolder {
    private BaseActivity activity;
    private TextView tvTagTitle;

    /**
     * The title view is looked up once here; refreshUI only sets its text, so a recycled row needs
     * no new lookup.
     */
    public TagItemHolder(BaseActivity activity, View view) {
        this.activity = activity;
        if (view != null) {
            tvTagTitle = view.findViewById(R.id.tv_tag_title);
        }
    }

    public void refreshUI(HomeTrainDTO homeTrainDTO) {
        tvTagTitle.setText(homeTrainDTO.getTagTitle());
    }
}
