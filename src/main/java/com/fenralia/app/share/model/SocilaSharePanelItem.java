/*
 * Declares an empty model type with no fields or methods.
 */
package com.fenralia.app.share.model;

public class SocilaSharePanelItem {
}
