/*
 * Holds four string settings read from one JSON object: a formula text, an OCR field, an OCR type
 * and an sp_info_field value. The constructor fills them once, setters may replace them
 * afterwards, and toString prints all four unquoted.
 */
package com.soltedor.hmnew.loaddata;

import org.json.JSONObject;

public class AccessConfigModel {
    String formula_text;
    String ocr_field;
    String ocr_type;
    String sp_info_field;

    /**
     * optString returns an empty string for a missing key, so each field is non-null after
     * construction unless a setter later stores null.
     */
    public AccessConfigModel(JSONObject json) {
        formula_text = json.optString("formula_text");
        ocr_field = json.optString("ocr_field");
        ocr_type = json.optString("ocr_type");
        sp_info_field = json.optString("sp_info_field");
    }

    public String getFormula_text() {
        return formula_text;
    }

    public String getOcr_field() {
        return ocr_field;
    }

    public String getOcr_type() {
        return ocr_type;
    }

    public String getSp_info_field() {
        return sp_info_field;
    }

    public void setFormula_text(String formula_text) {
        this.formula_text = formula_text;
    }

    public void setOcr_field(String ocr_field) {
        this.ocr_field = ocr_field;
    }

    public void setOcr_type(String ocr_type) {
        this.ocr_type = ocr_type;
    }

    public void setSp_info_field(String sp_info_field) {
        this.sp_info_field = sp_info_field;
    }

    @Override
    public String toString() {
        return "AccessConfigModel{" +
                "formula_text=" + formula_text +
                ", ocr_field=" + ocr_field +
                ", ocr_type=" + ocr_type +
                ", sp_info_field=" + sp_info_field +
                '}';
    }
}
