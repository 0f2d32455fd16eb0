package com.talberio.repository.model

/**
 * 用户基本信息
 */
data class UserDetail(
    val attentionNumber: Int,
    val authorIconUrl: String,
    val backgroundImageUrl: String,
    val description: String,
    val dynamicNumber: Int,
    val fansNumber: Int,
    val hasAttention: Boolean,
    val mobile: String,
    val personHomePageUrl: String,
    val relationId: String,
    val relationStatus: String,
    val roleList: String,
    val tenantId: String,
    val userAccount: String,
    val userId: String,
    val userImage: String,
    val userName: String,
    val userNickName: String,
    val userShareUrl: String,
    val attribute_realPhone: String,
    val attribute_authorEmail: String,
    val attribute_address: String,
    val attribute_idCard: String,
    val attribute_companyName: String,
    val attribute_authorTypeId: String,
    val attribute_searchKeyword: String,
    val attribute_referee: String,
    val attribute_idCardPositive: String,
    val attribute_realName: String,
    val attribute_checkProve: String,
    val attribute_creditCode: String,
    val attribute_authorTagId: String,
    val attribute_companyAddress: String,
    val attribute_status: String,
    val attribute_depiction: String,
    val attribute_messageUserId: String,
    val attribute_defaultCatalog: String?
)
