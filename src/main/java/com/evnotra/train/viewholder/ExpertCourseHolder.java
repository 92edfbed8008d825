/*
 * Fills one recommended-course card from an AdVedioVo and opens TrainCourseBuyActivity for that
 * course when the card is tapped. The constructor builds the image options and looks up the views.
 * refreshUI then writes the cover, lesson count, name, description, price and learner count, and
 * replaces the card's click listener on each call. Views are found only when the constructor gets
 * a non-null view, so refreshUI needs such a holder.
 */
package com.evnotra.train.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.train.AdVedioVo;
import com.evnotra.nurse.utils.StringUtils;
import com.evnotra.train.activity.TrainCourseBuyActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExpertCourseHolder {
    private BaseActivity activity;
    private ImageView ivTrainCourse;
    private TextView tvCourseSum;
    private TextView tvCourseName;
    private TextView tvContext;
    private TextView tvPrice;
    private TextView tvWatchNumber;
    private LinearLayout llTrainCourse;
    private DisplayImageOptions options;
    private DisplayImageOptions options2;

    public ExpertCourseHolder(BaseActivity activity, View view) {
        this.activity = activity;
        // For the cover image, the same placeholder is shown while loading and for an empty URI,
        // but train_course_bg is shown when loading or decoding fails.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_video_img) //设置图片在加载时显示的图片
                .showImageForEmptyUri(R.drawable.default_video_img)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.train_course_bg)       //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_people) //设置图片在加载时显示的图片
                .showImageForEmptyUri(R.drawable.icon_people)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_people)       //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
        if (view != null) {
            ivTrainCourse = view.findViewById(R.id.iv_train_course);
            tvCourseSum = view.findViewById(R.id.tv_course_sum);
            tvCourseName = view.findViewById(R.id.tv_course_name);
            tvContext = view.findViewById(R.id.tv_context);
            tvPrice = view.findViewById(R.id.tv_price);
            tvWatchNumber = view.findViewById(R.id.tv_watch_number);
            llTrainCourse = view.findViewById(R.id.ll_train_course);
        }
    }

    public void refreshUI(final AdVedioVo recommendCourse) {
        // Anti-aliasing is switched on for the price text on every refresh.
        tvPrice.getPaint().setAntiAlias(true);//抗锯齿
        // picId is passed to the loader as the full URL, with no image prefix added.
        ImageLoader.getInstance().displayImage(recommendCourse.getPicId(), ivTrainCourse, options);
        // The count is wrapped with four leading spaces, so a period count of 12 gives "
        // 共12课时".
        tvCourseSum.setText("    共" + recommendCourse.getPeriodnum() + "课时");
        tvCourseName.setText(recommendCourse.getvName());
        tvContext.setText(recommendCourse.getContent());
        // Only a price exactly equal to 0.0 reads 免费. Any other value, however small, is formatted
        // and shown after ￥.
        if (recommendCourse.getPrice().doubleValue() == 0.0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("￥" + StringUtils.formatMoneyNumber(recommendCourse.getPrice().doubleValue()));
        }
        tvWatchNumber.setText(recommendCourse.getLearnNum() + "人已学");
        // The listener captures the course from this call, so a tap opens the course bound last.
        // The extras carry its id, addReadNumber set to true and classType 5.
        llTrainCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putLong("courseId", recommendCourse.getId());
                extras.putBoolean("addReadNumber", true);
                extras.putInt("classType", 5);
                TransitionUtil.startActivity(activity, TrainCourseBuyActivity.class, extras);
            }
        });
    }
}
