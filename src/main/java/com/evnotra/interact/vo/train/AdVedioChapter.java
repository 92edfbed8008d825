/*
 * Serializable holder for one chapter record: an id, a parent AdVedio object plus a separate vId
 * number, an ordinal cNum, a name, two period lists (typed AdVedioPeriod entries and loose
 * key-value maps), and the creation date, creating user and ValidFlag. Every field is plain and
 * independent: setting advedio does not update vId or the reverse, and nothing keeps avplist and
 * avplist2 in step.
 */
package com.evnotra.interact.vo.train;

import com.evnotra.nurse.vo.enums.ValidFlag;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdVedioChapter implements Serializable{

	private static final long serialVersionUID = 1L;

	private long id;
	private AdVedio advedio;
	private long vId;
	private int cNum;
	private String cName;
	private List<AdVedioPeriod> avplist;
	private List<Map<String, Object>> avplist2;
	private Date createDate;
	private String createUser;
	private ValidFlag validFlag;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public AdVedio getAdvedio() {
		return advedio;
	}
	public void setAdvedio(AdVedio advedio) {
		this.advedio = advedio;
	}
	public long getvId() {
		return vId;
	}
	public void setvId(long vId) {
		this.vId = vId;
	}
	public int getcNum() {
		return cNum;
	}
	public void setcNum(int cNum) {
		this.cNum = cNum;
	}
	public String getcName() {
		return cName;
	}
	/**
	 * Upper-case duplicates of getcNum and getcName read the same fields, so either accessor
	 * spelling returns the same value.
	 */
	public int getCNum() {
		return cNum;
	}
	public String getCName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public List<AdVedioPeriod> getAvplist() {
		return avplist;
	}
	public void setAvplist(List<AdVedioPeriod> avplist) {
		this.avplist = avplist;
	}
	public List<Map<String, Object>> getAvplist2() {
		return avplist2;
	}
	public void setAvplist2(List<Map<String, Object>> avplist2) {
		this.avplist2 = avplist2;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public ValidFlag getValidFlag() {
		return validFlag;
	}
	public void setValidFlag(ValidFlag validFlag) {
		this.validFlag = validFlag;
	}

}
