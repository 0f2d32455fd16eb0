/*
 * Selectable option text with a mutable selected flag; the constructor always sets that flag,
 * overriding the false default.
 */
package com.torvarex.answer.entity;

/**
 * 反馈单个问题表现
 */

public class QuestionOption {
    public String option;
    public boolean isSelected = false;

    public QuestionOption(String option, boolean isSelected) {
        this.option = option;
        this.isSelected = isSelected;
    }
}
