/*
 * Serializable record for one check-in date of a meeting hotel. meetingHotelId points to the
 * hotel, indate holds the date, and adMeetingHotelRoomList nests the AdMeetingHotelRoom entries
 * for that date, which gives a hotel-to-date-to-room structure. Audit fields record the creator,
 * the updater and their times.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AdMeetingHotelIndate implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;
	
	private String meetingHotelId;
	
	/**
	 * java.util.Date is mutable, and it is stored and returned here without a copy.
	 */
	private Date indate;
	
	private Date createTime;
	
	private long createBy;
	
	private Date updateTime;
	
	private long updateBy;
	
	private int validFlag;

	/**
	 * The setter keeps the caller's List reference and the getter returns that same reference, so
	 * edits through either side change this object's rooms. The list is null until set.
	 */
	private  List<AdMeetingHotelRoom> adMeetingHotelRoomList;
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setMeetingHotelId(String meetingHotelId) {
		this.meetingHotelId = meetingHotelId;
	}

	public String getMeetingHotelId() {
		return meetingHotelId;
	}

	public void setIndate(Date indate) {
		this.indate = indate;
	}

	public Date getIndate() {
		return indate;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateBy(long createBy) {
		this.createBy = createBy;
	}

	public long getCreateBy() {
		return createBy;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateBy(long updateBy) {
		this.updateBy = updateBy;
	}

	public long getUpdateBy() {
		return updateBy;
	}

	public void setValidFlag(int validFlag) {
		this.validFlag = validFlag;
	}

	public int getValidFlag() {
		return validFlag;
	}

	public List<AdMeetingHotelRoom> getAdMeetingHotelRoomList() {
		return adMeetingHotelRoomList;
	}

	public void setAdMeetingHotelRoomList(List<AdMeetingHotelRoom> adMeetingHotelRoomList) {
		this.adMeetingHotelRoomList = adMeetingHotelRoomList;
	}
}
