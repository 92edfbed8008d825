/*
 * Holds one entry of the discover home list as private fields with plain getters and setters and
 * no logic, so unset references stay null and tagType stays 0. An entry can carry single items (an
 * expert-view expert, a recommended expert, a recommended course) and lists (experts, categories,
 * information items, new courses, ads). Nothing in the class enforces which of them are filled for
 * a given itemType. Setters store the list reference they are given, so later changes to that list
 * show through the getter.
 */
package com.evnotra.interact.vo.explore;

import com.evnotra.interact.vo.explore.enums.ItemType;
import com.evnotra.interact.vo.train.AdFileType;
import com.evnotra.interact.vo.train.AdVedioVo;

import java.io.Serializable;
import java.util.List;

/**
 * 发现首页List
 */
public class HomeTrainDTO implements Serializable {

    /**
     * 标题
     */
    private String tagTitle;

    /**
     * Enum kind of the entry; it is only stored and never checked against the other fields.
     */
    private ItemType itemType;

    /**
     * Plain int with no range check, 0 when never set.
     */
    private int tagType;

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
    private AdVedioVo recommendCourse;

    /**
     * 专家列表信息
     */
    private List<RecommendExpertRespDTO> recommendExpertList;

    /**
     * 分类信息list
     */
    private List<AdFileType> classifyRespList;

    /**
     * Information items; null until setInfoList is called.
     */
    private List<InformationRespDTO> infoList;

    /**
     * 新课程list
     */
    private List<AdVedioVo> newCourseList;

    /**
     * ad列表信息
     */
    private List<AdInfo> adList;


    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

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

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * A single AdVedioVo, whereas IndexRespDTO keeps recommended courses as a list of
     * RecommendCourseRespDTO, so values must be mapped rather than copied across.
     */
    public AdVedioVo getRecommendCourse() {
        return recommendCourse;
    }

    public void setRecommendCourse(AdVedioVo recommendCourse) {
        this.recommendCourse = recommendCourse;
    }

    public List<AdFileType> getClassifyRespList() {
        return classifyRespList;
    }

    public void setClassifyRespList(List<AdFileType> classifyRespList) {
        this.classifyRespList = classifyRespList;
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

    public List<AdVedioVo> getNewCourseList() {
        return newCourseList;
    }

    public void setNewCourseList(List<AdVedioVo> newCourseList) {
        this.newCourseList = newCourseList;
    }
}
