/*
 * Text for one input field, a label and a hint, as returned by the two-step lookup in
 * XieYiZhiFuDisplayTextInfors.
 */
package com.soltedor.hmnew.model;

public class XieyizhifuTextModel {
    private String field_name; //显示在输入框里面的名称
    private String placeholder; //提示语

    public String getField_name() {
        return field_name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
