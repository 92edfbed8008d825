package com.evnotra.nurse.vo;

import java.util.List;

/**
 * The cached account: WebAccount plus the wards and departments of the user centre.
 */
public class WebAccountVO extends WebAccount {
    private static final long serialVersionUID = 1L;
    private List<HospitalWard> wardList;
    private List<Department> deptList;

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
