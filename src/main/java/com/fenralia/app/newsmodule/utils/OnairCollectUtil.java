/*
 * Declares no fields or methods, so it carries no behavior.
 */
package com.fenralia.app.newsmodule.utils;

public class OnairCollectUtil {

}
