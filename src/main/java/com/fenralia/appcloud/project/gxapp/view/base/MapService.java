/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenralia.appcloud.project.gxapp.view.base;

public class MapService {
}
