/*
 * Selection state of MochaJindiaoTypeView; Undefiled means neither option is chosen.
 */
package com.soltedor.hmnew.ui.views;

public enum JindiaoType {
    Undefiled, //0
    JDD,//1
    KYC,//2

}
