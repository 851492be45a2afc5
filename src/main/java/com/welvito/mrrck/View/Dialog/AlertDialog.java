package com.welvito.mrrck.View.Dialog;

import android.content.Context;

/**
 * The app's alert dialog; built through its Builder like the platform one.
 */
public class AlertDialog {

	private AlertDialog() {
	}

	public static class Builder extends android.app.AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
