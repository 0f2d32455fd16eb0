/*
 * Fixes the generic detail result's payload type to InteractionReplyContentDtoList and adds no
 * members.
 */
package com.dralania.model.reply;

import com.dralania.model.ApiDetailResult;
import com.dralania.model.detail.InteractionReplyContentDtoList;

public class ReplySubDataResult extends ApiDetailResult<InteractionReplyContentDtoList> {
}
