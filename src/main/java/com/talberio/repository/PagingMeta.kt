/*
 * Pairs a generic meta payload with its Paging information.
 */
package com.talberio.repository

import com.talberio.repository.model.Paging

data class PagingMeta<T>(val meta: T, val paging: Paging)
