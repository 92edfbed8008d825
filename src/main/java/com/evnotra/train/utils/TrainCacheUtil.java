/*
 * Keeps per-user training data on the device in two kinds of storage. One preferences file holds
 * the search history, watch and read durations, and two JSON lists of video seek progress. ACache
 * stores hold exam papers that are still in progress. Each preference key and cache name includes
 * the id from CommonCacheUtil.getUserId(), so every user's entries are kept apart. The progress
 * lists are read in full, changed in memory, then written back whole. When a paper getter finds
 * nothing cached, it returns a new empty object instead of null.
 */
package com.evnotra.train.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evnotra.interact.vo.train.PaperResponseVO;
import com.evnotra.interact.vo.train.SimulateExercisePaperVO;
import com.evnotra.interact.vo.train.VideoInsertPaperRespVO;
import com.evnotra.nurse.utils.ACache;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.utils.PreferencesUtil;
import com.evnotra.nurse.utils.StringUtils;
import com.evnotra.nurse.vo.KeyValueVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static-only helper with no instance state; everything it persists lives in the preferences file
 * or ACache stores named below.
 */
public class TrainCacheUtil {

	/**
	 * Every preference value written by this class goes into this one file.
	 */
	private static final String TRAIN_MODULE_SP_FILE = "trainTrainModuleSpFile";
	private static final String TRAIN_HISTORY_SEARCH_CONTENT_SP = "TRAIN_HISTORY_SEARCH_CONTENT_SP";

	// 培训视频观看时长
	private static final String TRAIN_VIDEO_WATCH_TIME_SP = "TRAIN_VIDEO_WATCH_TIME_SP";
	// 培训文档观看时长
	private static final String TRAIN_DOC_READ_TIME_SP = "TRAIN_DOC_READ_TIME_SP";
	// 用户对应培训资源浏览进度
	private static final String TRAIN_USER_VIDEO_PROGRESS_SP = "TRAIN_USER_VIDEO_PROGRESS_SP";
	// 用户对应课程购买培训资源浏览进度
	private static final String TRAIN_COURSE_BUY_USER_VIDEO_PROGRESS_SP = "TRAIN_COURSE_BUY_USER_VIDEO_PROGRESS_SP";

	/**
	 * 保存搜索记录：培训
	 */
	public static void saveTrainHistorySearchContent(String name) {
		// The new term is placed in front of the earlier history. That history first passes
		// through StringUtils.getStr with 19 and ";", so any bound or separator handling comes
		// from that helper.
		PreferencesUtil.savePreferences(TRAIN_MODULE_SP_FILE, TRAIN_HISTORY_SEARCH_CONTENT_SP, name + StringUtils.getStr(getTrainHistorySearchContentSp(), 19, ";"));
	}

	/**
	 * 获得搜索记录：培训
	 */
	public static String getTrainHistorySearchContentSp() {
		return PreferencesUtil.getPreferences(TRAIN_MODULE_SP_FILE, TRAIN_HISTORY_SEARCH_CONTENT_SP);
	}

	/**
	 * Each prefix is joined with an id and the user id to name its own ACache store, which keeps
	 * the paper kinds from sharing a store.
	 */
	private static final String DOING_EXAM_PAPER_FILE_PREFIX = "train_bz_cache0_";// 学习考试
	private static final String DOING_TEST_PAPER_FILE_PREFIX = "train_bz_cache1_";// 学习中小测试
	private static final String DOING_VIDEO_EXAM_PAPER_FILE_PREFIX = "train_bz_cache2_";// 学习中视频插题
	private static final String DOING_EXPERIENCE_PAPER_FILE_PREFIX = "train_bz_cache3_";// 学习体验课考试
	private static final String DOING_SIMULATE_EXERCISE_PAPER_FILE_PREFIX = "train_bz_cache5_";// 模拟练习

	/**
	 * 保存培训视频观看时长
	 */
	public static void saveVideoWatchTime(long trainId, long time) {
		// The key joins the prefix, train id and user id. For example, trainId 12 and user "u7"
		// give TRAIN_VIDEO_WATCH_TIME_SP_12_u7.
		PreferencesUtil.saveLongPreference(TRAIN_MODULE_SP_FILE, TRAIN_VIDEO_WATCH_TIME_SP + "_" + trainId + "_" + CommonCacheUtil.getUserId(), time);
	}

