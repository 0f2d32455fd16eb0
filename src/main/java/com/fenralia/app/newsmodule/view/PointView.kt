/*
 * Holds one poster region: corners, a numeric kind and its content.
 */
package com.fenralia.app.newsmodule.view

import android.graphics.Point

public class PointView(var tlP: Point, var brP: Point, var type: Int, var value: Any)
