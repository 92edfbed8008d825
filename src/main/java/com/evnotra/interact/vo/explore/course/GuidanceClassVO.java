package com.evnotra.interact.vo.explore.course;

import java.io.Serializable;

/**
 * 子指导课程
 */
public class GuidanceClassVO implements Serializable {
}
