/*
 * Adds no state of its own: the server's message is passed straight to the ApiException
 * constructor.
 */
package com.soltedor.hmnew.agent;

/**
 * 服务器返回的业务错误（如 errorCode 5101、code_no "4000"），消息为服务器给出的文字。
 */
public class ServerException extends ApiException {
    public ServerException(String msg) {
        super(msg);
    }
}
