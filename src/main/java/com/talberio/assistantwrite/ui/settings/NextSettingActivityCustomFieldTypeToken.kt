/*
 * Gives Gson the full nested generic type needed to parse a custom-field response.
 */
package com.talberio.assistantwrite.ui.settings

import com.talberio.assistantwrite.bean.CustomField
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the type argument readable at runtime despite erasure.
 */
class NextSettingActivityCustomFieldTypeToken : TypeToken<ResponseMessage<Meta<CustomField>>>() {
}
