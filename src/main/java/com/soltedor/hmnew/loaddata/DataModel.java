/*
 * Models a field's data settings from JSON: how its value is obtained (access_type plus an
 * optional AccessConfigModel), when it may be edited (edit_type plus an optional
 * EditConditionModel), and a format string. Nested objects go through JsonParser, so a missing
 * sub-object leaves its field null, while the strings default to empty. IputLineItem reads
 * access_type to pick its display type and reaches the OCR settings through access_config.
 */
package com.soltedor.hmnew.loaddata;

import org.json.JSONObject;

public class DataModel {
    AccessConfigModel access_config;
    String access_type;
    EditConditionModel edit_condition;
    String edit_type;
    String format;

    public DataModel(JSONObject json) {
        access_config = JsonParser.parseAccessConfigModel(json.optJSONObject("access_config"));
        access_type = json.optString("access_type");
        edit_condition = JsonParser.parseEditConditionModel(json.optJSONObject("edit_condition"));
        edit_type = json.optString("edit_type");
        // format has a getter but no setter, so only the JSON sets it.
        format = json.optString("format");
    }

    public AccessConfigModel getAccess_config() {
        return access_config;
    }

    public String getAccess_type() {
        return access_type;
    }

    public EditConditionModel getEdit_condition() {
        return edit_condition;
    }

    public String getEdit_type() {
        return edit_type;
    }

    public String getFormat() {
        return format;
    }

    public void setAccess_config(AccessConfigModel access_config) {
        this.access_config = access_config;
    }

    public void setAccess_type(String access_type) {
        this.access_type = access_type;
    }

    public void setEdit_condition(EditConditionModel edit_condition) {
        this.edit_condition = edit_condition;
    }

    public void setEdit_type(String edit_type) {
        this.edit_type = edit_type;
    }

    @Override
    public String toString() {
        return "DataModel{" +
                "access_config=" + access_config +
                ", access_type='" + access_type + '\'' +
                ", edit_condition=" + edit_condition +
                ", edit_type='" + edit_type + '\'' +
                ", format='" + format + '\'' +
                '}';
    }
}
