/* Stand-in for the Baidu wallet SDK's CardData (not served): the bank cards bound to the wallet. */
package com.baidu.wallet.base.datamodel;

import android.text.TextUtils;

import java.io.Serializable;

public class CardData {
    private CardData() {
    }

    public static class BondCard implements Serializable {
        public String bank_name;
        /** 1 is a credit card, anything else a debit card. */
        public int card_type;
        public String account_no;
        public String channel_activity_id;
        /** "1" when paying with this card needs an SMS code. */
        public String need_sms_code;
        /** "1" when the card's information is complete. */
        public String is_completed;

        public boolean payNeedSmsCode() {
            return "1".equals(need_sms_code);
        }

        public boolean isCompled() {
            return TextUtils.isEmpty(is_completed) || "1".equals(is_completed);
        }
    }
}
