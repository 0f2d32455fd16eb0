/*
 * Plain holder for articleId, navigateId, userId and an untyped otherData value, all public and
 * unset until assigned.
 */
package com.fenralia.app.model.eventbus.mdoel;

public class InvokeNetailParam {
    public String articleId;
    public String navigateId;
    public String userId;
    public Object otherData;
}
