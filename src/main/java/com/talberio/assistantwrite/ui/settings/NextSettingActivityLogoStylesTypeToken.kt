/*
 * Gives Gson the full nested generic type needed to parse a logo-style list response.
 */
package com.talberio.assistantwrite.ui.settings

import com.talberio.assistantwrite.bean.LogoStyle
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage
import com.google.gson.reflect.TypeToken

/**
 * Here Meta wraps a List, unlike the single CustomField in the sibling token.
 */
class NextSettingActivityLogoStylesTypeToken : TypeToken<ResponseMessage<Meta<List<LogoStyle>>>>() {
}
