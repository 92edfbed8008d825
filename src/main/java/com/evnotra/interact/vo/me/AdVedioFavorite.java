/*
 * Serializable record linking a user to a video, with an int type telling entry kinds apart. It
 * also carries optional embedded user and video objects, a creation date and a validity flag.
 */
package com.evnotra.interact.vo.me;

import com.evnotra.interact.vo.login.AdUser;
import com.evnotra.interact.vo.train.AdVedio;
import com.evnotra.nurse.vo.enums.ValidFlag;

import java.io.Serializable;
import java.util.Date;

/**
 * (AdVedioFavorite)实体类
 */
public class AdVedioFavorite implements Serializable {
	private static final long serialVersionUID = 1L;
	// 收藏/学会的id
	private long id;
	   
	// 用户ID
	private long userid;
	   
	// 视频ID
	private long vId;
	   
	// 类型
	private int type;
	
	/**
	 * The embedded objects sit beside the raw userid and vId, and each setter updates only its own
	 * field, so nothing keeps an id and its object in step.
	 */
	private AdUser user;
	private AdVedio vedio;
	private Date createDate;
	private ValidFlag validFlag;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public AdUser getUser() {
		return user;
	}

	public void setUser(AdUser user) {
		this.user = user;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public AdVedio getVedio() {
		return vedio;
	}

	public void setVedio(AdVedio vedio) {
		this.vedio = vedio;
	}

	public long getvId() {
		return vId;
	}

	public void setvId(long vId) {
		this.vId = vId;
	}

	/**
	 * Second spelling of getvId that reads the same field; it has no matching setter.
	 */
	public long getVId() {
		return vId;
	}


    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public ValidFlag getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(ValidFlag validFlag) {
        this.validFlag = validFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
