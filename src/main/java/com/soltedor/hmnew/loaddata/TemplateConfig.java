/*
 * Describes one template entry inside a SignSettingsConfig: its disabled flag, price, numeric id
 * and name. All values start at false, null or 0 until a setter assigns them.
 */
package com.soltedor.hmnew.loaddata;

public class TemplateConfig {
	private boolean disabled;//模板是否禁用
	/**
	 * The price is held as text, so any numeric use or formatting is left to the caller.
	 */
	private String price;
	private int template_id;//业务模板ID
	private String template_name;

	public String getPrice() {
		return price;
	}

	public int getTemplate_id() {
		return template_id;
	}

	public String getTemplate_name() {
		return template_name;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTemplate_id(int template_id) {
		this.template_id = template_id;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}
}