	/**
	 * 获取培训视频观看时长
	 */
	public static long getVideoWatchTime(long trainId) {
		// For a key never saved, the result is whatever default PreferencesUtil.getLongPreference
		// returns.
		return PreferencesUtil.getLongPreference(TRAIN_MODULE_SP_FILE, TRAIN_VIDEO_WATCH_TIME_SP + "_" + trainId + "_" + CommonCacheUtil.getUserId());
	}

	/**
	 * 清空培训视频观看时长
	 */
	public static void clearVideoWatchTime(long trainId) {
		// Only this train's entry for the current user is removed; other trains and users keep
		// their times.
		PreferencesUtil.clearSpecifyPreference(TRAIN_MODULE_SP_FILE, TRAIN_VIDEO_WATCH_TIME_SP + "_" + trainId + "_" + CommonCacheUtil.getUserId());
	}

	/**
	 * 保存培训文档阅读时长
	 */
	public static void saveDocReadTime(long trainId, long time) {
		// Uses the same key layout as the video time, but under its own prefix, so a train's
		// document time and video time never overwrite each other.
		PreferencesUtil.saveLongPreference(TRAIN_MODULE_SP_FILE, TRAIN_DOC_READ_TIME_SP + "_" + trainId + "_" + CommonCacheUtil.getUserId(), time);
	}

	/**
	 * 获取培训文档阅读时长
	 */
	public static long getDocReadTime(long trainId) {
		return PreferencesUtil.getLongPreference(TRAIN_MODULE_SP_FILE, TRAIN_DOC_READ_TIME_SP + "_" + trainId + "_" + CommonCacheUtil.getUserId());
	}

	/**
	 * 清空培训文档阅读时长
	 */
	public static void clearDocReadTime(long trainId) {
		PreferencesUtil.clearSpecifyPreference(TRAIN_MODULE_SP_FILE, TRAIN_DOC_READ_TIME_SP + "_" + trainId + "_" + CommonCacheUtil.getUserId());
	}

	// <key value> <userId:releaseId, currentSeekPosition>
	public static void saveUserTrainVideoProgress(KeyValueVO data) {
		// The whole stored list is loaded here and written back at the end, so each call rewrites
		// the full list.
		List<KeyValueVO> dataList = getUserTrainVideoProgressList();
		// Every size other than exactly 50 takes this branch, including an empty list, so an entry
		// is evicted only when the list holds exactly 50.
		if (BaseUtil.isEmpty(dataList) || (dataList.size() != 50)) {//不足50个时
			boolean exist = false;
			for (KeyValueVO keyValueVO : dataList) {
				if (!keyValueVO.getKey().equals(data.getKey())) {
					continue;
				}
				//如果key已存在，修改
				KeyValueVO temp = new KeyValueVO();
				temp.setKey(data.getKey());
				temp.setValue(data.getValue());
				// Removing the match and appending a fresh copy moves the updated key to the end.
				// The list therefore runs from least to most recently saved. The break right after
				// the removal stops the for-each before it can touch the changed list.
				dataList.remove(keyValueVO);
				dataList.add(temp);
				exist = true;
				break;
			}
			if (!exist) {
				dataList.add(data);
			}
		} else {//达到50个时
			boolean exist = false;
			for (KeyValueVO keyValueVO : dataList) {//修改已存在的
				if (!keyValueVO.getKey().equals(data.getKey())) {
					continue;
				}
				//如果key已存在，修改
				KeyValueVO temp = new KeyValueVO();
				temp.setKey(data.getKey());
				temp.setValue(data.getValue());
				dataList.remove(keyValueVO);
				dataList.add(temp);
				exist = true;
				break;
			}
			if (!exist) {//都没有
				//如果Key不存在：1、删除最旧的 2、在列表最后依次添加新的
				dataList.remove(0);
				dataList.add(data);
			}
		}

		// The serialized list replaces the previous value under this key.
		PreferencesUtil.savePreferences(TRAIN_MODULE_SP_FILE, TRAIN_USER_VIDEO_PROGRESS_SP, JSON.toJSONString(dataList));
	}

