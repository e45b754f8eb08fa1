/*
 * Bare holder for a field name and a hide flag.
 */
package com.soltedor.hmnew.loaddata;

public class FormFieldItemHeader {
    String field_name;
    boolean hide;

}
