/*
 * A checked exception for API failures that carries only a message.
 */
package com.soltedor.hmnew.agent;

public class ApiException extends Exception {
    public ApiException(String s){
        super(s);
    }
}
