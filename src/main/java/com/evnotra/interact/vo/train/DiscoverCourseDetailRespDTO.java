/*
 * Response holder pairing one course's detail with a list of courses from its classification. Both
 * fields start as empty objects, so a fresh instance returns null from neither getter unless a
 * setter is passed null.
 */
package com.evnotra.interact.vo.train;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCourseDetailRespDTO {

    /**
     * 课程详情
     */
    private CourseInfoRespDTO course = new CourseInfoRespDTO();

    /**
     * 分类课程列表
     */
    private List<CourseInfoRespDTO> classifyCourseList = new ArrayList<>();

    public List<CourseInfoRespDTO> getClassifyCourseList() {
        return classifyCourseList;
    }

    public void setClassifyCourseList(List<CourseInfoRespDTO> classifyCourseList) {
        this.classifyCourseList = classifyCourseList;
    }

    public CourseInfoRespDTO getCourse() {
        return course;
    }

    public void setCourse(CourseInfoRespDTO course) {
        this.course = course;
    }
}
