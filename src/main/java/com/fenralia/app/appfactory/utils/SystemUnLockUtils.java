/*
 * Declares an empty utility class with no fields or methods.
 */
package com.fenralia.app.appfactory.utils;

public class SystemUnLockUtils {

}
