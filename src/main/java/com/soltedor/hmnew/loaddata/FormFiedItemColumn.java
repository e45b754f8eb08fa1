/*
 * Describes one column of a form field. It is built either from a bare column name or from a JSON
 * object whose optional data sub-object supplies the access settings.
 */
package com.soltedor.hmnew.loaddata;

import org.json.JSONObject;

public class FormFiedItemColumn {
    private String column_name;
    private String id;
    private String value_type;
    private String access_type;
    private String access_field_id;
    boolean hide;

    /**
     * Sets only column_name; every other string stays null and hide stays false.
     */
    public FormFiedItemColumn(String columnName) {
        this.column_name = columnName;
    }

    public FormFiedItemColumn(JSONObject FormFieldItem) {
        column_name = FormFieldItem.optString("column_name");
        id = FormFieldItem.optString("id");
        value_type = FormFieldItem.optString("value_type");
        // The access fields stay null when data is missing or not an object, while the other
        // strings read from the JSON default to empty.
        if (FormFieldItem.has("data")) {
            JSONObject data = FormFieldItem.optJSONObject("data");
            if (data != null) {
                access_type = data.optString("access_type");
                access_field_id = data.optString("access_field_id");
            }
        }
        hide = false;
    }


    public String getAccess_field_id() {
        return access_field_id;
    }

    public String getAccess_type() {
        return access_type;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getId() {
        return id;
    }

    public String getValue_type() {
        return value_type;
    }


}
