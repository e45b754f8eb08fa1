/*
 * Builds and shows CustomDialog message boxes with at most two buttons. All three create methods
 * end in buildDialog and supply the stock cancel and confirm labels, a null icon, or both.
 * buildDialog adds a gray cancel button and then a bright confirm button, each only if its
 * listener is non-null, and shows the dialog before returning it.
 */
package com.zenbevio.secure.widget.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenbevio.secure.res.StringRes;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

public class DialogFactory {

	/**
	 * @Title:二按钮对话框
	 * @return: CustomDialog
	 */
	public static CustomDialog createTwoButtonDialog(Context context,
			String message, final View.OnClickListener cancelListener,
			final View.OnClickListener confirmListener) {
		return createCustomButtonDialog(context, message, cancelListener,
				StringRes.cancelText, confirmListener, StringRes.confirmText);
	}

	/**
	 * @Title: 带图标的Dialog
	 * @return: CustomDialog
	 */
	public static CustomDialog createIconDialog(Context context, String message,
			final View.OnClickListener cancelListener,
			final View.OnClickListener confirmListener, Drawable icon) {
		return buildDialog(context, message, cancelListener, StringRes.cancelText,
				confirmListener, StringRes.confirmText, icon);
	}

	/**
	 * @Title: 自定义按钮文本的Dialog
	 * @return: CustomDialog
	 */
	public static CustomDialog createCustomButtonDialog(final Context context,
			String message, final View.OnClickListener cancelListener,
			String cancelText, final View.OnClickListener confirmListener,
			String confirmText) {
		return buildDialog(context, message, cancelListener, cancelText,
				confirmListener, confirmText, null);
	}

	public static CustomDialog buildDialog(final Context context,
			String message, final View.OnClickListener cancelListener,
			String cancelText, final View.OnClickListener confirmListener,
			String confirmText, Drawable icon) {
		CustomDialog dialog = new CustomDialog(context);

		if (cancelListener != null) {
			dialog.addButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelListener.onClick(v);
				}
			}, cancelText, new ButtonGray(context));
		}
		if (confirmListener != null) {
			dialog.addButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					confirmListener.onClick(v);
				}
			}, confirmText, new ButtonBright(context));
		}
		// arrangeButtons runs only when at least one button was added. If both listeners are null,
		// the dialog shows just the message and the title.
		if (confirmListener != null || cancelListener != null)
			dialog.arrangeButtons();

		dialog.setMessage(message, icon);
		// Every dialog from this factory carries the same generic title, whatever the message.
		dialog.setDialogTitle(StringRes.dialogTitle);
		// The dialog is already showing when it is returned.
		dialog.show();
		return dialog;
	}
}
