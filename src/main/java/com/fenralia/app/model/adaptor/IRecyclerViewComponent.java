/*
 * Recycler item contract: component or article flags, a view type, and the component model.
 */
package com.fenralia.app.model.adaptor;

import com.fenralia.app.model.component.ComponentItem;

public interface IRecyclerViewComponent {
    public boolean isComponent();

    public boolean isArticleItem();
    public int getItemType();
    public ComponentItem getComponentModel();
}
