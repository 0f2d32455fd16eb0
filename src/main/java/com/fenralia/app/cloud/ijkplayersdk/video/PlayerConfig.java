/*
 * Declares an empty class that holds no settings or behavior.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

public class PlayerConfig {
}
