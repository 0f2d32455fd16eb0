/*
 * Response envelope whose paged data payload is a list of AnswerDetailEntity entries.
 */
package com.torvarex.answer.entity;

import java.util.ArrayList;

public class AnswerDetailEntityResult extends DataResultModel<ArrayList<AnswerDetailEntity>> {


}
