/*
 * Holds one web account's profile as a serializable value object. It covers sign-in identity,
 * contact details, a validity flag, login statistics and placement in hospital, ward, department,
 * branch and owning ward, plus training, education and career data. Each instance field has a
 * plain getter and setter with no checks or derived values, so callers must keep related fields
 * consistent themselves. A fastjson annotation keeps the password out of JSON output. Several
 * fields start with non-null defaults, so a fresh instance reads as empty rather than null.
 */
package com.evnotra.nurse.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.evnotra.nurse.vo.enums.ValidFlag;

import java.io.Serializable;
import java.util.Date;

public class WebAccount implements Serializable{
	/**
	 * An explicit value stops Java serialization from computing one from the class shape, so
	 * adding or removing fields does not by itself make previously serialized accounts unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String login;
	/**
	 * Starts as an empty string, so getName returns "" rather than null on a fresh instance;
	 * setName can still store null.
	 */
	private String name = "";
	/**
	 * tierKey and tierValue are set separately, like the foreign-grade, education and sex key/name
	 * pairs further down; nothing in this class keeps a key and its display text in step.
	 */
	private String tierKey;
	private String tierValue;
	/**
	 * Empty-string default like name, so an unset avatar reads as "" and not null.
	 */
	private String avatarFileId = "";
	private String mobile;
	private String email;
	/**
	 * Has no default, so validFlag stays null until setValidFlag is called.
	 */
	private ValidFlag validFlag;
	/**
	 * This and the other Date fields are stored and returned as the same object, with no copy in
	 * the getter or setter, so mutating a returned Date also changes the account's value.
	 */
	private Date createTime;
	private int loginCount;
	private Date lastLoginTime;
	private boolean canFollowUp;
	private String groupName;
	
	
	/**
	 * The three placement objects are created with the account, so getHospital(), getWard() and
	 * getDept() return objects that callers can fill in directly; passing null to a setter
	 * replaces them and removes that guarantee.
	 */
	private Hospital hospital = new Hospital();
	private HospitalWard ward = new HospitalWard();
	private Department dept = new Department();

	private String accountType;

	/**
	 * A primitive long, so an account with no id reports 0 rather than null; the other long ids
	 * below behave the same way when unset.
	 */
	private long id;                      //Id
	/**
	 * serialize = false makes fastjson leave this field out when it writes the account as JSON,
	 * while getPassword still returns it in Java code; reading is not switched off, so JSON input
	 * that carries a password can still set it.
	 */
	@JSONField(serialize = false)
	private String password;              //密码
	
	private long userTypeId = 0;          //护士Id
	private long branchCourtsId;          //分院id(个人 可能是多个人)
	private String branchCourtsName;      //分院  (个人 可能是多个人)
	private long orgWardId;               //所属病区Id(个人只能属于一个病区)
	private String orgWardName;           //所属病区(个人只能属于一个病区)
	
	private String professionalLicense;   //职业执照
	private Date   standardTrainDate;     //规培结束日期
	private long expertTypeId;            //1，跟踪师,0,否，默认否
	
	private String foreignGradeKey;       //外语等级key
	private String foreignGradeValue;     //外语等级value
	private String educateExperice;       //经历
	private String workExprice;           //工作经验
	/**
	 * Each new instance starts at level 4 rather than 0; setLevel accepts any int with no range
	 * check.
	 */
	private int level = 4;
	
	/**
	 * Set to the moment the object is constructed, so an account never given a start date reports
	 * its creation time rather than null; workYear is not derived from it here and changes only
	 * through setWorkYear.
	 */
	private Date   startWorkDate = new Date();    //开始工作的日期
	private int    workYear = 0;
	private Date   firstWorkDay;          //第一次参加工作日期
	private Date   birthday;              //生日
	
	private String   educationKey;        //学历key
	private String   educationName;       //学历
	private String   sexKey;              //性别key
	private String   sexName;             //性别
	
	private long   trainRoleId;           //培训角色id
	
	/**
	 * Empty-string default, so an unset value reads as "" and not null.
	 */
	private String cadetCardNumber = ""; //学员身份证号

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Department getDept() {
		return dept;
	}

