/*
 * The boxed Boolean state is null when missing, so unboxing it needs a null check first.
 */
package com.torvarex.answer.entity;

/**
 * 点赞
 */

public class PraiseResponse {
    public Boolean state;
    public PraiseResult result;
}
