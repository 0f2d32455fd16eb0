/*
 * Declares an empty class that carries no fields or methods.
 */
package com.dralania.model.list;

public class PoliticsTypeListItem{
}
