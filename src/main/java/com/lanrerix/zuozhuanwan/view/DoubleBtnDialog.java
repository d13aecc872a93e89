/*
 * Builds a dialog with a message and two labelled buttons. The Builder collects the message, the
 * two labels and a DialogInterface listener for each button. create() inflates dialog_double_btn,
 * fills it in and wires each button to call its listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. create() does not show the dialog, and neither button dismisses it by itself.
 */
package com.lanrerix.zuozhuanwan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;

/**
 * 带确定和取消两个按钮的提示框，用 Builder 创建
 */
public class DoubleBtnDialog extends Dialog {

	public DoubleBtnDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the Builder so calls can be chained; a field that is never set stays
	 * null and is passed to setText as is.
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * The listeners receive the dialog itself, so they can dismiss it.
		 */
		public DoubleBtnDialog create() {
			// The layout is inflated without a parent and is attached to the dialog by
			// setContentView at the end.
			final DoubleBtnDialog dialog = new DoubleBtnDialog(context, R.style.progress);
			View layout = View.inflate(context, R.layout.dialog_double_btn, null);
			((TextView) layout.findViewById(R.id.dialog_double_btn_message)).setText(message);
			Button positive = (Button) layout.findViewById(R.id.dialog_double_btn_positive);
			Button negative = (Button) layout.findViewById(R.id.dialog_double_btn_negative);
			positive.setText(positiveButtonText);
			negative.setText(negativeButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so both setPositiveButton and
					// setNegativeButton must have supplied a listener before either button can be
					// clicked.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
