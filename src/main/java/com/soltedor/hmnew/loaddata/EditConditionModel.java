/*
 * Read-only pair of raw JSON values, an id and a radio value, stored as Object because they may be
 * of any JSON type; an absent key gives null.
 */
package com.soltedor.hmnew.loaddata;

import org.json.JSONObject;

public class EditConditionModel {
    Object id;
    Object radio_value;

    public EditConditionModel(JSONObject json) {
        id = json.opt("id");
        radio_value = json.opt("radio_value");
    }

    public Object getId() {
        return id;
    }

    public Object getRadio_value() {
        return radio_value;
    }

    @Override
    public String toString() {
        return "EditConditionModel{" +
                "id=" + id +
                ", radio_value=" + radio_value +
                '}';
    }
}
