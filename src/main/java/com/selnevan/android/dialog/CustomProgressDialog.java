/*
 * A plain Dialog whose extra show overload sets the title and makes a bare spinner its whole
 * content before showing it.
 */
package com.selnevan.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	// Shows this dialog with a spinner, so that dismiss() closes it.
	public void show(Context context, CharSequence title, CharSequence message) {
		setTitle(title);
		setContentView(new ProgressBar(context));
		show();
	}
}
