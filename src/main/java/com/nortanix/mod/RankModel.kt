/*
 * Nullable string fields for one ranking entry: avatar, group, id, nickname, points.
 */
package com.nortanix.mod

class RankModel(val avatar: String?,val groupname: String?,val id: String?,val nickName: String?,val studyintegral: String?) {

}
