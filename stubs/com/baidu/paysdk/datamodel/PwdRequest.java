/* Stand-in for the Baidu wallet SDK's PwdRequest (not served): the wallet password step. */
package com.baidu.paysdk.datamodel;

import java.io.Serializable;

public class PwdRequest implements Serializable {
    public int mFrom;
    public int mRequestType;
    public String mPayPass;
    public String mUseVcodeToPay;

    public String getRequestId() {
        return "key_pwd_request";
    }
}
