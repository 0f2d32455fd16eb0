/*
 * Response envelope whose paged data payload is a list of AnswerListEntity replies.
 */
package com.torvarex.answer.entity;

import java.util.List;

public class AnswerListEntityResult extends DataResultModel<List<AnswerListEntity>> {

}
