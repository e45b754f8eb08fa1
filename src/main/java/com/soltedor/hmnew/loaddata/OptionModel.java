/*
 * Holds one selectable option parsed from a JSON object, together with the form-field items that
 * the option carries. The constructor copies the id, name and parent fields, and it builds
 * option_configs by handing each array entry to JsonParser.parseFormFieldItem. As a SpinnerItem,
 * the option shows option_name as its label and the string form of row as its value. The row and
 * selected fields are never read from the payload, so callers must set them.
 */
package com.soltedor.hmnew.loaddata;

import com.soltedor.hmnew.model.SpinnerItem;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionModel implements SpinnerItem, Serializable {
	/**
	 * Stays 0 until setRow is called, because the constructor never assigns it.
	 */
	int row;
	public boolean selected = false;
	String id;
	/**
	 * Stays null when the payload has no "option_configs" array, so callers of getList or
	 * getOption_configs must allow for null.
	 */
	IputLineItem[] option_configs;
	String option_name;
	String pFieldName;
	String pId;

	public OptionModel(JSONObject payload) {
		this.id = payload.optString("id");
		// optJSONArray returns null when the key is missing or is not an array, and in that case
		// no array is allocated.
		JSONArray overArray = payload.optJSONArray("option_configs");
		if (overArray != null) {
			option_configs = new IputLineItem[overArray.length()];
			for (int i = 0; i < overArray.length(); i++) {
				// Index i maps straight to slot i, so the order matches the payload. An entry that
				// is not an object reaches the parser as null.
				option_configs[i] = JsonParser.parseFormFieldItem(overArray.optJSONObject(i));
			}
		}
		// optString yields an empty string for a missing key, so these three fields are never null
		// after construction.
		this.option_name = payload.optString("option_name");
		this.pFieldName = payload.optString("pFieldName");
		this.pId = payload.optString("pId");
	}

	public String getId() {
		return id;
	}

	public IputLineItem[] getList() {
		return option_configs;
	}

	@Override
	public String getName() {
		return getOption_name();
	}

	public IputLineItem[] getOption_configs() {
		return option_configs;
	}

	public String getOption_name() {
		return option_name;
	}

	public String getRow() {
		return String.valueOf(row);
	}

	public String getRowName() {
		return option_name;
	}

	@Override
	public String getVal() {
		return getRow();
	}

	public String getpFieldName() {
		return pFieldName;
	}

	public String getpId() {
		return pId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOption_configs(IputLineItem[] option_configs) {
		this.option_configs = option_configs;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setpFieldName(String pFieldName) {
		this.pFieldName = pFieldName;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	@Override
	public String toString() {
		return "OptionModel{" + "id='" + id + '\'' + ", option_configs=" + Arrays.toString(option_configs) + ", option_name='" + option_name + '\'' + ", pFieldName='" + pFieldName + '\'' + ", pId='" + pId + '\'' + '}';
	}
}
