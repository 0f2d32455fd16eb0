/*
 * Captures the full generic type ResponseMessage<ArticleDetailModel<List<Void>>> so Gson can
 * deserialize despite erasure.
 */
package com.talberio.tools

import com.talberio.repository.model.ArticleDetailModel
import com.talberio.repository.model.ResponseMessage
import com.google.gson.reflect.TypeToken

class EditorActivityArticleDetailTypeToken : TypeToken<ResponseMessage<ArticleDetailModel<List<Void>>>>() {

}
