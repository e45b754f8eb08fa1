/*
 * Turns a bus_config JSON object into three arrays: upload fields, form fields and signer entries.
 * Each array keeps the JSON order and length. Each entry is built by the matching JsonParser
 * helper, which returns null for a null object. The getters hand out the stored arrays themselves,
 * so changes made through them alter this model.
 */
package com.soltedor.hmnew.loaddata;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusConfigModel {
    UploadFieldItem[] upload_field;
    IputLineItem[] form_field;
    SignerInfoItem[] signer_info;

    /**
     * Each list is built only when its key holds an array, so an absent or non-array key leaves that
     * field null.
     */
    public BusConfigModel(JSONObject json) {

        JSONArray jsonUploadFieldItem = json.optJSONArray("upload_field");
        if (jsonUploadFieldItem != null) {
            // Sized to the JSON array, so an empty array gives a zero-length array, which callers
            // can tell apart from the null left by an absent key.
            upload_field = new UploadFieldItem[jsonUploadFieldItem.length()];
            for (int index = 0; index < jsonUploadFieldItem.length(); index++) {
                // optJSONObject returns null for a non-object element and the helper passes that
                // null through, so [5, {...}] gives {null, item}.
                UploadFieldItem uploadFieldItem = JsonParser.parseUploadFieldItem(jsonUploadFieldItem.optJSONObject(index));
                upload_field[index] = uploadFieldItem;

            }
        }


        JSONArray jsonFormFieldItem = json.optJSONArray("form_field");
        if (jsonFormFieldItem != null) {
            form_field = new IputLineItem[jsonFormFieldItem.length()];
            for (int index = 0; index < jsonFormFieldItem.length(); index++) {
                // Each IputLineItem constructor parses its own contract, data and, for form
                // fields, columns.
                IputLineItem field = JsonParser.parseFormFieldItem(jsonFormFieldItem.optJSONObject(index));
                form_field[index] = field;
            }
        }


        JSONArray jsonSignerInfoItem = json.optJSONArray("signer_info");
        if (jsonSignerInfoItem != null) {
            signer_info = new SignerInfoItem[jsonSignerInfoItem.length()];
            for (int index = 0; index < jsonSignerInfoItem.length(); index++) {
                SignerInfoItem signField = JsonParser.parseSignerInfoItem(jsonSignerInfoItem.optJSONObject(index));
                signer_info[index] = signField;
            }
        }


    }


    public IputLineItem[] getForm_field() {
        return form_field;
    }

    public SignerInfoItem[] getSigner_info() {
        return signer_info;
    }

    public UploadFieldItem[] getUpload_field() {
        return upload_field;
    }

    public void setForm_field(IputLineItem[] form_field) {
        this.form_field = form_field;
    }

    public void setSigner_info(SignerInfoItem[] signer_info) {
        this.signer_info = signer_info;
    }

    public void setUpload_field(UploadFieldItem[] upload_field) {
        this.upload_field = upload_field;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as null and a null element as null.
        return "BusConfigModel{" +
                "upload_field=" + Arrays.toString(upload_field) +
                ", form_field=" + Arrays.toString(form_field) +
                ", signer_info=" + Arrays.toString(signer_info) +
                '}';
    }
}
