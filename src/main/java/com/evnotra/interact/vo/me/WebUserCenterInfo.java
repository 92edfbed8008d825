/*
 * Mutable bean that bundles one account with a list of wards and a list of departments. Each
 * getter returns the same reference its setter stored, so nothing is copied or checked. Any field
 * that was never set reads as null.
 */
package com.evnotra.interact.vo.me;

import com.evnotra.nurse.vo.Department;
import com.evnotra.nurse.vo.HospitalWard;
import com.evnotra.nurse.vo.WebAccount;

import java.util.List;

/**
 * The user centre: the account with its wards and departments.
 */
public class WebUserCenterInfo {
    private WebAccount webAccount;
    private List<HospitalWard> wardList;
    private List<Department> deptList;

    public WebAccount getWebAccount() {
        return webAccount;
    }

    public void setWebAccount(WebAccount webAccount) {
        this.webAccount = webAccount;
    }

    public List<HospitalWard> getWardList() {
        return wardList;
    }

    public void setWardList(List<HospitalWard> wardList) {
        this.wardList = wardList;
    }

    public List<Department> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<Department> deptList) {
        this.deptList = deptList;
    }
}
