/*
 * Holds the state every attribute model shares: the XML name and raw value, plus the resource
 * type, entry name and id that Factory2Impl fills in once the value resolves to a resource.
 * Subclasses supply only updateAttribute.
 */
package com.google.android.factory2.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.factory2.utils.FactoryTools;

public abstract class Attribute implements IAttribute {

    public  enum AttributeTypeEnum{
        layout,drawable,mipmap,menu,raw,anim,string,style,
        styleable,integer,id,dimen,color,bool,attr
    }

    /**
     * These are the attribute names Factory2Impl watches. Its constructor copies each name into
     * needCheckedAttributes, and createAttribute maps each one to a subclass, so each constant
     * must match the XML attribute name exactly.
     */
    public enum AttributeNameEnum{
        textSize,background,padding,layout_margin
    }
    private String attributeName;
    private String attributeValue;
    private String attributeType;
    private String attributeRefName;
    private int attributeRefResId;

    @Override
    public int getAttributeId(Context context) {
        // A reference read from a compiled AttributeSet looks like @ followed by a decimal id, so
        // "@123" gives 123.
        if (!TextUtils.isEmpty(attributeValue) && attributeValue.startsWith("@")) {
            try {
                String resIdStr = attributeValue.substring(1);
                return Integer.parseInt(resIdStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                // If the text after @ is not a number, fall back to a lookup by the stored ref
                // name and type. Values that do not start with @, such as 14sp, end at return 0.
                if (null != context && !TextUtils.isEmpty(attributeRefName) && !TextUtils.isEmpty(attributeType)) {
                    return FactoryTools.getResId(context, attributeRefName, attributeType);
                }
            }
        }
        return 0;
    }

    @Override
    public String getAttributeName() {
        return this.attributeName;
    }

    @Override
    public void setAttributeName(String attrName) {
        this.attributeName = attrName;
    }

    @Override
    public String getAttributeValue() {
        return this.attributeValue;
    }

    @Override
    public void setAttributeValue(String attrValue) {
        this.attributeValue = attrValue;
    }

    @Override
    public String getAttributeType() {
        return this.attributeType;
    }

    @Override
    public void setAttributeType(String attrType) {
        this.attributeType = attrType;
    }

    @Override
    public String getAttributeRefName() {
        return this.attributeRefName;
    }

    @Override
    public void setAttributeRefName(String attributeRefName) {
       this.attributeRefName = attributeRefName;
    }

    @Override
    public int getAttributeRefResId() {
        return this.attributeRefResId;
    }

    @Override
    public void setAttributeRefResId(int attributeResId) {
        this.attributeRefResId = attributeResId;
    }

}
