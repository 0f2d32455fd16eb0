package com.fenralia.app.newsmodule.fragment.ugc.mod

/**
 * Answer of "api/content/cms-catalog-list": the topics are in data.meta.
 */
class CmsCatalogListResult {
    /**
     * Starts empty, so an answer without these keys leaves an empty list rather than null.
     */
    var data: Data = Data()

    class Data {
        var meta: MutableList<CmsCatalog> = mutableListOf()
    }
}
