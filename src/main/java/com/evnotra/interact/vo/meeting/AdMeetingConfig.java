/*
 * Serializable per-meeting configuration record, tied to a meeting by meetingId, that also carries
 * its meetingName, posterId and phone. A set of int fields (hotel, item, contribution, file,
 * lecturer, sponsor, contact and cashPay) each holds one value, next to audit fields for who
 * created and last updated the record. Every accessor is a plain get/set with no validation.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.Date;

public class AdMeetingConfig implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;
	
	private String meetingId;
	
	/**
	 * These int settings default to 0 when never set, so an unset value cannot be told apart from
	 * an explicit 0. AdMeetingInfo documents its cashPay as 0 closed and 1 open, but this class
	 * checks no range.
	 */
	private int hotel;
	
	private int item;
	
	private int contribution;
	
	private int file;
	
	private int lecturer;
	
	private int sponsor;
	
	private int contact;
	
	private Date createTime;
	
	private String posterId;
	
	/**
	 * createBy and updateBy are primitive longs, so a record with no known user carries 0 instead
	 * of null.
	 */
	private long createBy;
	
	private Date updateTime;
	
	private String meetingName;
	
	private long updateBy;
	
	/**
	 * validFlag is a plain int here; nothing in this class ties it to the 0 deleted, 1 normal
	 * codes noted in AdMeetingInfo.
	 */
	private int validFlag;

	private String phone;

	private int  cashPay;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setHotel(int hotel) {
		this.hotel = hotel;
	}

	public int getHotel() {
		return hotel;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public int getItem() {
		return item;
	}

	public void setContribution(int contribution) {
		this.contribution = contribution;
	}

	public int getContribution() {
		return contribution;
	}

	public void setFile(int file) {
		this.file = file;
	}

	public int getFile() {
		return file;
	}

	public void setLecturer(int lecturer) {
		this.lecturer = lecturer;
	}

	public int getLecturer() {
		return lecturer;
	}

	public void setSponsor(int sponsor) {
		this.sponsor = sponsor;
	}

	public int getSponsor() {
		return sponsor;
	}

	public int getContact() {
		return contact;
	}

	public void setContact(int contact) {
		this.contact = contact;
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

	public String getPosterId() {
		return posterId;
	}

	public void setPosterId(String posterId) {
		this.posterId = posterId;
	}

	public String getMeetingName() {
		return meetingName;
	}

	public void setMeetingName(String meetingName) {
		this.meetingName = meetingName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getCashPay() {
		return cashPay;
	}

	public void setCashPay(int cashPay) {
		this.cashPay = cashPay;
	}
}
