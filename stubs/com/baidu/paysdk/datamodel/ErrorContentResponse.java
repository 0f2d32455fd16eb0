/* Stand-in for the Baidu wallet SDK's ErrorContentResponse (not served): details of a refusal. */
package com.baidu.paysdk.datamodel;

import java.io.Serializable;

public class ErrorContentResponse implements Serializable {
    /** "1" when the payer may pay with an SMS code instead of the password. */
    public String use_vcode_to_pay;
}
