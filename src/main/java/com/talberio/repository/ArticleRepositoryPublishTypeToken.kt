/*
 * Lets Gson parse a ResponseMessage<Void> response, which carries no payload.
 */
package com.talberio.repository

import com.talberio.repository.model.ResponseMessage
import com.google.gson.reflect.TypeToken

class ArticleRepositoryPublishTypeToken : TypeToken<ResponseMessage<Void>>()
