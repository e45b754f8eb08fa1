/*
 * Pairs a public pass/fail flag with a message; both fields are public and can be changed.
 */
package com.soltedor.hmnew.model;

public class CheckMsg {

    public boolean res;
    public String msg;

    public CheckMsg(){

    }

    public CheckMsg(boolean res,String msg){
        this.res = res;
        this.msg = msg;
    }
}
