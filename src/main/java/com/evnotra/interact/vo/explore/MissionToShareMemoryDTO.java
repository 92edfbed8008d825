package com.evnotra.interact.vo.explore;

import java.io.Serializable;

/**
 * 任务分享到发现页的缓存
 */
public class MissionToShareMemoryDTO implements Serializable {
}
