/*
 * Names the DataResultModel reply type that wraps a NavigateBean.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import com.fenralia.app.model.DataResultModel;

public class NavigateResult extends DataResultModel<NavigateBean> {}
