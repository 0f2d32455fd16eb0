/*
 * Callback receiving a loaded PublicNumberType, or notice that loading failed.
 */
package com.lanmelor.interfaces;

import com.lanmelor.model.attentionlist.PublicNumberType;

public interface IGetSubscribeNumberTypeCallback {
    void updateNumberType(PublicNumberType numberType);

    void updateNumberTypeError();
}
