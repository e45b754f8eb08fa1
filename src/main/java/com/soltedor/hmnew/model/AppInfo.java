/*
 * Holds app-level settings: a deduction fee ratio, a deduction tip text and a default information
 * line. It is a plain getter/setter holder that no other shown code reads. Only the information
 * line starts with a value; the other two start as 0.0 and null.
 */
package com.soltedor.hmnew.model;

public class AppInfo {


	/**
	 * 这些字段比较散，统一按照key，value注释
	 */


	//代扣费比率
	private double deduct_ratio;
	//代扣描述
	private String deduct_tip;
	//默认展示信息
	private String app_default_information="示例科技，让信贷更简单更有温度！";

	/**
	 * Returns the built-in slogan string until setApp_default_information replaces it, so a fresh
	 * instance never yields null here unless null is set.
	 */
	public String getApp_default_information() {
		return app_default_information;
	}

	public double getDeduct_ratio() {
		return deduct_ratio;
	}

	public String getDeduct_tip() {
		return deduct_tip;
	}

	public void setApp_default_information(String app_default_information) {
		this.app_default_information = app_default_information;
	}

	public void setDeduct_ratio(double deduct_ratio) {
		this.deduct_ratio = deduct_ratio;
	}

	public void setDeduct_tip(String deduct_tip) {
		this.deduct_tip = deduct_tip;
	}

	/**
	 * Prints deduct_tip before deduct_ratio and wraps every value in single quotes, the numeric
	 * ratio included.
	 */
	@Override
	public String toString() {
		return "AppInfo{" +
				"deduct_tip='" + deduct_tip + '\'' +
				", deduct_ratio='" + deduct_ratio + '\'' +
				", app_default_information='" + app_default_information + '\'' +
				'}';
	}
}
