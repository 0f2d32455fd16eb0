/*
 * Describes one node in a catalog tree: id, parentId, treeLevel, an Int isLeaf, plus name, code,
 * logo and url.
 */
package com.talberio.repository.model

data class Catalog(
        val code: String,
        val id: Long,
        val isLeaf: Int,
        val logo: String,
        val name: String,
        val parentId: Int,
        val treeLevel: Int,
        val type: Int,
        val url: String
)
