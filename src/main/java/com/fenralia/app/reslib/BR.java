/*
 * Data-binding variable IDs; only _all exists, with ID 0.
 */
package com.fenralia.app.reslib;

public class BR {
  public static final int _all = 0;
}
