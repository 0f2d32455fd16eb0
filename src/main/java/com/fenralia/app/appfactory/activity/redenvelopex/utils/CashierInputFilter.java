/*
 * Restricts what is typed into an amount field to digits and at most one point. It allows at most
 * two decimal places, no digit after a lone leading "0", and no value above Integer.MAX_VALUE.
 * Android calls filter for each edit. Returning "" drops inserted text, and a rejected replacement
 * returns the replaced part of dest so it stays in place. Accepted input returns the replaced part
 * of dest followed by the new text, which for a plain insertion (dstart equals dend) is just the
 * typed text.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    Pattern mPattern;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    //小数点后的位数
    private static final int POINTER_LENGTH = 2;

    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        //只能输入数字和小数点
        String regex = "([0-9]|\\.)*";
        mPattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String value = source.toString();
        String targetStr = dest.toString();

        //首先判断内容是否为空
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        //利用正则匹配，只能输入数字和点，所以首先判断第一个输入对象是否为非“.”或者0~9的字符串
        Matcher matcher = mPattern.matcher(source);
        //根据初始内容中是否包含"."将内容大致分为两组
        if (targetStr.contains(POINTER)) {
            //根据正则表达式，如果不是数字和点，则不允许输入
            if (!matcher.matches()) {
                return "";
            }
            //已有小数点时，不允许再输入小数点
            if (POINTER.equals(source.toString())) {
                return "";
            }
            //如果小数位超过限制，则保持原内容
            if ((dend - targetStr.indexOf(POINTER)) > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
            //如果源内容包含小数点，且目标内容长度为0，则不允许输入，也就是对于 “.00”这类的不允许输入
            if (POINTER.equals(source.toString()) && TextUtils.isEmpty(targetStr)) {
                return "";
            }
            //如果源内容不包含小数点，且目标内容为"0"，则不允许继续输入
            if (!POINTER.equals(source.toString()) && ZERO.equals(targetStr)) {
                return "";
            }
        }
        //如果输入内容后大于某一值，则不允许继续输入
        try {
            // The check appends the new text to the end of dest whatever the cursor position. For
            // example, "99" plus "9" is parsed as 999, and text that doesn't parse keeps the
            // original content.
            if (Double.parseDouble(targetStr + value) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        //将光标处的文本进行替换
        return dest.subSequence(dstart, dend) + value;
    }
}
