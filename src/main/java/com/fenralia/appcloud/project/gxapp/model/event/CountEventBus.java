/*
 * Empty marker event; its type alone identifies the message.
 */
package com.fenralia.appcloud.project.gxapp.model.event;

public class CountEventBus {
}
