/*
 * Pairs two UploadFieldItem slots as a left and a right entry, so they can be handled as one unit.
 * The constructor does not check its arguments, so either side may be null.
 */
package com.soltedor.hmnew.loaddata;

public class UploadFieldItemGroup {

	UploadFieldItem leftUploadFieldItem;
	UploadFieldItem rightUploadFieldItem;

	/**
	 * The order of the arguments matters: the first becomes the left item and the second the right
	 * one.
	 */
	public UploadFieldItemGroup(UploadFieldItem leftUploadFieldItem, UploadFieldItem rightUploadFieldItem) {
		this.leftUploadFieldItem = leftUploadFieldItem;
		this.rightUploadFieldItem = rightUploadFieldItem;
	}

	public UploadFieldItem getLeftUploadFieldItem() {
		return leftUploadFieldItem;
	}

	public UploadFieldItem getRightUploadFieldItem() {
		return rightUploadFieldItem;
	}

	/**
	 * Replaces only the left slot, and the right one is left as it was.
	 */
	public void setLeftUploadFieldItem(UploadFieldItem leftUploadFieldItem) {
		this.leftUploadFieldItem = leftUploadFieldItem;
	}

	public void setRightUploadFieldItem(UploadFieldItem rightUploadFieldItem) {
		this.rightUploadFieldItem = rightUploadFieldItem;
	}
}
