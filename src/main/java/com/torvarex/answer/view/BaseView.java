/*
 * Contract for showing or hiding loading messages, showing toasts, and exposing a Context.
 */
package com.torvarex.answer.view;

import android.content.Context;

public interface BaseView {

	void showLoading();

	void showToast(String message);

	void showLoading(String message);

	void hideLoading();

	Context getContext();
}
