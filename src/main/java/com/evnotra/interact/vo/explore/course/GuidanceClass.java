package com.evnotra.interact.vo.explore.course;

import java.io.Serializable;

/**
 * 指导课程
 */
public class GuidanceClass implements Serializable {
}
