/*
 * Carries the chosen catalog, or null, to EventBus subscribers.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

class BLCatalogEvent(val catalog: Catalog?)
