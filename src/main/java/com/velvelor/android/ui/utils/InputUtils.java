/*
 * Shows or hides the soft keyboard for one view through the system InputMethodManager.
 */
package com.velvelor.android.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

	public static void popSoftkeyboard(Context ctx, View view, boolean isOpen) {
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isOpen) {
			// Focus is requested first because the keyboard is shown for the focused view.
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);// SHOW_FORCED
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
