/*
 * Groups one business configuration with its list of template configurations, and it is held as
 * the config of a SignSettingsData.
 */
package com.soltedor.hmnew.loaddata;

import java.util.List;

public class SignSettingsConfig {
	private BusConfigModel bus_config;
	/**
	 * Stays null until setTemplate_config assigns a list.
	 */
	private List<TemplateConfig> template_config;

	public BusConfigModel getBus_config() {
		return bus_config;
	}

	public List<TemplateConfig> getTemplate_config() {
		return template_config;
	}

	public void setBus_config(BusConfigModel bus_config) {
		this.bus_config = bus_config;
	}

	public void setTemplate_config(List<TemplateConfig> template_config) {
		this.template_config = template_config;
	}
}
