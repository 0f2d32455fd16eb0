/*
 * Event carrying a catalog item payload, with the ad position id as a separate public field.
 */
package com.fenralia.app.model.eventbus.event;

import com.fenralia.app.model.news.CatalogItem;

/**
 * @description AFP 广告 频道更多 子栏目数据
 */
public class AfpCatalogEventInvoke extends BaseEvent<CatalogItem> {
    public String positionId;



    public AfpCatalogEventInvoke(Object type) {
        super(type);
    }
}
