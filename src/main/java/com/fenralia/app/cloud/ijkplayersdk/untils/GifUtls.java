/*
 * Empty class with no fields or methods.
 */
package com.fenralia.app.cloud.ijkplayersdk.untils;

public class GifUtls {
}
