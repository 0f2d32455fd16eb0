/*
 * Immutable article record of id, title, logo, counts, date, status and type.
 */
package com.talberio.repository.model

data class Article (
  val id: Long,
  val logo: String,
  val commentCount: Int,
  val final_date: String,
  val hitCount: Int,
  val praiseCount: Int,
  val status: Int,
  val status_string: String,
  val title: String,
  val type: Int
)
