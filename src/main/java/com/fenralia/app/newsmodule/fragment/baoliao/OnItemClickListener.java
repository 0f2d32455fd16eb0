/*
 * Single-method callback that receives the position of a clicked item.
 */
package com.fenralia.app.newsmodule.fragment.baoliao;

public interface OnItemClickListener {
    void onClick(int position);
}
