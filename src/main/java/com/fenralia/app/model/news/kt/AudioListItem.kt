/*
 * Plain mutable record whose fields start at 0 or empty text, and prop1 at null.
 */
package com.fenralia.app.model.news.kt

class AudioListItem {
 var  id = 0
 var  name = ""
 var  prop1 : String? = null
 var  logo = ""
 var  url = ""
 var  InnerCode = ""
 var  site_id = 0
 var  type = 0
}
