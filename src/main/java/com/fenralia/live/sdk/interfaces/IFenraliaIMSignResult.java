/*
 * Callback pair for an IM signing request: getImSignResult receives the sign string on success,
 * and getImSignError receives an error message otherwise.
 */
package com.fenralia.live.sdk.interfaces;

public interface IFenraliaIMSignResult {
    void getImSignResult(String sign);

    void getImSignError(String errMsg);
}
