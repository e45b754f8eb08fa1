/*
 * Groups the base, business and extension information into the single object that
 * LivenessPkgBuilder.addText serializes to JSON as the package's text entry. The Builder only
 * collects the three parts and passes them to the constructor; any part left unset is null.
 */
package com.welvarex.sdk.compress;

public class LivenessTextPkg {
	private BaseInfo baseInfo;
	private BizInfo bizInfo;
	private ExtendInfo extendInfo;
	
	public LivenessTextPkg(BaseInfo baseInfo, BizInfo bizInfo, ExtendInfo extendInfo) {
		this.baseInfo = baseInfo;
		this.bizInfo = bizInfo;
		this.extendInfo = extendInfo;
	}
	
	public static class Builder {
		private BaseInfo baseInfo;
		private BizInfo bizInfo;
		private ExtendInfo extendInfo;
		
		public Builder setBaseInfo(BaseInfo baseInfo) {
			this.baseInfo = baseInfo;
			return this;
		}
		
		public Builder setBizInfo(BizInfo bizInfo) {
			this.bizInfo = bizInfo;
			return this;
		}
		
		public Builder setExtendInfo(ExtendInfo extendInfo) {
			this.extendInfo = extendInfo;
			return this;
		}
		
		public LivenessTextPkg build() {
			return new LivenessTextPkg(baseInfo, bizInfo, extendInfo);
		}
	}
}
