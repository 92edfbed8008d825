/*
 * Serializable record of a user watching a video, with plain getters and setters. Unlike
 * AdVedioFavorite, it holds the user as a String and the creation time as unparsed text.
 */
package com.evnotra.interact.vo.me;

import java.io.Serializable;

/**
 * (AdVedioWatch)实体类
 */
public class AdVedioWatch implements Serializable {
	private static final long serialVersionUID = 1L;
		   
	private long id;
	   
	// 视频ID
	private long vId;

	private long pId;
	   
	// 观看用户ID
	private String watchUser;

	// 创建时间
	private String createDate;

	// 类型
	private int type;


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getvId() {
		return vId;
	}

	public void setvId(long vId) {
		this.vId = vId;
	}

	/**
	 * Alias of getvId over the same field, without a matching setter.
	 */
	public long getVId() {
		return vId;
	}

	public long getpId() {
		return pId;
	}

	public void setpId(long pId) {
		this.pId = pId;
	}

	public String getWatchUser() {
		return watchUser;
	}

	public void setWatchUser(String watchUser) {
		this.watchUser = watchUser;
	}

	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Kept as text; no format is checked.
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
