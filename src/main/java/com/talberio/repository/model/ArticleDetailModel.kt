/*
 * Groups VT-typed article detail with its buttons, geographic info and push channels.
 */
package com.talberio.repository.model

data class ArticleDetailModel<VT>(
        val btn: List<ArticleDetailButtonModel>,
        val meta: ArticleDetail<VT>,
        val geographicInfo: GeographicInfo,
        val partner_info: List<PushChannel>
)
