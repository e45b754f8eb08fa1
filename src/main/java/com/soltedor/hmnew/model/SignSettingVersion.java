/*
 * Holds one string naming the electronic-contract version in use. toString prints it under the
 * label SignSetting.
 */
package com.soltedor.hmnew.model;

public class SignSettingVersion {
    private String econtract_version; //当前启用电子合同版本

    public String getEcontract_version() {
        return econtract_version;
    }

    public void setEcontract_version(String econtract_version) {
        this.econtract_version = econtract_version;
    }

    @Override
    public String toString() {
        // Label says SignSetting rather than the class name; text that reads these labels sees
        // that name.
        return "SignSetting{" +
                "econtract_version='" + econtract_version + '\'' +
                '}';
    }
}
