/*
 * Event carrying ad results for an ad position, with the position id held alongside the payload.
 */
package com.fenralia.app.model.eventbus.event;

import com.fenralia.app.admode.IAdResults;

/**
 * @description AFP 广告 频道更多 子栏目数据
 */
public class AfpCatalogEventResult extends BaseEvent<IAdResults> {
    public String positionId;

    public AfpCatalogEventResult(Object type) {
        super(type);
    }
}
