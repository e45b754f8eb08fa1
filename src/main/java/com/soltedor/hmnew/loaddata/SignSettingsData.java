/*
 * Describes one business-template record: its channel type and the channel's display name, its
 * nested SignSettingsConfig, a contract count, a default flag, an id, a name, a sequence number
 * and who updated it and when. It only stores values, and it has no constructor apart from Java's
 * default one. As a result, every int starts at 0 and every reference starts at null until a
 * setter runs. The update time is kept as the raw string, and nothing here parses it.
 */
package com.soltedor.hmnew.loaddata;

public class SignSettingsData {
	private int channel_type;
	private String channel_type_name;
	/**
	 * Stays null until setConfig runs, so reading getConfig().getBus_config() without a check can
	 * fail.
	 */
	private SignSettingsConfig config;
	private int contract_count;
	/**
	 * Stored as an int rather than a boolean, so callers compare the number themselves.
	 */
	private int def_flg;//是否默认业务
	private int id;
	private String name;//业务模板
	private int sequence;
	private String update_account_name;
	/**
	 * Stored as text, so any date parsing or time-zone handling is left to the caller.
	 */
	private String updated_at;

	public int getChannel_type() {
		return channel_type;
	}

	public String getChannel_type_name() {
		return channel_type_name;
	}

	public SignSettingsConfig getConfig() {
		return config;
	}

	public int getContract_count() {
		return contract_count;
	}

	public int getDef_flg() {
		return def_flg;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSequence() {
		return sequence;
	}

	public String getUpdate_account_name() {
		return update_account_name;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setChannel_type(int channel_type) {
		this.channel_type = channel_type;
	}

	public void setChannel_type_name(String channel_type_name) {
		this.channel_type_name = channel_type_name;
	}

	public void setConfig(SignSettingsConfig config) {
		this.config = config;
	}

	public void setContract_count(int contract_count) {
		this.contract_count = contract_count;
	}

	public void setDef_flg(int def_flg) {
		this.def_flg = def_flg;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setUpdate_account_name(String update_account_name) {
		this.update_account_name = update_account_name;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
}
