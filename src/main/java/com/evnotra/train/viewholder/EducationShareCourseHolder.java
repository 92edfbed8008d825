/*
 * Fills one course card from a PublicCourseSerarchRespDTO: a cover image, the course name, a
 * creator or hospital avatar and name, a price label and a hospital-usage count. Image IDs from
 * the DTO become URLs by prefixing StaticHolder's image prefix, and ImageLoader loads them into
 * the views asynchronously. The constructor only looks up the child views, so refreshUI needs a
 * holder built with a non-null view. refreshUI can be called again to rebind the card to another
 * course.
 */
package com.evnotra.train.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.PublicCourseSerarchRespDTO;
import com.evnotra.nurse.ui.view.RoundImageView;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.nurse.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EducationShareCourseHolder {
    private BaseActivity activity;
    private LinearLayout llEducationShareCourse;
    private ImageView ivShareCourse;
    private TextView tvShareCoureName;
    private RoundImageView riShareExpertHead;
    private TextView tvExpertName;
    private TextView tvShareCoursePrice;
    private TextView tvShareUseNumber;
    /**
     * These options apply only to the cover image. The avatar loads below pass no options, so they
     * use the loader's own defaults.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_video_img) //设置图片在加载时显示的图片
            .showImageForEmptyUri(R.drawable.default_video_img)  //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_video_img)       //设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(false)                        //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();


    public EducationShareCourseHolder(BaseActivity activity, View view) {
        this.activity = activity;
        if (view != null) {

            llEducationShareCourse = view.findViewById(R.id.ll_education_share_course);
            ivShareCourse = view.findViewById(R.id.iv_share_course);
            tvShareCoureName = view.findViewById(R.id.tv_share_coure_name);
            riShareExpertHead = view.findViewById(R.id.ri_share_expert_head);
            tvExpertName = view.findViewById(R.id.tv_share_person_name);
            tvShareCoursePrice = view.findViewById(R.id.tv_share_course_price);
            tvShareUseNumber = view.findViewById(R.id.tv_share_use_number);
        }
    }

    public void refreshUI(final PublicCourseSerarchRespDTO publicCourseListInfoDTO) {
        ImageLoader.getInstance().displayImage(StaticHolder.getSupport().getImagePrefix() + publicCourseListInfoDTO.getBookImage(), ivShareCourse, options);
        tvShareCoureName.setText(publicCourseListInfoDTO.getName());
        // An uploadType of 1 selects the creator's avatar and name. Every other value selects the
        // hospital's, so an unknown type is shown as a hospital.
        if (publicCourseListInfoDTO.getUploadType() == 1) {
            ImageLoader.getInstance().displayImage(StaticHolder.getSupport().getImagePrefix() + publicCourseListInfoDTO.getCreateAvatarFileId(), riShareExpertHead);
            tvExpertName.setText(publicCourseListInfoDTO.getCreateName());
        } else {
            ImageLoader.getInstance().displayImage(StaticHolder.getSupport().getImagePrefix() + publicCourseListInfoDTO.getHospitalAvatarFileId(), riShareExpertHead);
            tvExpertName.setText(publicCourseListInfoDTO.getHospitalName());
        }
        // priceNormal is divided by 100.00 before formatting, so 1990 becomes 19.9 and 5 becomes
        // 0.05 rather than 0. When the formatted text is exactly "0.00", the label reads 免费;
        // otherwise it shows the formatted amount after ¥. The formatting runs twice, once for the
        // test and once for the text.
        if (StringUtils.formatMoneyNumber(publicCourseListInfoDTO.getPriceNormal() / 100.00).equals("0.00")) {
            tvShareCoursePrice.setText("免费");
        } else {
            tvShareCoursePrice.setText("¥" + StringUtils.formatMoneyNumber(publicCourseListInfoDTO.getPriceNormal() / 100.00));
        }
        // The count is appended unchanged, so a use count of 12 reads 12家医院使用.
        tvShareUseNumber.setText(publicCourseListInfoDTO.getCourseUseNum() + "家医院使用");
        llEducationShareCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putLong("classId", publicCourseListInfoDTO.getClassId());
                extras.putLong("version", publicCourseListInfoDTO.getVersion());
                extras.putInt("uploadType", publicCourseListInfoDTO.getUploadType());
            }
        });
    }
}
