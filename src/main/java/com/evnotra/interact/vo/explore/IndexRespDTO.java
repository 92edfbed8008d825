/*
 * Carries the discover home page data as one serializable object: an expert-view expert, a
 * recommended expert, and lists of recommended courses, experts, information items and new
 * courses. Every field has a plain getter and setter with no logic, so unset fields are null. Its
 * course lists use RecommendCourseRespDTO and DiscoverCourseRespDTO, not the AdVedioVo type used
 * by HomeTrainDTO.
 */
package com.evnotra.interact.vo.explore;

import java.io.Serializable;
import java.util.List;

/**
 * 发现首页信息List
 */
public class IndexRespDTO implements Serializable {
    /**
     * 专家观点的专家信息
     */
    private RecommendExpertRespDTO zwDescr;
    /**
     * 推荐专家信息
     */
    private RecommendExpertRespDTO recommendExpert;
    /**
     * 推荐课程
     */
    private List<RecommendCourseRespDTO> recommendCourse;
    /**
     * 专家列表信息
     */
    private List<RecommendExpertRespDTO> recommendExpertList;
    /**
     * Information items with the same element type as HomeTrainDTO's infoList, so this list can be
     * handed over as is.
     */
    private List<InformationRespDTO> infoList;
    /**
     * 新课程list
     */
    private List<DiscoverCourseRespDTO> newCourseList;

    public RecommendExpertRespDTO getZwDescr() {
        return zwDescr;
    }

    public void setZwDescr(RecommendExpertRespDTO zwDescr) {
        this.zwDescr = zwDescr;
    }

    public RecommendExpertRespDTO getRecommendExpert() {
        return recommendExpert;
    }

    public void setRecommendExpert(RecommendExpertRespDTO recommendExpert) {
        this.recommendExpert = recommendExpert;
    }

    public List<RecommendCourseRespDTO> getRecommendCourse() {
        return recommendCourse;
    }

    public void setRecommendCourse(List<RecommendCourseRespDTO> recommendCourse) {
        this.recommendCourse = recommendCourse;
    }

    public List<InformationRespDTO> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InformationRespDTO> infoList) {
        this.infoList = infoList;
    }

    public List<RecommendExpertRespDTO> getRecommendExpertList() {
        return recommendExpertList;
    }

    public void setRecommendExpertList(List<RecommendExpertRespDTO> recommendExpertList) {
        this.recommendExpertList = recommendExpertList;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object's contents.
     */
    public List<DiscoverCourseRespDTO> getNewCourseList() {
        return newCourseList;
    }

    public void setNewCourseList(List<DiscoverCourseRespDTO> newCourseList) {
        this.newCourseList = newCourseList;
    }
}
