/*
 * Payment price of a course: the amount to pay, a discount and whether the buyer is an old user.
 * It holds plain fields only, with no calculation.
 */
package com.evnotra.interact.vo.train;

/**
 * 课程支付价格
 */
public class AdVedioPriceVO {
	// 实付金额（分）
	private double endPrice;
	private int discount;
	// 老用户，可享折扣
	private boolean old;

	public double getEndPrice() {
		return endPrice;
	}
	public void setEndPrice(double endPrice) {
		this.endPrice = endPrice;
	}
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public boolean isOld() {
		return old;
	}
	public void setOld(boolean old) {
		this.old = old;
	}
}
