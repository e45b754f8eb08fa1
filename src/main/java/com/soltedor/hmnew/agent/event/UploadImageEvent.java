/*
 * Reports an image upload to listeners, either as a success carrying the UploadImage or as an
 * error built from a code; progress and picture type are set afterwards. isInvalid treats an event
 * as unusable in any of these cases: a nonzero error code, no image, or an image whose URL or file
 * name is empty. Because of this, an error event built with code 0 is still invalid.
 */
package com.soltedor.hmnew.agent.event;

import android.text.TextUtils;

import com.soltedor.hmnew.model.UploadImage;

public class UploadImageEvent {
	private UploadImage image;
	private long progress;
	private int errorCode = 0;
	private int picType;

	public UploadImageEvent(UploadImage ui) {
		this.image = ui;
	}

	/**
	 * 错误事件
	 */
	public UploadImageEvent(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getPicType() {
		return picType;
	}

	public long getProgress() {
		return progress;
	}

	public UploadImage getImage() {
		return image;
	}

	public boolean isInvalid() {
		if (errorCode != 0) {
			return true;
		}

		if (image == null) {
			return true;
		}

		if (TextUtils.isEmpty(image.getUrl())) {
			return true;
		}

		if (TextUtils.isEmpty(image.getFile_name())) {
			return true;
		}

		return false;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	@Override
	public String toString() {
		return "UploadImageEvent{" +
				"ui=" + image +
				", progress=" + progress +
				", errorCode=" + errorCode +
				", picType=" + picType +
				'}';
	}
}