	/**
	 * Deletes every entry whose key names the current user and the given release, leaving other
	 * users' entries in place.
	 */
	public static void removeUserTrainVideoProgressByReleaseId(long releaseId) {
		List<KeyValueVO> dataList = getUserTrainVideoProgressList();
		if (!BaseUtil.isEmpty(dataList)) {
			Iterator<KeyValueVO> iterator = dataList.iterator();
			while (iterator.hasNext()) {
				KeyValueVO keyValueVO = iterator.next();
				// Keys must have the form userId:releaseId. A key with no colon would make temp[1]
				// throw ArrayIndexOutOfBoundsException.
				String[] temp = keyValueVO.getKey().split(":");
				if (CommonCacheUtil.getUserId().equals(temp[0]) && String.valueOf(releaseId).equals(temp[1])) {
					// Removing through the iterator is what allows deletion while the loop is
					// still running.
					iterator.remove();
				}
			}

			// Nothing is written when the stored list was empty.
			PreferencesUtil.savePreferences(TRAIN_MODULE_SP_FILE, TRAIN_USER_VIDEO_PROGRESS_SP, JSON.toJSONString(dataList));
		}
	}

	public static List<KeyValueVO> getUserTrainVideoProgressList() {
		String userTrainVideoProgressStr = PreferencesUtil.getPreferences(TRAIN_MODULE_SP_FILE, TRAIN_USER_VIDEO_PROGRESS_SP);
		// A missing or empty stored string yields a new mutable ArrayList, which the save method
		// can add to directly.
		return !BaseUtil.isEmpty(userTrainVideoProgressStr) ? JSON.parseArray(userTrainVideoProgressStr, KeyValueVO.class) : new ArrayList<>();
	}

	/**
	 * Returns a new object, not the stored entry. Its value is "1" when the key is absent,
	 * otherwise the first matching entry's value.
	 */
	public static KeyValueVO getUserTrainVideoProgress(String key) {
		KeyValueVO result = new KeyValueVO();
		result.setKey(key);
		result.setValue("1");

		List<KeyValueVO> dataList = new ArrayList<>();
		String userTrainVideoProgressStr = PreferencesUtil.getPreferences(TRAIN_MODULE_SP_FILE, TRAIN_USER_VIDEO_PROGRESS_SP);
		if (!BaseUtil.isEmpty(userTrainVideoProgressStr)) {
			dataList = JSON.parseArray(userTrainVideoProgressStr, KeyValueVO.class);
		}
		if (!BaseUtil.isEmpty(dataList)) {
			for (KeyValueVO keyValueVO : dataList) {
				if (keyValueVO.getKey().equals(key)) {
					result.setValue(keyValueVO.getValue());
					return result;
				}
			}
		}
		return result;
	}

	// <key value> <userId:releaseId, currentSeekPosition>
	public static void saveUserTrainCourseBuyVideoProgress(KeyValueVO data) {
		// Same update and 50-entry eviction as saveUserTrainVideoProgress, but on a separate
		// preference key, so each of the two lists has its own cap.
		List<KeyValueVO> dataList = getUserTrainCourseBuyVideoProgressList();
		if (BaseUtil.isEmpty(dataList) || (dataList.size() != 50)) {//不足50个时
			boolean exist = false;
			for (KeyValueVO keyValueVO : dataList) {
				if (!keyValueVO.getKey().equals(data.getKey())) {
					continue;
				}
				//如果key已存在，修改
				KeyValueVO temp = new KeyValueVO();
				temp.setKey(data.getKey());
				temp.setValue(data.getValue());
				dataList.remove(keyValueVO);
				dataList.add(temp);
				exist = true;
				break;
			}
			if (!exist) {
				dataList.add(data);
			}
		} else {//达到50个时
			boolean exist = false;
			for (KeyValueVO keyValueVO : dataList) {//修改已存在的
				if (!keyValueVO.getKey().equals(data.getKey())) {
					continue;
				}
				//如果key已存在，修改
				KeyValueVO temp = new KeyValueVO();
				temp.setKey(data.getKey());
				temp.setValue(data.getValue());
				dataList.remove(keyValueVO);
				dataList.add(temp);
				exist = true;
				break;
			}
			if (!exist) {//都没有
				//如果Key不存在：1、删除最旧的 2、在列表最后依次添加新的
				dataList.remove(0);
				dataList.add(data);
			}
		}

		PreferencesUtil.savePreferences(TRAIN_MODULE_SP_FILE, TRAIN_COURSE_BUY_USER_VIDEO_PROGRESS_SP, JSON.toJSONString(dataList));
	}

