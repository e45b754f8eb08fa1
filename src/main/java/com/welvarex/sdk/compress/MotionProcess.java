/*
 * Wraps one motion type code for BizInfo's motion list; the Builder's code is 0 when never set.
 */
package com.welvarex.sdk.compress;

/**
 * 检测活体过程中执行的动作
 */
public class MotionProcess {
	/**
	 * 动作类别
	 */
	private int motionType;

	public MotionProcess(int motionType) {
		this.motionType = motionType;
	}

	public static class Builder {
		private int motionType;

		public Builder setMotionType(int motionType) {
			this.motionType = motionType;
			return this;
		}

		public MotionProcess build() {
			return new MotionProcess(motionType);
		}
	}
}
