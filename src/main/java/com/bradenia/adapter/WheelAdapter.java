package com.bradenia.adapter;

/**
 * The items of a WheelViewX: their count, the item at a position and the position of an item.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
