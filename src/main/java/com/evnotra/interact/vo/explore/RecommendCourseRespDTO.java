package com.evnotra.interact.vo.explore;

import java.io.Serializable;

/**
 * 推荐课程
 */
public class RecommendCourseRespDTO implements Serializable {
}
