/*
 * Groups the guidance content of one department: a string id and name, a list of GuidanceClass
 * items, a hospital id, and view state for selection, expansion and layout. deptClassList starts
 * null while childGuidances starts as an empty ArrayList, and nothing here fills one list from the
 * other.
 */
package com.evnotra.interact.vo.explore.course;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表指导内容集合
 *
 */
public class GuidanceClassDTO {
    /**
     * 科室id
     */
    private String id;
    /**
     * 科室名称
     */
    private String name;
    /**
     * 指导内容集合，包含指导内容和章节内容
     */
    private List<GuidanceClass> deptClassList;

    /**
     * Selection state, false until setSelected is called.
     */
    private boolean isSelected = false;
    /**
     * 控制是否展开
     */
    private int sunNumber = 0;

    public long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(long hospitalId) {
        this.hospitalId = hospitalId;
    }

    /**
     * Declared after its accessors, which Java allows; as a primitive long it is 0 until set,
     * unlike the String id above.
     */
    private long hospitalId;

    public int getSunNumber() {
        return sunNumber;
    }

    public void setSunNumber(int sunNumber) {
        this.sunNumber = sunNumber;
    }


    //布局样式
    private int layoutType;

    private List<GuidanceClassVO> childGuidances = new ArrayList<GuidanceClassVO>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GuidanceClass> getDeptClassList() {
        return deptClassList;
    }

    public void setDeptClassList(List<GuidanceClass> deptClassList) {
        this.deptClassList = deptClassList;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public List<GuidanceClassVO> getChildGuidances() {
        return childGuidances;
    }

    /**
     * Accepts null, which replaces the initial empty list, so callers adding to getChildGuidances
     * afterward must check for it.
     */
    public void setChildGuidances(List<GuidanceClassVO> childGuidances) {
        this.childGuidances = childGuidances;
    }
}
