package com.evnotra.interact.vo.explore;

import java.io.Serializable;

/**
 * 发现课程
 */
public class DiscoverCourseRespDTO implements Serializable {
}
