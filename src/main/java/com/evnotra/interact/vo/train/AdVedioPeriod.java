/*
 * Serializable row of a course catalogue: the same bean carries either a chapter heading or a
 * lesson, told apart by layoutType, and selected marks the row picked. It holds plain fields with
 * getters and setters and no logic.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;

/**
 * 课时；课程目录里章节标题行（layoutType 0，只有vChapter）也用此类
 */
public class AdVedioPeriod implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private int pNum;
	private String pName;
	// 视频地址
	private String newUrl;
	// 0章节标题，1课时
	private int layoutType;
	/**
	 * Chapter title, the only text field a heading row (layoutType 0) fills.
	 */
	private String vChapter;
	/**
	 * Only callers change this flag, through the setter; it starts false.
	 */
	private boolean selected;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getPNum() {
		return pNum;
	}
	public void setPNum(int pNum) {
		this.pNum = pNum;
	}
	public String getPName() {
		return pName;
	}
	public void setPName(String pName) {
		this.pName = pName;
	}
	public String getNewUrl() {
		return newUrl;
	}
	public void setNewUrl(String newUrl) {
		this.newUrl = newUrl;
	}
	public int getLayoutType() {
		return layoutType;
	}
	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}
	public String getVChapter() {
		return vChapter;
	}
	public void setVChapter(String vChapter) {
		this.vChapter = vChapter;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
