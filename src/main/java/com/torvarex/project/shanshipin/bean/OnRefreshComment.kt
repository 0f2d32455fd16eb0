/*
 * Plain class holding a nullable id and uuid; equality is by identity.
 */
package com.torvarex.project.shanshipin.bean

class OnRefreshComment(val id: String?, val uuid: String?)
