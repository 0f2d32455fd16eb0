/*
 * Builds a headline that, when a goods ID is present, starts with the tip text styled by a
 * RadiusBackgroundSpan and a fixed pixel size; without one, the plain title is used. The same
 * logic has three entry points: from an ArticleItem, from a raw JSONObject, and directly onto a
 * TextView.
 */
package com.fenralia.app.model.news

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.util.RadiusBackgroundSpan
import org.json.JSONObject

/**
 * 生成文本信息并添加支付标签
 * @param tip 添加到文本头前面的内容
 * @return 添加支付标签后的内容
 */
fun ArticleItem.payTips(context: Context,tip: CharSequence, tipTextSize: Float,radius: Int) : CharSequence {
    var sb : CharSequence

    // An empty or null goodsID means no tip, so the plain title is returned, or empty text when
    // title is null.
    if (TextUtils.isEmpty(goodsID)) {
        try {
            sb = title?:""
        }catch (ex : Exception) {
            sb = ""
        }
    }else{
       // The tip comes first so that offsets 0 until tip.length mark it; e.g. tip "Pay" and title
       // "ABC" give "PayABC" with both spans on indexes 0 to 2.
       var content : SpannableStringBuilder= SpannableStringBuilder("$tip$title")

        var span1 =  RadiusBackgroundSpan(context,0xFFF49525.toInt(),Color.WHITE,radius,context.resources.getDimensionPixelSize(R.dimen.pay_mark_height))

        // tip must not be empty, because SpannableStringBuilder throws on a zero-length
        // SPAN_EXCLUSIVE_EXCLUSIVE span.
        content.setSpan(span1,0,tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // AbsoluteSizeSpan takes pixels here, and toInt() truncates, so 12.8f becomes 12 px;
        // INCLUSIVE_EXCLUSIVE lets text inserted at index 0 take the size too.
        content.setSpan(AbsoluteSizeSpan(tipTextSize.toInt()),0,tip.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        var soup : SpannableStringBuilder =  SpannableStringBuilder()
        soup.append(content)
        sb = soup
    }

    return sb
}

/**
 * 生成文本信息并添加支付标签
 * @param tip 添加到文本头前面的内容
 * @return 添加支付标签后的内容
 */
fun JSONObject.payTips(context: Context,tip: CharSequence, tipTextSize: Float,radius: Int) : CharSequence {
    var sb : CharSequence
    // An absent title key gives empty text.
    var title = optString("title","")
    // optString turns a JSON null into the text "null", so that text counts as no goods ID, just
    // like a missing or empty value.
    if ("null" != optString("goodsID") && !TextUtils.isEmpty( optString("goodsID"))) {
        var content : SpannableStringBuilder= SpannableStringBuilder("$tip$title")

        var span1 =  RadiusBackgroundSpan(context,0xFFF49525.toInt(),Color.WHITE,radius,context.resources.getDimensionPixelSize(R.dimen.pay_mark_height))

        content.setSpan(span1,0,tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(AbsoluteSizeSpan(tipTextSize.toInt()),0,tip.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        var soup : SpannableStringBuilder =  SpannableStringBuilder()
        soup.append(content)
        sb = soup

    }else{
        try {
            sb = title?:""
        }catch (ex : Exception) {
            sb = ""
        }
    }

    return sb
}

/**
 * 生成文本信息并添加支付标签
 * @param tip 添加到文本头前面的内容
 */

fun TextView.payTips(tip: CharSequence,articleItem:ArticleItem,tipTextSize: Float,radius: Int) {
    // Uses the same goodsID test and span layout as ArticleItem.payTips, but the result goes
    // straight into this view through setText.
    if (TextUtils.isEmpty(articleItem.goodsID)) {
        setText(articleItem.title)
    }else{
        var content : SpannableStringBuilder= SpannableStringBuilder("" + tip + articleItem.title)

        var span1 =  RadiusBackgroundSpan(context,0xFFF49525.toInt(),Color.WHITE,radius,context.resources.getDimensionPixelSize(R.dimen.pay_mark_height))

        content.setSpan(span1,0,tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(AbsoluteSizeSpan(tipTextSize.toInt()),0,tip.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        var soup : SpannableStringBuilder =  SpannableStringBuilder()
        soup.append(content)
        var sb = soup

        setText(sb)
    }

}
