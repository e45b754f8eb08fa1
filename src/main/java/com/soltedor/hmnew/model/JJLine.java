package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A line of a contract form, parsed (fastjson) from JJData.dataList. type is the kind of input
 * ("input", "select", "Date", "OCR" ...), row the submitted key, rowName the label, val the value,
 * value the OCR field it is filled from, judge a regular expression the value must match, option
 * the choices (each may carry sub-lines). line is the line's index in the flattened form; show is
 * whether it is displayed (sub-lines start hidden).
 */
public class JJLine implements Serializable {

    private int line;
    private boolean show = true;
    private String type;
    private String row;
    private String rowName;
    private String val;
    private String value;
    private String hint;
    private String judge;
    private String fontWeight;
    private JJLineOption[] option;

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public JJLineOption[] getOption() {
        return option;
    }

    public void setOption(JJLineOption[] option) {
        this.option = option;
    }
}
