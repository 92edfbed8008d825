/*
 * Fills one category cell with an icon and a name from an AdFileType, and opens AllTrainActivity
 * for that category when the cell is tapped. The constructor sets up the image options and looks
 * up the views. refreshUI binds the data and replaces the click listener on each call.
 */
package com.evnotra.train.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.train.AdFileType;
import com.evnotra.train.activity.AllTrainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuItemHolder {
    private BaseActivity activity;
    private RelativeLayout rlMenuItem;
    private ImageView ivMenuIten;
    private TextView tvMenuItemName;
    private final DisplayImageOptions options;

    public MenuItemHolder(BaseActivity activity, View view) {
        this.activity = activity;
        // Icons are cached in memory and not on disk. No loading, empty-URI or failure image is
        // configured.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true).build();

        if (view != null) {
            rlMenuItem = view.findViewById(R.id.rl_menu_item);
            ivMenuIten = view.findViewById(R.id.iv_menu_iten);
            tvMenuItemName = view.findViewById(R.id.tv_menu_item_name);
        }
    }


    public void refreshUI(final AdFileType classifyRespDTO) {
        ImageLoader.getInstance().displayImage(classifyRespDTO.getUrl(), ivMenuIten, options);

        tvMenuItemName.setText(classifyRespDTO.getName());
        rlMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole AdFileType goes into the bundle as a Serializable under "trainType",
                // so the next screen receives the full category and not just an id.
                bundle.putSerializable("trainType", classifyRespDTO);
                TransitionUtil.startActivity(activity, AllTrainActivity.class, bundle);
            }
        });


    }
}
