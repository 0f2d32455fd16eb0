/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.fenralia.app.appfactory.service;

public class PushService {
}
