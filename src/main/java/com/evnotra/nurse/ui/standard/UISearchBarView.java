/*
 * Compound search bar that inflates its own layout into this LinearLayout and then exposes the
 * field's text and the button's click listener. Both views are looked up once in the constructor,
 * so the layout has to hold both ids.
 */
package com.evnotra.nurse.ui.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evnotra.nurse.ui.R;

/**
 * Search field with a search button beside it.
 */
public class UISearchBarView extends LinearLayout {
    private final EditText etSearch;
    private final View searchBtn;

    public UISearchBarView(Context context) {
        this(context, null);
    }

    public UISearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated views as children of this bar.
        LayoutInflater.from(context).inflate(R.layout.ui_top_search_bar, this, true);
        etSearch = findViewById(R.id.et_ui_search_text);
        searchBtn = findViewById(R.id.tv_search);
    }

    public void setSearchBtnListener(View.OnClickListener listener) {
        searchBtn.setOnClickListener(listener);
    }

    public String getSearchContent() {
        return etSearch.getText().toString();
    }

    public void setSearchContent(String content) {
        etSearch.setText(content);
        // Moves the cursor to the end of the new text so that further typing appends.
        etSearch.setSelection(etSearch.length());
    }

    public View getSearchBtn() {
        return searchBtn;
    }
}
