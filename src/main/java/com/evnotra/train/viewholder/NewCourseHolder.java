/*
 * Shows a horizontal list of new courses and opens TrainCourseBuyActivity for a tapped course.
 * refreshUI builds an adapter over the given list and installs a click listener that reads the
 * same list by position. The listener passes the course id with addReadNumber set to true and
 * classType 5. The list view is found in the constructor, so refreshUI needs a holder built with a
 * non-null view.
 */
package com.evnotra.train.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.train.AdVedioVo;
import com.evnotra.nurse.ui.view.HorizontalListView;
import com.evnotra.train.activity.TrainCourseBuyActivity;
import com.evnotra.train.adapter.NewCourseAdapter;

import java.util.List;

public class NewCourseHolder {
    private NewCourseAdapter newCourseAdapter;
    private BaseActivity activity;
    private HorizontalListView hlvNewCourse;

    public NewCourseHolder(BaseActivity activity, View view) {
        this.activity = activity;
        if (view != null) {
            hlvNewCourse = view.findViewById(R.id.hlv_new_course);
        }
    }

    /**
     * Each call binds a new adapter of courseList, the list taps are looked up in, so a tap opens
     * the course that is shown.
     */
    public void refreshUI(final List<AdVedioVo> courseList) {
        newCourseAdapter = new NewCourseAdapter(activity, courseList);
        hlvNewCourse.setAdapter(newCourseAdapter);
        hlvNewCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle extras = new Bundle();
                // position indexes courseList directly, so a tap on the third item opens
                // courseList.get(2).
                extras.putLong("courseId", courseList.get(position).getId());
                extras.putBoolean("addReadNumber", true);
                extras.putInt("classType", 5);
                TransitionUtil.startActivity(activity, TrainCourseBuyActivity.class, extras);
            }
        });
    }

}
