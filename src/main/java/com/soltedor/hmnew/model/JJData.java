package com.soltedor.hmnew.model;

/**
 * A contract form template. dataList is the JSON text of its lines (a JJLine array).
 */
public class JJData {

    private String dataList;

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }
}
