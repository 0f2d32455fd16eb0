/*
 * Callback that receives an edit form's nullable id, title, tags and description.
 */
package com.talberio.assistantwrite.interfaces

interface EditWinSubmitListener {

    fun submit(id: String?, title: String, tags: String, description: String)

}
