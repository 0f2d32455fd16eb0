/*
 * Subclasses JCommonService without adding any behavior.
 */
package com.fenralia.app.msgpush

import cn.jpush.android.service.JCommonService

class XService : JCommonService()
