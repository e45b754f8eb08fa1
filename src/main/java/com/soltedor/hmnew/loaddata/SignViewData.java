/*
 * Keeps a process-wide holder of the sign form's input fields and upload fields, built from a
 * bundled JSON configuration. getInstance creates the single shared object lazily, and
 * loadSignViewSettingData must run before the getters return anything other than null. A
 * successful load also replaces SignSettingList.sharedSignSettingList, so the two shared objects
 * are filled together.
 */
package com.soltedor.hmnew.loaddata;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.soltedor.hmnew.thememanager.JsonUtil;

import java.util.Collections;

public class SignViewData {
	private static SignViewData sharedSignViewData = null;
	private IputLineItem[] formListData;
	private UploadFieldItem[] uploadFieldItems;
	public String businessId;
	public String econtract_version;

	/**
	 * Never set here, so it stays false unless outside code assigns it.
	 */
	public boolean isNew;

	/**
	 * The constructor is public, so code can still create instances apart from the shared one.
	 */
	public SignViewData() {
	}

	/*
	 * 获取实例对象
	 */
	public static SignViewData getInstance() {
		// Each call takes the class lock, so two threads cannot both see null and create separate
		// instances.
		synchronized (SignViewData.class) {
			if (sharedSignViewData == null) {
				sharedSignViewData = new SignViewData();
			}
			return sharedSignViewData;
		}
	}

	/*
	 * 加载本地数据
	 */
	private void loadFromInputLocalData(Context context) {
		// The file name is resolved by JsonUtil.getJsonString against the given Context.
		String path = "protocol_p_default_configuration.json";
		String jsonConfiguration = JsonUtil.getJsonString(context, path);
		BusConfigModel configModel = JsonParser.busConfigModelBuilder(jsonConfiguration);
		// When parsing yields null, the method changes nothing, and any earlier form and upload
		// data stays in place.
		if (configModel != null) {
			formListData = configModel.getForm_field();
			uploadFieldItems = configModel.getUpload_field();
			// The configuration's business is the template the sign-setting list offers.
			SignSettingList settings = new SignSettingList();
			// The "data" object is parsed a second time with fastjson to build the Business, apart
			// from the BusConfigModel parse. singletonList is immutable, so adding to this
			// business list throws UnsupportedOperationException.
			settings.setBusiness_list(Collections.singletonList(
					JSON.parseObject(jsonConfiguration).getJSONObject("data").toJavaObject(Business.class)));
			SignSettingList.sharedSignSettingList = settings;
		}
	}

	public IputLineItem[] getFormListData() {
		return formListData;
	}

	public UploadFieldItem[] getUploadFieldItems() {
		return uploadFieldItems;
	}

	/**
	 * This only delegates to the local loader, and it can be called again to reload and overwrite
	 * both arrays.
	 */
	public void loadSignViewSettingData(Context context) {
		loadFromInputLocalData(context);
	}

	public void setFormListData(IputLineItem[] formListData) {
		this.formListData = formListData;
	}

	public void setUploadFieldItems(UploadFieldItem[] uploadFieldItems) {
		this.uploadFieldItems = uploadFieldItems;
	}
}
