/*
 * Holds one invitation history row, filled by Gson through its field names.
 */
package com.fenralia.app.appfactory.activity.invite

class InviteHisMeta(var dateTime: String?, var invitNum: String?)
