/*
 * Feeds the training home page's category menu to an adapter view: each AdFileType in the list is
 * one item, drawn by a MenuItemHolder kept in the item view's tag.
 */
package com.evnotra.train.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.train.AdFileType;
import com.evnotra.train.viewholder.MenuItemHolder;

import java.util.List;

/***
 * 培训首页分类菜单
 */
public class ExploreMenuAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<AdFileType> data;

    public ExploreMenuAdapter(BaseActivity activity, List<AdFileType> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no items instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public AdFileType getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        // Only a fresh view inflates the layout and builds a holder; a recycled view reuses the
        // holder in its tag, and either way refreshUI redraws it for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.explore_home_explore_menu_item, parent, false);
            holder = new MenuItemHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        holder.refreshUI(getItem(position));
        return convertView;
    }
}
