/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.fenralia.app.model.news;

public interface ComponenInterFace {
}
