/*
 * Static helpers that persist explore-module data in preferences. The home page configuration and
 * the mission-share record are stored as JSON strings, and the article text size as an int, all in
 * EXPLORE_MODULE_SP_FILE under separate keys. Search keywords live in their own file as one string
 * joined by SEARCH_TRAIN_COURSE_FLAG, oldest first. getSearchTrainCourseHistory splits that string
 * and returns the newest first. saveSearchTrainCourseHistory reads that list, puts it back in
 * stored order, skips duplicates, keeps at most ten entries and appends the new one. The JSON
 * readers return an empty list or a new DTO when nothing is stored.
 */
package com.evnotra.train.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.evnotra.interact.vo.explore.ClassifyRespDTO;
import com.evnotra.interact.vo.explore.MissionToShareMemoryDTO;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExploreCacheUtil {
    /**
     * String.split treats this as a regex. Neither & nor # is special there, so it matches
     * literally. A keyword that itself contains this sequence would come back as several entries.
     */
    private static final String SEARCH_TRAIN_COURSE_FLAG="&#&&#&&&#&#&";
    private static final String EXPLORE_MODULE_SP_FILE = "exploreExploreModuleSpFile";//探索模块数据存储string文件
    private static final String DISCOVER_HOME_PAGE_CONFIGURE = "DISCOVER_HOME_PAGE_CONFIGURE";//发现首页配置
    private static final String ARTICLE_CONTENT_TEXT_SIZE = "ARTICLE_CONTENT_TEXT_SIZE";//文章文本字体大小
    private static final String MISSION_TO_SHARE_ACTIVITY_MEMORY = "MISSION_TO_SHARE_ACTIVITY_MEMORY";//任务分享到发现页缓存，供活动使用

    private static final String EXPLORE_SEARCH_TRAIN_COURSE_SP_FILE="EXPLORE_SEARCH_TRAIN_COURSE_SP_FILE";
    /**
     * 保存发现首页配置
     *
     * @param classifyRespDTOS
     */
    public static void saveDiscoverHomePageConfigure(List<ClassifyRespDTO> classifyRespDTOS) {
        LogUtils.e("!!!!!!!!!!存储了");
        // A null or empty list is written as an empty JSON array, so the reader gets an empty list
        // back.
        PreferencesUtil.savePreferences(EXPLORE_MODULE_SP_FILE, DISCOVER_HOME_PAGE_CONFIGURE, JSON.toJSONString(BaseUtil.isEmpty(classifyRespDTOS) ? new ArrayList<ClassifyRespDTO>() : classifyRespDTOS));
    }

    /**
     * 获取发现首页配置
     *
     * @return
     */
    public static List<ClassifyRespDTO> getDiscoverHomePageConfigure() {
        String discoverHomePageConfigure = PreferencesUtil.getPreferences(EXPLORE_MODULE_SP_FILE, DISCOVER_HOME_PAGE_CONFIGURE);
        // Nothing stored yet yields a new empty list rather than null.
        return !BaseUtil.isEmpty(discoverHomePageConfigure) ? JSON.parseArray(discoverHomePageConfigure, ClassifyRespDTO.class) : new ArrayList<ClassifyRespDTO>();
    }

    /**
     * 文章文本字体大小
     *
     * @param textSize
     */
    public static void saveArticleTextSize(int textSize) {
        PreferencesUtil.saveIntPreference(EXPLORE_MODULE_SP_FILE, ARTICLE_CONTENT_TEXT_SIZE, textSize);
    }

    /**
     * 获取上次保存的文章文本字体大小
     *
     * @return
     */
    public static int getArticleTextSize() {
        return PreferencesUtil.getIntPreference(EXPLORE_MODULE_SP_FILE, ARTICLE_CONTENT_TEXT_SIZE);
    }

    /**
     * 保存任务分享到发现页缓存，供活动使用
     *
     * @param missionToShareMemoryDTO
     */
    public static void saveMissionToShareMemory(MissionToShareMemoryDTO missionToShareMemoryDTO) {
        // A null argument is stored as the JSON of a default MissionToShareMemoryDTO, so the
        // reader never sees a missing record after a save.
        PreferencesUtil.savePreferences(EXPLORE_MODULE_SP_FILE, MISSION_TO_SHARE_ACTIVITY_MEMORY, JSON.toJSONString(null == missionToShareMemoryDTO ? new MissionToShareMemoryDTO() : missionToShareMemoryDTO));
    }

    /**
     * 获取任务分享到发现页缓存，供活动使用
     *
     * @return
     */
    public static MissionToShareMemoryDTO getMissionToShareMemory() {
        String missionToShare = PreferencesUtil.getPreferences(EXPLORE_MODULE_SP_FILE, MISSION_TO_SHARE_ACTIVITY_MEMORY);
        // Returns a new default DTO when nothing has been stored.
        return !BaseUtil.isEmpty(missionToShare) ? JSON.parseObject(missionToShare, MissionToShareMemoryDTO.class) : new MissionToShareMemoryDTO();
    }

    private static final String SEARCH_TRAIN_COURSE_SP = "SEARCH_TRAIN_COURSE_SP";
    public static  List<String> getSearchTrainCourseHistory(){
        List<String> list;
        String history = PreferencesUtil.getPreferences(EXPLORE_SEARCH_TRAIN_COURSE_SP_FILE,SEARCH_TRAIN_COURSE_SP);
        if(!BaseUtil.isEmpty(history)){
            // split drops trailing empty strings, so a separator at the end of the stored string
            // adds no blank entry.
            String[] keywords =  history .split(SEARCH_TRAIN_COURSE_FLAG);
            list = new ArrayList<>(Arrays.asList(keywords));
            // Stored order is oldest first. For example, "a", "b", "c" joined in that order come
            // back as [c, b, a], so the most recent search is listed first.
            Collections.reverse(list);
        }else{
            list = new ArrayList<>();
        }
        return list;
    }

    public static void saveSearchTrainCourseHistory(String keyword) {
        if (!BaseUtil.isEmpty(keyword)) {
            List<String> courseKeyword = getSearchTrainCourseHistory();
            // Back to stored order, oldest first, so the entry dropped below is the oldest.
            Collections.reverse(courseKeyword);
            String store = "";
            boolean exists = false;
            for (String savedKeyword : courseKeyword) {
                // Compares against the trimmed keyword. A repeat leaves the stored history
                // untouched, so it is neither written again nor moved to the end.
                if (TextUtils.equals(savedKeyword, keyword.trim())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // With no history yet, the trimmed keyword alone becomes the stored string.
                if (BaseUtil.isEmpty(courseKeyword)) {
                    // 为空直接保存
                    store = keyword.trim();
                } else {
                    // With 10 entries stored, the oldest is dropped, the other 9 are joined and
                    // the new keyword is appended, so the history holds at most 10.
                    if (courseKeyword.size() >= 10) {
                        // 超过10条时移除最早的一条
                        courseKeyword.remove(0);
                    }
                    // 拼接已有关键词
                    for (String savedKeyword : courseKeyword) {
                        // Joins with the separator only between entries, so the string never
                        // starts with one.
                        if ("".equals(store)) {
                            store = savedKeyword;
                        } else {
                            store = store + SEARCH_TRAIN_COURSE_FLAG + savedKeyword;
                        }
                    }
                    // 添加最新关键词
                    store = store + SEARCH_TRAIN_COURSE_FLAG + keyword.trim();
                }
                // Written only when the keyword is new; otherwise the existing string is kept.
                PreferencesUtil.savePreferences(EXPLORE_SEARCH_TRAIN_COURSE_SP_FILE, SEARCH_TRAIN_COURSE_SP, store);
            }
        }
    }

    public static void deleteSearchTrainCourseHistory(){
        // Clears only the search-history key; the other explore data in EXPLORE_MODULE_SP_FILE is
        // untouched.
        PreferencesUtil.clearSpecifyPreference(EXPLORE_SEARCH_TRAIN_COURSE_SP_FILE,SEARCH_TRAIN_COURSE_SP);
    }
}
