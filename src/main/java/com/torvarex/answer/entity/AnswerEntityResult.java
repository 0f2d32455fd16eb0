/*
 * Response envelope whose paged data payload is a list of AnswerEntity rows.
 */
package com.torvarex.answer.entity;

import java.util.List;

public class AnswerEntityResult extends DataResultModel<List<AnswerEntity>> {

}
