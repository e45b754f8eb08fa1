/*
 * Serializable holder of the five string values a face check starts with, passed in and out
 * unchanged. The snake_case field names carry into the accessors, such as getFace_id.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * What the face-verification SDK needs to start a check.
 */
public class FaceResult implements Serializable {

    private String face_id;
    private String agreement_no;
    private String user_id;
    private String nonce;
    /**
     * Stored exactly as given. This class neither creates nor checks the sign, and it likewise
     * keeps nonce verbatim.
     */
    private String sign;

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public String getAgreement_no() {
        return agreement_no;
    }

    public void setAgreement_no(String agreement_no) {
        this.agreement_no = agreement_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
