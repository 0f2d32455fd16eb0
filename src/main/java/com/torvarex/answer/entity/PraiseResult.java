/*
 * Result body of a praise call, with data and message both carried as strings.
 */
package com.torvarex.answer.entity;

public class PraiseResult {
    public String data;
    public String message;
}
