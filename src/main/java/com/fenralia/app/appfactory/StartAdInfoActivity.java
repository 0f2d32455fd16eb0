/*
 * Web page screen that always reports RESULT_OK to its caller when finishing.
 */
package com.fenralia.app.appfactory;

import com.fenralia.app.newsmodule.activity.WebViewPageActivity;

public class StartAdInfoActivity extends WebViewPageActivity {

	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
}
