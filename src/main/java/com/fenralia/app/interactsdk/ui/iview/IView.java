/*
 * Empty marker interface that view contracts such as InteractDataIView extend.
 */
package com.fenralia.app.interactsdk.ui.iview;

public interface IView {


}
