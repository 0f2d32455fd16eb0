/*
 * Contract for binding a holder's child views from its layout.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

public interface  ICMSStyleView {
     void getView();
}
