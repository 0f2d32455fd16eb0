/*
 * Captures the full generic type ResponseMessage<Meta<Article>> in a subclass so Gson can read it
 * when parsing.
 */
package com.talberio.repository

import com.talberio.repository.model.Article
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage
import com.google.gson.reflect.TypeToken

class ArticleRepositorySaveParamsTypeToken : TypeToken<ResponseMessage<Meta<Article>>>()