	/**
	 * Same removal as removeUserTrainVideoProgressByReleaseId, applied to the course-buy list. It
	 * has the same userId:releaseId key requirement.
	 */
	public static void removeUserTrainCourseBuyVideoProgressByReleaseId(long releaseId) {
		List<KeyValueVO> dataList = getUserTrainCourseBuyVideoProgressList();
		if (!BaseUtil.isEmpty(dataList)) {
			Iterator<KeyValueVO> iterator = dataList.iterator();
			while (iterator.hasNext()) {
				KeyValueVO keyValueVO = iterator.next();
				String[] temp = keyValueVO.getKey().split(":");
				if (CommonCacheUtil.getUserId().equals(temp[0]) && String.valueOf(releaseId).equals(temp[1])) {
					iterator.remove();
				}
			}

			PreferencesUtil.savePreferences(TRAIN_MODULE_SP_FILE, TRAIN_COURSE_BUY_USER_VIDEO_PROGRESS_SP, JSON.toJSONString(dataList));
		}
	}

	public static List<KeyValueVO> getUserTrainCourseBuyVideoProgressList() {
		String userTrainVideoProgressStr = PreferencesUtil.getPreferences(TRAIN_MODULE_SP_FILE, TRAIN_COURSE_BUY_USER_VIDEO_PROGRESS_SP);
		return !BaseUtil.isEmpty(userTrainVideoProgressStr) ? JSON.parseArray(userTrainVideoProgressStr, KeyValueVO.class) : new ArrayList<>();
	}

