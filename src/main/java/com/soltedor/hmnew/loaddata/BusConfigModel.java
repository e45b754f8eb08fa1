package com.soltedor.hmnew.loaddata;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusConfigModel {
    UploadFieldItem[] upload_field;
    IputLineItem[] form_field;
    SignerInfoItem[] signer_info;

    /**
     * Each list is built only when its key is present, so an absent key leaves that field null. A
     * present key must hold an array, since its length is read straight away.
     */
    public BusConfigModel(JSONObject json) {

        if (json.has("upload_field")) {
            JSONArray jsonUploadFieldItem = json.optJSONArray("upload_field");
            upload_field = new UploadFieldItem[jsonUploadFieldItem.length()];
            for (int index = 0; index < jsonUploadFieldItem.length(); index++) {
                // A slot is null when its element is not a JSON object, because the parse helper
                // returns null for null input. Element order is kept.
                UploadFieldItem uploadFieldItem = JsonParser.parseUploadFieldItem(jsonUploadFieldItem.optJSONObject(index));
                upload_field[index] = uploadFieldItem;

            }
        }


        if (json.has("form_field")) {
            JSONArray jsonFormFieldItem = json.optJSONArray("form_field");
            form_field = new IputLineItem[jsonFormFieldItem.length()];
            for (int index = 0; index < jsonFormFieldItem.length(); index++) {
                // Same rule as above: non-object elements leave null slots, which callers must
                // skip.
                IputLineItem field = JsonParser.parseFormFieldItem(jsonFormFieldItem.optJSONObject(index));
                form_field[index] = field;
            }
        }


        if (json.has("signer_info")) {
            JSONArray jsonSignerInfoItem = json.optJSONArray("signer_info");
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
        return "BusConfigModel{" +
                "upload_field=" + Arrays.toString(upload_field) +
                ", form_field=" + Arrays.toString(form_field) +
                ", signer_info=" + Arrays.toString(signer_info) +
                '}';
    }
}
