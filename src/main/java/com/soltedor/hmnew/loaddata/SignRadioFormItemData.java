/*
 * Adds nothing to SignBaseFormItemData, so it carries exactly the same fields.
 */
package com.soltedor.hmnew.loaddata;

public class SignRadioFormItemData extends SignBaseFormItemData {

}
