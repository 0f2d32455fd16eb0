/*
 * Contract for one parsed XML attribute of a view: its name, raw value, resource type, entry name
 * and id, plus updateAttribute, which applies it to a view.
 */
package com.google.android.factory2.model;

import android.content.Context;
import android.view.View;

public interface IAttribute {

    /**
     * Resolves the raw value to a resource id; Attribute returns 0 when none is found.
     */
    int getAttributeId(Context context);

    String getAttributeName();

    void    setAttributeName(String attrName);

    String  getAttributeValue();

    void  setAttributeValue(String attrValue);

    String  getAttributeType();

    void    setAttributeType(String attrType);

    String  getAttributeRefName();

    void    setAttributeRefName(String attributeRefName);

    int getAttributeRefResId();

    void    setAttributeRefResId(int attributeResId);

    void updateAttribute(View view);

}
