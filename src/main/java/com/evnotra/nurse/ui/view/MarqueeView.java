/*
 * ViewFlipper that turns a list of strings into single-line TextViews and cycles through them.
 * Each new line slides up from below while the old one slides out at the top. startWithList
 * rebuilds the children from scratch. The click listener is read at tap time, so it can be set
 * before or after the list.
 */
package com.evnotra.nurse.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evnotra.nurse.ui.R;

import java.util.List;

/**
 * Shows one line of a list at a time, scrolling up to the next every three seconds; a tap reports
 * the line shown.
 */
public class MarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three seconds between flips, given in milliseconds.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        // Translation is a fraction of the view's own height: 1 to 0 brings the new line up from
        // one height below, and 0 to -1 pushes the old one out above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(500);
        return animation;
    }

    public void startWithList(List<String> notices) {
        // Stops any running cycle first; it is restarted below only when there is more than one
        // line.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Each listener captures its own final index, so a tap reports that line's position in
            // the list passed in.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.gray3));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        // A single line is shown without flipping; an empty list leaves the view empty and
        // stopped.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
