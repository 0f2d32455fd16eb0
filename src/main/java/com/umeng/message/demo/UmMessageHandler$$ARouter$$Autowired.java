/*
 * Fills UmMessageHandler's handler field: inject fetches ARouter's serialization service, casts
 * the target, and assigns the object ARouter builds for the push-handler route, cast to
 * IUmPushHandler. A target of any other class throws ClassCastException.
 */
package com.umeng.message.demo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.jgpush.IUmPushHandler;

public class UmMessageHandler$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UmMessageHandler substitute = (UmMessageHandler)target;
    substitute.umPushHandler = (IUmPushHandler) ARouter.getInstance().build("/chinamclound/pushhandler").navigation();
  }
}
