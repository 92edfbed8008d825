/*
 * Serializable bundle of three package-visible lists, frontList and newList of AdVedioVo entries
 * and typeList of AdFileType entries, with plain accessors and no defaults, so each list stays
 * null until its setter runs.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;
import java.util.List;

public class AdVedioIndex implements Serializable {

	private static final long serialVersionUID = 1L;
	List<AdVedioVo> frontList;
	List<AdVedioVo> newList;
	List<AdFileType> typeList;
	public List<AdFileType> getTypeList() {
		return typeList;
	}
	public void setTypeList(List<AdFileType> typeList) {
		this.typeList = typeList;
	}
	public List<AdVedioVo> getFrontList() {
		return frontList;
	}
	public void setFrontList(List<AdVedioVo> frontList) {
		this.frontList = frontList;
	}
	public List<AdVedioVo> getNewList() {
		return newList;
	}
	public void setNewList(List<AdVedioVo> newList) {
		this.newList = newList;
	}

}