	public void setDept(Department dept) {
		this.dept = dept;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public long getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(long userTypeId) {
		this.userTypeId = userTypeId;
	}

	public HospitalWard getWard() {
		return ward;
	}

	public void setWard(HospitalWard ward) {
		this.ward = ward;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setId(long id) {
        this.id = id;
        
    }

    public long getId() {
        
        return id;
    }

    public void setLogin(String login) {
        this.login = login;
        
    }

    public String getLogin() {
        
        return login;
    }

    public void setPassword(String password) {
        this.password = password;
        
    }

    public String getPassword() {
        
        return password;
    }

    public void setName(String name) {
        this.name = name;
        
    }

    public String getTierKey() {
		return tierKey;
	}

	public void setTierKey(String tierKey) {
		this.tierKey = tierKey;
	}

	public String getTierValue() {
		return tierValue;
	}

	public void setTierValue(String tierValue) {
		this.tierValue = tierValue;
	}

	public String getName() {
        
        return name;
    }

    public void setAvatarFileId(String avatarFileId) {
        this.avatarFileId = avatarFileId;
        
    }

    public String getAvatarFileId() {
        
        return avatarFileId;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
        
    }

    public String getMobile() {
        
        return mobile;
    }

    public void setEmail(String email) {
        this.email = email;
        
    }

    public String getEmail() {
        
        return email;
    }

    public void setValidFlag(ValidFlag validFlag) {
        this.validFlag = validFlag;
        
    }

    public ValidFlag getValidFlag() {
        
        return validFlag;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
        
    }

    public Date getCreateTime() {
        
        return createTime;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
        
    }

    public int getLoginCount() {
        
        return loginCount;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        
    }

    public Date getLastLoginTime() {
        
        return lastLoginTime;
    }
	public long getExpertTypeId() {
		return expertTypeId;
	}

	public void setExpertTypeId(long expertTypeId) {
		this.expertTypeId = expertTypeId;
	}

	/**
	 * isCanFollowUp and getCanFollowUp both return the same canFollowUp field, so code that uses
	 * either the is- name or the get- name sees the same value.
	 */
	public boolean isCanFollowUp() {
		return canFollowUp;
	}

	public void setCanFollowUp(boolean canFollowUp) {
		this.canFollowUp = canFollowUp;
	}

	/**
	 * Static, so it belongs to the class and returns the constant 1 without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public boolean getCanFollowUp() {
		return canFollowUp;
	}

	public Date getStandardTrainDate() {
		return standardTrainDate;
	}

	public void setStandardTrainDate(Date standardTrainDate) {
		this.standardTrainDate = standardTrainDate;
	}

	public String getForeignGradeKey() {
		return foreignGradeKey;
	}

	public void setForeignGradeKey(String foreignGradeKey) {
		this.foreignGradeKey = foreignGradeKey;
	}

	public String getForeignGradeValue() {
		return foreignGradeValue;
	}

	public void setForeignGradeValue(String foreignGradeValue) {
		this.foreignGradeValue = foreignGradeValue;
	}

	public String getProfessionalLicense() {
		return professionalLicense;
	}

	public void setProfessionalLicense(String professionalLicense) {
		this.professionalLicense = professionalLicense;
	}

	public String getEducateExperice() {
		return educateExperice;
	}

	public void setEducateExperice(String educateExperice) {
		this.educateExperice = educateExperice;
	}

	public String getWorkExprice() {
		return workExprice;
	}

	public void setWorkExprice(String workExprice) {
		this.workExprice = workExprice;
	}

	public Date getStartWorkDate() {
		return startWorkDate;
	}

	public void setStartWorkDate(Date startWorkDate) {
		this.startWorkDate = startWorkDate;
	}

	public String getEducationKey() {
		return educationKey;
	}

	public void setEducationKey(String educationKey) {
		this.educationKey = educationKey;
	}

	public String getEducationName() {
		return educationName;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}

	public String getSexKey() {
		return sexKey;
	}

	public void setSexKey(String sexKey) {
		this.sexKey = sexKey;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public long getTrainRoleId() {
		return trainRoleId;
	}

	public void setTrainRoleId(long trainRoleId) {
		this.trainRoleId = trainRoleId;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public int getWorkYear() {
		return workYear;
	}

	public void setWorkYear(int workYear) {
		this.workYear = workYear;
	}

	public Date getFirstWorkDay() {
		return firstWorkDay;
	}

	public void setFirstWorkDay(Date firstWorkDay) {
		this.firstWorkDay = firstWorkDay;
	}

	public String getBranchCourtsName() {
		return branchCourtsName;
	}

	public void setBranchCourtsName(String branchCourtsName) {
		this.branchCourtsName = branchCourtsName;
	}

	public long getBranchCourtsId() {
		return branchCourtsId;
	}

	public void setBranchCourtsId(long branchCourtsId) {
		this.branchCourtsId = branchCourtsId;
	}

	public String getOrgWardName() {
		return orgWardName;
	}

	public void setOrgWardName(String orgWardName) {
		this.orgWardName = orgWardName;
	}

	public long getOrgWardId() {
		return orgWardId;
	}

	public void setOrgWardId(long orgWardId) {
		this.orgWardId = orgWardId;
	}

	public String getCadetCardNumber() {
		return cadetCardNumber;
	}

	public void setCadetCardNumber(String cadetCardNumber) {
		this.cadetCardNumber = cadetCardNumber;
	}
}