	/**
	 * Looks up the course-buy list the same way as getUserTrainVideoProgress, returning a new
	 * object whose value defaults to "1".
	 */
	public static KeyValueVO getUserTrainCourseBuyVideoProgress(String key) {
		KeyValueVO result = new KeyValueVO();
		result.setKey(key);
		result.setValue("1");

		List<KeyValueVO> dataList = new ArrayList<>();
		String userTrainVideoProgressStr = PreferencesUtil.getPreferences(TRAIN_MODULE_SP_FILE, TRAIN_COURSE_BUY_USER_VIDEO_PROGRESS_SP);
		if (!StringUtils.isEmpty(userTrainVideoProgressStr)) {
			dataList = JSON.parseArray(userTrainVideoProgressStr, KeyValueVO.class);
		}
		if (!BaseUtil.isEmpty(dataList)) {
			for (KeyValueVO keyValueVO : dataList) {
				if (keyValueVO.getKey().equals(key)) {
					result.setValue(keyValueVO.getValue());
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * 删除缓存试卷：培训考试
	 */
	public static boolean removeExamPaper(Context context, long resourceId) {
		// resourceId builds both the store name and the entry key. The boolean is whatever
		// ACache.remove reports.
		ACache aCache = ACache.get(context, DOING_EXAM_PAPER_FILE_PREFIX + resourceId + "_" + CommonCacheUtil.getUserId());
		return aCache.remove(String.valueOf(resourceId));
	}

	/**
	 * 清除缓存试卷:体验课考试
	 */
	public static boolean removeExperiencePaper(Context context, long resourceId) {
		ACache aCache = ACache.get(context, DOING_EXPERIENCE_PAPER_FILE_PREFIX + resourceId + "_" + CommonCacheUtil.getUserId());
		return aCache.remove(String.valueOf(resourceId));
	}

	/**
	 * 保存小测试时使用过的试卷缓存数据：资源id:试卷信息
	 *
	 * @param context          上下文（从哪里调用的此方法就传入该类的上下文）
	 * @param testPaperRespVO  试卷信息
	 */
	public static void saveTestPaper(Context context, long releaseId, PaperResponseVO testPaperRespVO) {
		if (testPaperRespVO != null) {
			// releaseId serves as both the store-name part and the entry key. A null paper is
			// skipped and nothing is written.
			ACache aCache = ACache.get(context, DOING_TEST_PAPER_FILE_PREFIX + releaseId + "_" + CommonCacheUtil.getUserId());
			aCache.put(String.valueOf(releaseId), testPaperRespVO);
		}
	}

	/**
	 * 获得小测试缓存
	 */
	public static PaperResponseVO getTestPaper(Context context, long releaseId) {
		ACache aCache = ACache.get(context, DOING_TEST_PAPER_FILE_PREFIX + releaseId + "_" + CommonCacheUtil.getUserId());
		Object object = aCache.getAsObject(String.valueOf(releaseId));
		// A miss returns a new PaperResponseVO, so callers never get null.
		return object == null ? new PaperResponseVO() : (PaperResponseVO) object;
	}

	/**
	 * 删除本地缓存:小测试
	 */
	public static boolean removeTestPaper(Context context, long resourceId) {
		// Finds the paper only if resourceId equals the releaseId used in saveTestPaper, because
		// both the name and the key are built from it.
		ACache aCache = ACache.get(context, DOING_TEST_PAPER_FILE_PREFIX + resourceId + "_" + CommonCacheUtil.getUserId());
		return aCache.remove(String.valueOf(resourceId));
	}

	/**
	 * 获取本地缓存试卷的信息：视频插题
	 */
	public static VideoInsertPaperRespVO getVideoExamPaper(Context context, long releaseId, long resourceId) {
		// One store per release can hold several entries, one per resourceId, so a release may
		// cache several inserted-question papers.
		ACache aCache = ACache.get(context, DOING_VIDEO_EXAM_PAPER_FILE_PREFIX + releaseId + "_" + CommonCacheUtil.getUserId());
		Object object = aCache.getAsObject(String.valueOf(resourceId));
		return object == null ? new VideoInsertPaperRespVO() : (VideoInsertPaperRespVO) object;
	}

	/**
	 * 保存VideoInsertPaperRespVO对象
	 */
	public static void saveVideoExamPaper(Context context, VideoInsertPaperRespVO respVO, long releaseId) {
		if (respVO != null) {
			ACache aCache = ACache.get(context, DOING_VIDEO_EXAM_PAPER_FILE_PREFIX + releaseId + "_" + CommonCacheUtil.getUserId());
			// The entry key comes from respVO.getResourceId(), matching the resourceId lookup in
			// getVideoExamPaper.
			aCache.put(String.valueOf(respVO.getResourceId()), respVO);
		}
	}

	/**
	 * 清除本地缓存：视频插题
	 */
	public static void removeVideoExamPaper(Context context, long releaseId) {
		ACache aCache = ACache.get(context, DOING_VIDEO_EXAM_PAPER_FILE_PREFIX + releaseId + "_" + CommonCacheUtil.getUserId());
		// clear() empties the whole store for this release, dropping every resource's paper at
		// once.
		aCache.clear();
	}

	/**
	 * 保存模拟练习缓存数据
	 */
	public static void saveSimulateExercisePaper(Context context, long trainId, int wrongPracticeType, SimulateExercisePaperVO vo) {
		// wrongPracticeType is part of the store name, so each type gets its own store for the
		// same trainId. vo is passed to put without a null check.
		ACache aCache = ACache.get(context, DOING_SIMULATE_EXERCISE_PAPER_FILE_PREFIX + trainId + "_" + wrongPracticeType + "_" + CommonCacheUtil.getUserId());
		aCache.put(String.valueOf(trainId), vo);
	}

	/**
	 * 获取模拟练习缓存数据
	 */
	public static SimulateExercisePaperVO getSimulateExercisePaper(Context context, long trainId, int wrongPracticeType) {
		ACache aCache = ACache.get(context, DOING_SIMULATE_EXERCISE_PAPER_FILE_PREFIX + trainId + "_" + wrongPracticeType + "_" + CommonCacheUtil.getUserId());
		Object object = aCache.getAsObject(String.valueOf(trainId));
		// A miss returns a new SimulateExercisePaperVO instead of null.
		return object == null ? new SimulateExercisePaperVO() : (SimulateExercisePaperVO) object;
	}

	/**
	 * 清除模拟练习缓存数据
	 */
	public static void removeSimulateExercisePaper(Context context, long trainId, int wrongPracticeType) {
		ACache aCache = ACache.get(context, DOING_SIMULATE_EXERCISE_PAPER_FILE_PREFIX + trainId + "_" + wrongPracticeType + "_" + CommonCacheUtil.getUserId());
		// Clears only the store for this trainId and wrongPracticeType pair.
		aCache.clear();
	}

}
