/*
 * Binds a list of training categories (AdFileType) to a grid, using a new ExploreMenuAdapter for
 * each list. The grid is found in the constructor, so setGridView needs a holder built with a
 * non-null view.
 */
package com.evnotra.train.viewholder;

import android.view.View;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.train.AdFileType;
import com.evnotra.nurse.ui.view.MyGridView;
import com.evnotra.train.adapter.ExploreMenuAdapter;

import java.util.List;

//处理培训分类
public class MenuHolder {
    private BaseActivity activity;
    MyGridView gridViewMenu;
    private ExploreMenuAdapter menuAdapter;

    public MenuHolder(BaseActivity activity, View view) {
        this.activity = activity;
        if (view != null) {
            gridViewMenu = view.findViewById(R.id.grid_view_menu);
        }
    }

    /**
     * Each call binds the given list, so the grid shows the latest categories.
     */
    public void setGridView(List<AdFileType> classifyRespList) {
        // The adapter receives the holding activity as its context.
        menuAdapter = new ExploreMenuAdapter(activity, classifyRespList);
        gridViewMenu.setAdapter(menuAdapter);
    }

}
