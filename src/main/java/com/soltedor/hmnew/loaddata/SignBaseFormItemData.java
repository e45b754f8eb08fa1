/*
 * Describes one basic form field: its id, name, field type, value type, OCR field name and basic
 * flag. It has no constructor of its own, so every value starts as null or false until a setter
 * assigns it.
 */
package com.soltedor.hmnew.loaddata;

public class SignBaseFormItemData {
	/**
	 * Defaults to false until setBasic is called.
	 */
	boolean basic;
	String field_name;
	String field_type;
	String id;
	String ocr_field;
	String value_type;

	public String getField_name() {
		return field_name;
	}

	public String getField_type() {
		return field_type;
	}

	public String getId() {
		return id;
	}

	public String getOcr_field() {
		return ocr_field;
	}

	public String getValue_type() {
		return value_type;
	}

	public boolean isBasic() {
		return basic;
	}

	public void setBasic(boolean basic) {
		this.basic = basic;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public void setField_type(String field_type) {
		this.field_type = field_type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOcr_field(String ocr_field) {
		this.ocr_field = ocr_field;
	}

	public void setValue_type(String value_type) {
		this.value_type = value_type;
	}

	@Override
	public String toString() {
		// Prints id first, before the order the fields are declared in, and it does not quote the
		// boolean.
		return "SignBaseFormItemData{" + "id='" + id + '\'' + ", basic=" + basic + ", field_name='" + field_name + '\'' + ", ocr_field='" + ocr_field + '\'' + ", field_type='" + field_type + '\'' + ", value_type='" + value_type + '\'' + '}';
	}
}
