/*
 * Describes one image-upload slot parsed from a JSON object: its id, field name, default image,
 * OCR switch, OCR type and the basic and required flags. The constructor fills every field except
 * val, which holds the value the user later supplies through setVal.
 */
package com.soltedor.hmnew.loaddata;

import org.json.JSONObject;

public class UploadFieldItem {
	boolean basic;
	String default_img;
	String field_name;
	String id;
	boolean ocr_switch;
	String ocr_type;
	boolean required;
	/**
	 * This is not read from the payload, so it stays null until setVal assigns it.
	 */
	String val;

	/**
	 * optBoolean turns a missing key into false and optString turns one into an empty string, so
	 * an empty payload gives a slot that is not basic, not required, with OCR off and with "" in
	 * every text field.
	 */
	public UploadFieldItem(JSONObject payload) {
		this.basic = payload.optBoolean("basic");
		this.default_img = payload.optString("default_img");
		this.field_name = payload.optString("field_name");
		this.id = payload.optString("id");
		this.ocr_switch = payload.optBoolean("ocr_switch");
		this.ocr_type = payload.optString("ocr_type");
		this.required = payload.optBoolean("required");
	}

	public String getDefault_img() {
		return default_img;
	}

	public String getField_name() {
		return field_name;
	}

	public String getId() {
		return id;
	}

	public String getOcr_type() {
		return ocr_type;
	}

	public String getVal() {
		return val;
	}

	public boolean isBasic() {
		return basic;
	}

	public boolean isOcr_switch() {
		return ocr_switch;
	}

	public boolean isRequired() {
		return required;
	}

	public void setBasic(boolean basic) {
		this.basic = basic;
	}

	public void setDefault_img(String default_img) {
		this.default_img = default_img;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOcr_switch(boolean ocr_switch) {
		this.ocr_switch = ocr_switch;
	}

	public void setOcr_type(String ocr_type) {
		this.ocr_type = ocr_type;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setVal(String val) {
		this.val = val;
	}

	@Override
	public String toString() {
		// val is left out, so a printed item does not show the supplied value.
		return "UploadFieldItem{" + "basic=" + basic + ", default_img='" + default_img + '\'' + ", field_name='" + field_name + '\'' + ", id='" + id + '\'' + ", ocr_switch=" + ocr_switch + ", ocr_type='" + ocr_type + '\'' + ", required=" + required + '}';
	}
}
