/*
 * Holds the list of business templates together with a template-type string. It can be reached
 * through a static field that SignViewData fills after it loads its local configuration.
 */
package com.soltedor.hmnew.loaddata;

import java.util.List;

public class SignSettingList {
	/**
	 * Stays null until SignViewData loads a configuration successfully. After that it holds a list
	 * with a single business, and each later successful load replaces it.
	 */
	public static SignSettingList sharedSignSettingList = null;
	String app_use_template_type;
	List<Business> business_list;

	public SignSettingList() {
	}

	public String getApp_use_template_type() {
		return app_use_template_type;
	}

	public List<Business> getBusiness_list() {
		return business_list;
	}

	public void setApp_use_template_type(String app_use_template_type) {
		this.app_use_template_type = app_use_template_type;
	}

	public void setBusiness_list(List<Business> business_list) {
		this.business_list = business_list;
	}

	@Override
	public String toString() {
		return "SignSettingList{" + "app_use_template_type='" + app_use_template_type + '\'' + ", business_list=" + business_list + '}';
	}
}
