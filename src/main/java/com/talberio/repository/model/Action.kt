/*
 * Mutable content and action pair with an integer style that defaults to 3.
 */
package com.talberio.repository.model

class Action(
  var content: String = "",
  var action: String = "",
  var style: Int = 3
)
