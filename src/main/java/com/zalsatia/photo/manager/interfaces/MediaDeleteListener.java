package com.zalsatia.photo.manager.interfaces;

/**
 * Told the index of each item once it has been deleted.
 */
public interface MediaDeleteListener {
    /**
     * Called once for each deleted item, with that item's index.
     */
    void onIndex(int index);
}
