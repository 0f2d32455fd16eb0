package com.umeng.message.push;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int umeng_union_close = 2131232803;

    public static final int umeng_union_mark = 2131232804;

    private drawable() {}
  }

  public static final class id {
    public static final int notification_bar_image = 2131364179;

    public static final int u_push_notification_banner_image = 2131365921;

    public static final int u_push_notification_content = 2131365922;

    public static final int u_push_notification_icon = 2131365923;

    public static final int u_push_notification_title = 2131365924;

    public static final int u_push_notification_top = 2131365925;

    private id() {}
  }

  public static final class layout {
    public static final int upush_bar_image_notification = 2131559853;

    public static final int upush_notification_banner = 2131559855;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131951798;

    private string() {}
  }

  public static final class style {
    public static final int UPushNotifyActivity = 2132017832;

    private style() {}
  }
}
