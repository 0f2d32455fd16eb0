/*
 * Response envelope used where the data payload is typed as a String.
 */
package com.torvarex.answer.entity;

public class EmptyResult extends DataResultModel<String> {

}
