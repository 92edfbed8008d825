/*
 * Base for guidance class responses, extending BaseDTO with a class id and a class version id,
 * both long and 0 until set.
 */
package com.evnotra.interact.vo.explore.course;

public class GuidanceClassBaseRespDTO extends BaseDTO {
    private long classId;
    private long classVersionId;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getClassVersionId() {
        return classVersionId;
    }

    public void setClassVersionId(long classVersionId) {
        this.classVersionId = classVersionId;
    }
}
