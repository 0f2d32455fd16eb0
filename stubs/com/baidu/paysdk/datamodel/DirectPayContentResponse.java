/*
 * Stand-in for the Baidu wallet SDK's DirectPayContentResponse (not served): the payer's wallet as
 * the pay server described it (cards, balance, score).
 */
package com.baidu.paysdk.datamodel;

import android.content.Context;

import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.datamodel.CardData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DirectPayContentResponse implements Serializable {
    public CardData.BondCard[] bondCards;
    /** Usable balance, in fen. */
    public String can_balance;
    public String total_score;

    public boolean checkResponseValidity() {
        return bondCards != null || can_balance != null;
    }

    public CardData.BondCard[] getBondCards() {
        return bondCards;
    }

    /** The bound cards that are not credit cards. */
    public CardData.BondCard[] getBondDebitCards() {
        if (bondCards == null) return null;
        List<CardData.BondCard> debit = new ArrayList<>();
        for (CardData.BondCard card : bondCards) {
            if (card != null && card.card_type != 1) debit.add(card);
        }
        return debit.toArray(new CardData.BondCard[0]);
    }

    /** Makes this the current response of PayDataCache. */
    public void storeResponse(Context context) {
        PayDataCache.getInstance().setPayResponse(this);
    }
}
