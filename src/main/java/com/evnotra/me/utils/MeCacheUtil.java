/*
 * Merges freshly fetched user-center data into the cached account. It reads the cached account,
 * overwrites selected profile fields from the fetched web account along with the ward and
 * department lists, and saves the result back. Fields not copied here keep their cached values.
 */
package com.evnotra.me.utils;

import com.evnotra.interact.vo.me.WebUserCenterInfo;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.vo.WebAccountVO;

/**
 * 我的模块缓存处理
 */
public class MeCacheUtil {

    public static void saveUserCenterInfo(WebUserCenterInfo vo) {

        // Read-modify-write: the cached object must already exist, and the saved copy is whatever
        // it held plus the changes below.
        WebAccountVO accountVO = CommonCacheUtil.getUserInfo();
        accountVO.setWardList(vo.getWardList());
        accountVO.setDeptList(vo.getDeptList());
        accountVO.setAvatarFileId(vo.getWebAccount().getAvatarFileId());
        accountVO.setName(vo.getWebAccount().getName());
        accountVO.setSexKey(vo.getWebAccount().getSexKey());
        accountVO.setSexName(vo.getWebAccount().getSexName());
        accountVO.setBirthday(vo.getWebAccount().getBirthday());
        accountVO.setMobile(vo.getWebAccount().getMobile());
        // Only the names of the cached hospital and department are replaced, inside the objects
        // already cached; both nested objects, in the cache and in the fetched account, are
        // dereferenced without a null check.
        accountVO.getHospital().setName(vo.getWebAccount().getHospital().getName());
        accountVO.getDept().setName(vo.getWebAccount().getDept().getName());
        accountVO.setEducationName(vo.getWebAccount().getEducationName());
        accountVO.setEducationKey(vo.getWebAccount().getEducationKey());
        accountVO.setWorkYear(vo.getWebAccount().getWorkYear());
        accountVO.setStandardTrainDate(vo.getWebAccount().getStandardTrainDate());
        accountVO.setForeignGradeKey(vo.getWebAccount().getForeignGradeKey());
        accountVO.setForeignGradeValue(vo.getWebAccount().getForeignGradeValue());
        accountVO.setProfessionalLicense(vo.getWebAccount().getProfessionalLicense());
        accountVO.setEducateExperice(vo.getWebAccount().getEducateExperice());
        accountVO.setWorkExprice(vo.getWebAccount().getWorkExprice());
        accountVO.setStartWorkDate(vo.getWebAccount().getStartWorkDate());
        accountVO.setTrainRoleId(vo.getWebAccount().getTrainRoleId());
        accountVO.setTierKey(vo.getWebAccount().getTierKey());
        accountVO.setTierValue(vo.getWebAccount().getTierValue());
        accountVO.setFirstWorkDay(vo.getWebAccount().getFirstWorkDay());
        accountVO.setCadetCardNumber(vo.getWebAccount().getCadetCardNumber());
        CommonCacheUtil.saveUserInfo(accountVO);
    }
}
