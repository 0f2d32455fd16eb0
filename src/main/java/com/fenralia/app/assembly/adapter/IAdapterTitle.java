/*
 * Supplies a CharSequence title; the adapter keeps such objects in titleList.
 */
package com.fenralia.app.assembly.adapter;

public interface IAdapterTitle {
    CharSequence getTitle();
}
