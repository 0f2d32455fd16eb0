/*
 * Wraps any payload of type T under a single meta field.
 */
package com.talberio.repository.model

data class Meta<T>(
    val meta: T
)
