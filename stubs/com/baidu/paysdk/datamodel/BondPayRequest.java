/* Stand-in for the Baidu wallet SDK's BondPayRequest (not served): paying with a bound card. */
package com.baidu.paysdk.datamodel;

import com.baidu.wallet.base.datamodel.CardData;

import java.io.Serializable;

public class BondPayRequest implements Serializable {
    public CardData.BondCard mBondCard;

    public String getRequestId() {
        return "key_bond_pay_request";
    }
}
