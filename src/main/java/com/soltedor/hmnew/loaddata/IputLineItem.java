/*
 * Represents one configured form field read from JSON. The constructor copies its flags and
 * strings, builds the nested contract and data through JsonParser and, for a field of type form,
 * builds its columns. Options in the contract can carry further items, so fields form a tree. The
 * accessors translate raw settings for display: getType derives a display type from field_type and
 * data's access_type, and the OCR and sp_info getters reach into data.access_config, returning
 * null when any level is missing.
 */
package com.soltedor.hmnew.loaddata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IputLineItem {

    boolean basic;
    ContractModel contract;
    DataModel data;
    String field_name;
    String field_type;
    boolean hide;
    String id;
    boolean required;
    String value_type;
    /**
     * Stays null unless the JSON has a pId key, unlike the other strings read from JSON, which
     * default to empty.
     */
    String pId;
    /**
     * Starts empty, so getVal returns "" rather than null until setVal stores something else.
     */
    private String val = "";
    /**
     * line, judge, fontWeight and value are never read from JSON; they hold 0 or null until their
     * setters run.
     */
    private int line;
    private String judge;
    private String fontWeight;
    private String row;
    private String value;

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    /**
     * Filled only for field_type form with a column array; null for every other field.
     */
    FormFiedItemColumn[] column;

    /**
     * Copies only id and field_type. The copy has no contract, data or columns, so getOption and
     * the OCR getters return null on it.
     */
    public IputLineItem(IputLineItem item) {
        this.id = item.getId();
        this.field_type = item.getField_type();
    }

    /**
     * Missing keys give false or empty strings, while contract and data become null when their
     * keys are absent or hold no object.
     */
    public IputLineItem(JSONObject FormFieldItem) {
        basic = FormFieldItem.optBoolean("basic");
        contract = JsonParser.parseContract(FormFieldItem.optJSONObject("contract"));
        data = JsonParser.parseData(FormFieldItem.optJSONObject("data"));
        field_name = FormFieldItem.optString("field_name");
        field_type = FormFieldItem.optString("field_type");
        hide = FormFieldItem.optBoolean("hide");
        id = FormFieldItem.optString("id");
        required = FormFieldItem.optBoolean("required");
        value_type = FormFieldItem.optString("value_type");
        if (FormFieldItem.has("pId")) {
            pId = FormFieldItem.optString("pId");
        }

        // A column array on any other field type is ignored.
        if ("form".equals(field_type)) {
            if (FormFieldItem.optJSONArray("column") != null) {
                JSONArray columns = FormFieldItem.optJSONArray("column");
                column = new FormFiedItemColumn[columns.length()];
                try {
                    for (int i = 0; i < columns.length(); i++) {
                        // If get throws, the catch ends the loop, leaving that slot and every
                        // later one null in an array already sized to the JSON length.
                        column[i] = new FormFiedItemColumn((JSONObject) columns.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    //遍历子表
    private void traverseFormFieldItems(IputLineItem[] formFieldItems, boolean hide) {
        for (IputLineItem formFieldItem : formFieldItems) {
            formFieldItem.setHide(hide);
            if (formFieldItem.getOption() != null) {
                for (OptionModel option : formFieldItem.getOption()) {
                    if (option.getList() != null && option.getList().length != 0) {
                        traverseFormFieldItems(option.getList(), hide);
                    }
                }
            }

        }
    }

    public FormFiedItemColumn[] getColumn() {
        return column;
    }

    public ContractModel getContract() {
        return contract;
    }

    public DataModel getData() {
        return data;
    }

    public String getField_name() {
        return field_name;
    }

    public String getField_type() {
        return field_type;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public List<IputLineItem> getFromListData() {
        List<IputLineItem> data = new ArrayList<>();
        data.add(this);
        if ("form".equals(field_type) && this.column != null) {
            for (FormFiedItemColumn column : this.column) {
                getFormOrigin(column.getAccess_field_id());
            }
        }
        return data;
    }

    private IputLineItem getFormOrigin(String formPaths) {

        return null;
    }

    /**
     * Hint and row name both alias field_name, so setHint, setRowName and setField_name all
     * overwrite the same value.
     */
    public String getHint() {
        return field_name;
    }

    public String getId() {
        return id;
    }

    public String getJudge() {
        return judge;
    }

    public int getLine() {
        return line;
    }

    /**
     * When access_config exists, its ocr_field came from optString and is never null, so a missing
     * key yields an empty string here; null means data or access_config is absent.
     */
    public String getOcr_field() {
        if (data != null && data.getAccess_config() != null && data.getAccess_config().getOcr_field() != null) {
            return data.getAccess_config().getOcr_field();
        }
        return null;
    }

    public String getOcr_type() {
        if (data != null && data.getAccess_config() != null && data.getAccess_config().getOcr_type() != null) {
            return data.getAccess_config().getOcr_type();
        }
        return null;
    }

    /**
     * Options live on the contract, so with no contract this returns null and setOption stores
     * nothing.
     */
    public OptionModel[] getOption() {
        if (contract != null) {
            return contract.option;
        }
        return null;
    }

    public void setOption(OptionModel[] option) {
        if (contract != null) {
            contract.option = option;
        }
    }

    public String getRow() {
        return id;
    }

    public String getRowName() {
        return field_name;
    }

    public String getSp_info_field() {
        if (data != null && data.getAccess_config() != null && data.getAccess_config().getSp_info_field() != null) {
            return data.getAccess_config().getSp_info_field();
        }
        return null;
    }

    /**
     * Inputs map by access_type: hand_input and ocr give input, and any other value, including the
     * empty string from a missing key, gives auto. Radio gives select2, date gives Date, form
     * stays form, and an unlisted type such as checkbox is returned unchanged.
     */
    public String getType() {

        if ("input".equals(field_type) || "input_case".equals(field_type)) {
            String access_type = data.access_type;
            if (access_type.equals("hand_input")) {
                //手工录入
                return "input";
            } else if (access_type.equals("ocr")) {
                //ocr识别
                return "input";
            } else {
                //自动录入
                return "auto";
            }

        } else if ("radio".equals(field_type)) {
            return "select2";
        } else if ("date".equals(field_type)) {
            return "Date";
        } else if ("form".equals(field_type)) {
            return "form";
        }
        return field_type;
    }

    public String getVal() {
        return val;
    }

    public String getValue() {
        return value;
    }

    public String getValue_type() {
        return value_type;
    }

    public String getpId() {
        return pId;
    }

    public boolean isBasic() {
        return basic;
    }

    /**
     * True only for field_type form, since no other branch of getType yields form.
     */
    public boolean isFormList() {
        return "form".equals(getType());
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isRequired() {
        return required;
    }

    public void setBasic(boolean basic) {
        this.basic = basic;
    }

    public void setColumn(FormFiedItemColumn[] column) {
        this.column = column;
    }

    public void setContract(ContractModel contract) {
        this.contract = contract;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public void setField_type(String field_type) {
        this.field_type = field_type;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setHint(String hint) {
        this.field_name = hint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setRowName(String rowName) {
        this.field_name = rowName;
    }

    /**
     * Writes the raw field_type, not a display type, so setType("radio") later makes getType
     * return select2.
     */
    public void setType(String type) {
        this.field_type = type;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue_type(String value_type) {
        this.value_type = value_type;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    /**
     * Leaves out column, pId, val and the display-only fields.
     */
    @Override
    public String toString() {
        return "FormFieldItem{" +
                "basic=" + basic +
                ", contract=" + contract +
                ", data=" + data +
                ", field_name='" + field_name + '\'' +
                ", field_type='" + field_type + '\'' +
                ", hide=" + hide +
                ", id='" + id + '\'' +
                ", required=" + required +
                ", value_type='" + value_type + '\'' +
                '}';
    }
}
