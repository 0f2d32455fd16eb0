/*
 * Response model that wraps paid article metadata in BaseData.
 */
package com.fenralia.app.newsmodule.pay

import com.lanmelor.details.been.BaseData
import com.lanmelor.details.been.BaseMode

class PaidArticleMode : BaseMode<BaseData<PaidMetas>>(){}
