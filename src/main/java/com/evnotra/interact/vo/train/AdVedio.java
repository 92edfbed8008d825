/*
 * Serializable bean of one course's detail: scalar course data, a list of AdVedioChapter entries,
 * a list of AdVedioVo recommendations and three per-user fields (hasFavorite, hasScore and
 * payResult). Accessors store values as given and compute nothing, so applying the discount to the
 * price or checking the purchase state is left to the caller.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情：课程信息、章节课时、推荐课程和当前用户的收藏、评分、购买状态
 */
public class AdVedio implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String vName;
	// 折扣，0为无折扣
	private int discount;
	// 评分（10分制）
	private double score;
	/**
	 * price is a boxed Double, unlike score, so it can be null when unset, and unboxing it then
	 * throws NullPointerException; check it before doing arithmetic.
	 */
	private Double price;
	private int learnNum;
	private String content;
	private String picId;
	/**
	 * Both lists are null until set and are returned by reference, so edits made through the
	 * getters change this object.
	 */
	private List<AdVedioChapter> chapters;
	private List<AdVedioVo> recommendList;
	private boolean hasFavorite;
	private boolean hasScore;
	// 0未购买，1已购买，2免费
	private int payResult;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getVName() {
		return vName;
	}
	public void setVName(String vName) {
		this.vName = vName;
	}
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public int getLearnNum() {
		return learnNum;
	}
	public void setLearnNum(int learnNum) {
		this.learnNum = learnNum;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPicId() {
		return picId;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public List<AdVedioChapter> getChapters() {
		return chapters;
	}
	public void setChapters(List<AdVedioChapter> chapters) {
		this.chapters = chapters;
	}
	public List<AdVedioVo> getRecommendList() {
		return recommendList;
	}
	public void setRecommendList(List<AdVedioVo> recommendList) {
		this.recommendList = recommendList;
	}
	public boolean isHasFavorite() {
		return hasFavorite;
	}
	public void setHasFavorite(boolean hasFavorite) {
		this.hasFavorite = hasFavorite;
	}
	public boolean isHasScore() {
		return hasScore;
	}
	public void setHasScore(boolean hasScore) {
		this.hasScore = hasScore;
	}
	/**
	 * Returns 0, the not-bought code from the field comment, when payResult was never set, so a
	 * detail lacking this value reads as not bought.
	 */
	public int getPayResult() {
		return payResult;
	}
	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}
}
