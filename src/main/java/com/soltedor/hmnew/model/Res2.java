/*
 * Generic response envelope that pairs a status code and message with a typed payload. isOk treats
 * only the exact string "0" as success, so a null code, or any other string such as "00", counts
 * as failure.
 */
package com.soltedor.hmnew.model;

public class Res2<T> {

    private String code_msg;

    private String code_no;

    private T data;

    public String getCode_msg() {
        return code_msg;
    }

    public String getCode_no() {
        return code_no;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return "0".equals(code_no);
    }

    public void setCode_msg(String code_msg) {
        this.code_msg = code_msg;
    }

    public void setCode_no(String code_no) {
        this.code_no = code_no;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Res2{" +
                "code_no='" + code_no + '\'' +
                ", code_msg='" + code_msg + '\'' +
                ", data=" + data +
                '}';
    }
}
