/*
 * Builds one signer entry from a JSON object: whether it signs automatically, its id, keywords,
 * sign role and template id. Its only outside use shown here is toString.
 */
package com.soltedor.hmnew.loaddata;

import org.json.JSONObject;

class SignerInfoItem {
	boolean auto_sign;
	String id;
	String keywords;
	String sign_role;
	Object template_id;

	public SignerInfoItem(JSONObject payload) {
		// optBoolean gives false when the key is missing or cannot be read as a boolean.
		this.auto_sign = payload.optBoolean("auto_sign");
		this.id = payload.optString("id");
		this.keywords = payload.optString("keywords");
		this.sign_role = payload.optString("sign_role");
		// opt keeps whatever JSON type the payload holds, and it gives null when the key is
		// absent, so template_id is typed as Object.
		this.template_id = payload.opt("template_id");
	}

	@Override
	public String toString() {
		return "SignerInfoItem{" + "auto_sign=" + auto_sign + ", id='" + id + '\'' + ", keywords='" + keywords + '\'' + ", sign_role='" + sign_role + '\'' + ", template_id=" + template_id + '}';
	}
}
