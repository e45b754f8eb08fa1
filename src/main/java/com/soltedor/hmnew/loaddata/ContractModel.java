/*
 * Package-private model of a field's contract settings, read once from JSON: an assignment text,
 * an enum switch, two loosely typed values and an options array. It has no accessors of its own.
 * IputLineItem.getOption and JsonParser read its option array, and IputLineItem.setOption replaces
 * it.
 */
package com.soltedor.hmnew.loaddata;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

class ContractModel {
    String assign_content;
    Boolean enum_config_switch;
    Object enum_config_type;
    Object fill_type;
    String mapping_mode;
    OptionModel[] option;

    public ContractModel(JSONObject json) {
        assign_content = json.optString("assign_content");
        // optBoolean gives false for a missing key, so this Boolean is never null after
        // construction.
        enum_config_switch = json.optBoolean("enum_config_switch");
        // opt keeps the raw JSON value of any type, or null when the key is absent.
        enum_config_type = json.opt("enum_config_type");
        fill_type = json.opt("fill_type");
        mapping_mode = json.optString("mapping_mode");
        JSONArray jsonOptionModel = json.optJSONArray("option");
        if (jsonOptionModel != null) {
            option = new OptionModel[jsonOptionModel.length()];
            for (int index = 0; index < jsonOptionModel.length(); index++) {
                OptionModel optionModel = JsonParser.parseOptionModel(jsonOptionModel.optJSONObject(index));
                option[index] = optionModel;
            }
        }
    }

    @Override
    public String toString() {
        return "ContractModel{" +
                "assign_content='" + assign_content + '\'' +
                ", enum_config_switch=" + enum_config_switch +
                ", enum_config_type=" + enum_config_type +
                ", fill_type=" + fill_type +
                ", mapping_mode='" + mapping_mode + '\'' +
                ", option=" + Arrays.toString(option) +
                '}';
    }
}
