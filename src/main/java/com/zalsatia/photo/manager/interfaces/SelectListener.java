package com.zalsatia.photo.manager.interfaces;

/**
 * Told the number of items selected after each change.
 */
public interface SelectListener {
    /**
     * numb is the total selected after the change, not the difference.
     */
    void onSelectNumber(int numb);
}
