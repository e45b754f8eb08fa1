/*
 * Holds the sign order ID returned after signing; it is null until set.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

public class DeductSignResult2 implements Serializable {

	//签约id
	private String sign_order_id;

	public void setSign_order_id(String sign_order_id) {
		this.sign_order_id = sign_order_id;
	}

	public String getSign_order_id() {
		return sign_order_id;
	}
}
