package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * An option of a contract form line. Picking it shows the lines in list.
 */
public class JJLineOption implements Serializable {

    private String row;
    private String rowName;
    private JJLine[] list;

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

    /**
     * The option's name, as the option picker shows it.
     */
    public String getPickerViewText() {
        return rowName;
    }

    public JJLine[] getList() {
        return list;
    }

    public void setList(JJLine[] list) {
        this.list = list;
    }
}
