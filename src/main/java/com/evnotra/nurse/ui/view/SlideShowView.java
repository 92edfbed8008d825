/*
 * Banner carousel built on a ViewPager inflated from its own layout, with a row of dot images that
 * page changes update. The caller sets the URLs and then calls initData. initData builds one dot
 * per URL and installs a PagerAdapter that loads each page's image through Universal Image Loader.
 * It then highlights the first dot and starts the auto-advance timer on the main thread. The timer
 * reposts itself every four seconds until the view is detached or initData restarts it.
 */
package com.evnotra.nurse.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnotra.nurse.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Banner carousel: one image per page with a dot per page, advancing every four seconds; a tap
 * reports the page's index.
 */
public class SlideShowView extends FrameLayout {
    private static final long INTERVAL = 4000;
    /**
     * Starts empty, so the timer and the adapter see zero pages until setImageUrls runs.
     */
    private String[] imageUrls = new String[0];
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private SlideViewClickListener slideViewClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // With one page or none nothing moves, but the timer still reschedules itself.
            if (imageUrls.length > 1) {
                // Wraps around: with 3 images, page 2 advances to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.length);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public interface SlideViewClickListener {
        void click(int code);
    }

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        viewPager = findViewById(R.id.viewPager);
        dotLayout = findViewById(R.id.dotLayout);
        // Keeps the highlighted dot in step with every page change, whether it came from a swipe
        // or from the timer.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** The link and title lists stay with the caller, which looks them up by the clicked index. */
    public void setImageUrls(String[] imageUrls, List<String> linkUrls, List<String> titles) {
        // Only stores the array; no dots or pages change until initData is called.
        this.imageUrls = imageUrls;
    }

    public void setSlideViewClickListener(SlideViewClickListener slideViewClickListener) {
        this.slideViewClickListener = slideViewClickListener;
    }

    public void initData() {
        dotLayout.removeAllViews();
        // 3 dp on each side of every dot, converted to pixels through the display density.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageUrls.length; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(imageUrls[position], imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (slideViewClickListener != null) {
                            // position is captured per page, so the index reported is that page's
                            // index in imageUrls.
                            slideViewClickListener.click(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops a page view the pager no longer keeps; a page created again loads its
                // image again.
                container.removeView((View) object);
            }
        });
        showDot(0);
        // Removing any pending callback first keeps repeated initData calls from running several
        // timers at once.
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, INTERVAL);
    }

    private void showDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.bg_dot_white : R.drawable.bg_dot_gray);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting timer so it no longer runs once the view has left the window.
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
