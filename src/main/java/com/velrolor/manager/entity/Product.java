/*
 * Mutable bean for one repair line item: name, quantity, unit price, whether a coupon applies and
 * the coupon deduction.
 */
package com.velrolor.manager.entity;

public class Product {
	/**
	 * 修理数量
	 */
	private Integer amount;
	/**
	 * 是否使用优惠券
	 */
	private Boolean coupon;
	/**
	 * 优惠券抵扣的金额
	 */
	private String couponFee;
	/**
	 * 修理项目名称
	 */
	private String name;
	/**
	 * 修理项目价格
	 */
	private Double price;

	/**
	 * Wrapper type, so this is null until set; unboxing it into an int then throws
	 * NullPointerException, as with getCoupon and getPrice.
	 */
	public Integer getAmount() {
		return amount;
	}

	public Boolean getCoupon() {
		return coupon;
	}

	/**
	 * The deduction is a String while price is a Double, so combining them means parsing this text
	 * first.
	 */
	public String getCouponFee() {
		return couponFee;
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setCoupon(Boolean coupon) {
		this.coupon = coupon;
	}

	public void setCouponFee(String couponFee) {
		this.couponFee = couponFee;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
