/*
 * Binds a list of items to rows of one inflated layout, reusing the rows the ListView hands back.
 * getView inflates a row only when none is recycled, keeps a ViewHolder in the row's tag, then
 * passes that holder and the item to the subclass's bindView. The holder looks up each child view
 * once by id and caches it, so later binds of the same row skip findViewById.
 */
package com.evnotra.nurse.ui.xlistview;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter over a list with one row layout; subclasses fill each row through bindView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final List<T> items;
    private final int layoutId;

    public CommonAdapter(List<T> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void bindView(ViewHolder holder, T obj);

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag. Only new rows are inflated, with
        // attachToRoot false because the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * The cast is unchecked, so asking for a type the view is not fails with
         * ClassCastException where the result is assigned.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /**
         * Returns the holder so several setText calls can chain in one bindView.
         */
        public ViewHolder setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
            return this;
        }
    }
}
