/*
 * Serializable type with no data fields, only a fixed serialVersionUID.
 */
package com.evnotra.interact.vo.explore;

import java.io.Serializable;

/**
 * 推荐专家
 */
public class RecommendExpertRespDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
