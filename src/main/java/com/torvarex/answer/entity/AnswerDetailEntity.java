/*
 * Plain data holder for one answer detail entry: author display fields, content, praise and
 * concern flags, and counts already formatted as strings.
 */
package com.torvarex.answer.entity;

public class AnswerDetailEntity {

    public int id;
    public int relaId;
    public String nickName;
    public String avatar;
    public String content;
    public boolean isPraise;
    public boolean isConcern;
    public String praiseCount_format;
    public String commentCount_format;
}
