/*
 * Lists the business push message kinds, each pairing a Chinese display label with a #RRGGBB color
 * string that is read through getName and getColor. Several kinds share a color, so the color
 * alone does not identify a kind.
 */
package com.evnotra.interact.vo.me.enums;

/**
 * 业务消息
 *
 */
public enum BusinessPushMessageType {
    SYSTEM("系统消息","#87D8FD"),
    ADD_V("+V认证消息","#FFC662"),
    EXPERT_CLASS_CHECK("审核消息","#A2DD78"),
    HOSPITAL_ADMIN("医院管理员","#FFC662"),
    DEPT_ADMIN("科室管理员","#A2DD78"),
    WARD_ADMIN("病区管理员","#ABAED8"),
    CLASS_CHECK("课程审核消息","#87D8FD"),
    COMMENT("评论通知","#87D8FD"),
    FLOWER("鲜花消息","#87D8FD"),
    TRAIN_COURSE("新增培训课程","#87D8FD"),
    EDUCATION_COURSE("新增宣教课程","#87D8FD"),
    EXPERT_ANSWER("专家回复问题","#87D8FD"),
    EXPERT_COURSE("专家新增课程","#87D8FD"),
    TRAIN_EXAM("培训考试信息","#87D8FD"),
    MASS_MESSAGES("培训信息","#87D8FD"),
    PLAN_MESSAGES("规培计划信息","#87D8FD"),
    AUDIT_MESSAGE("员工审核消息","#87D8FD"),
    PERSONNEL_MANAGEMENT("人员管理通知","#87D8FD"),
    ADMISSION_TO_HOSPITAL("加入医院通知","#87D8FD"),
    SATISFACTION("满意度","#87D8FD"),
    OPEN_URL("跳转网页","#87D8FD");

    /**
     * Display label, which is not the same as the enum's built-in name(): name() returns the
     * constant identifier, such as ADD_V.
     */
    private final String name;
    private final String color;

    BusinessPushMessageType(String name,String color) {
        this.name = name;
        this.color=color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
