/*
 * One data item of a MochaOrder: an id, a state code, the second-type name that
 * MochaOrder.getDetail matches on, a buttonSwitch flag and a waitField string. isOk is the only
 * derived value; the rest are plain accessors.
 */
package com.soltedor.hmnew.model;

public class MochaOrderDetail {

    private String id;
    private int state;
    private String secondTypeName;
    private int buttonSwitch;
    private String waitField;

    public int getButtonSwitch() {
        return buttonSwitch;
    }

    public String getId() {
        return id;
    }

    public String getSecondTypeName() {
        return secondTypeName;
    }

    public int getState() {
        return state;
    }

    public String getWaitField() {
        return waitField;
    }

    /**
     * States 0 and 4 are not ok, and every other value counts as ok, including negatives and
     * unknown codes; state 1 or 2, for example, returns true.
     */
    public boolean isOk() {
        return state != 0 && state != 4;
    }

    public void setButtonSwitch(int buttonSwitch) {
        this.buttonSwitch = buttonSwitch;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecondTypeName(String secondTypeName) {
        this.secondTypeName = secondTypeName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWaitField(String waitField) {
        this.waitField = waitField;
    }

    @Override
    public String toString() {
        return "MochaOrderDetail{" +
                "id='" + id + '\'' +
                ", state=" + state +
                ", secondTypeName='" + secondTypeName + '\'' +
                ", buttonSwitch=" + buttonSwitch +
                ", waitField='" + waitField + '\'' +
                '}';
    }

}
