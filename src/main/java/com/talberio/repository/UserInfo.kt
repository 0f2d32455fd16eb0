/*
 * Bundles a UserDetail, a bg_img string and an ImInfo that may be null.
 */
package com.talberio.repository

import com.talberio.repository.model.UserDetail

data class UserInfo(val meta: UserDetail, val bg_img: String, val im_info: ImInfo?)
