package com.evnotra.interact.vo.explore;

import java.io.Serializable;

/**
 * 发现首页分类配置
 */
public class ClassifyRespDTO implements Serializable {
}
