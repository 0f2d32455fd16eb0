/*
 * Contract for objects exposing a readable and writable integer type.
 */
package com.fenralia.app.model.interfaces;

public interface IAppfacMore
{
    int getType();
    void setType(int type);
}
