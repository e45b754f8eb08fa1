/*
 * Being a subclass, it is also caught by handlers written for ApiException.
 */
package com.soltedor.hmnew.agent;

/**
 * 用户身份验证失败异常
 */
public class UnAuthException extends ApiException {

    public UnAuthException(String s) {
        super(s);
    }
}
