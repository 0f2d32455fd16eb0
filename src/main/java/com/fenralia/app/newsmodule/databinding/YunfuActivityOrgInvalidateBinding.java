/*
 * Holds final references to the views of layout yunfu_activity_org_invalidate: two ViewStubProxy
 * wrappers for deferred sections and three TextViews. It also provides static factories that
 * produce such a binding, either by inflating the layout or by binding a view tree already built
 * from it. Overloads without a component fetch DataBindingUtil's default component and pass it to
 * the deprecated overloads, which call inflateInternal or bind. The fields are assigned once, in
 * the constructor that YunfuActivityOrgInvalidateBindingImpl calls with the views it finds.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.fenralia.app.newsmodule.R;

public abstract class YunfuActivityOrgInvalidateBinding extends ViewDataBinding {
  /**
   * Wraps a ViewStub, so the section's views and their binding exist only after the stub has been
   * inflated; check the proxy before touching them.
   */
  @NonNull
  public final ViewStubProxy adminMsgInfo;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView hadAgree;

  @NonNull
  public final ViewStubProxy normalMsgInfo;

  @NonNull
  public final TextView refuse;

  /**
   * _localFieldCount tells the base class how many observable fields to watch; the subclass passes
   * 0.
   */
  protected YunfuActivityOrgInvalidateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy adminMsgInfo, TextView agree, TextView hadAgree,
      ViewStubProxy normalMsgInfo, TextView refuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminMsgInfo = adminMsgInfo;
    this.agree = agree;
    this.hadAgree = hadAgree;
    this.normalMsgInfo = normalMsgInfo;
    this.refuse = refuse;
  }

  @NonNull
  public static YunfuActivityOrgInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was set; either way the four-argument overload
    // does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_activity_org_invalidate, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static YunfuActivityOrgInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the root element; with attachToRoot true, the new tree
    // is also added to root.
    return ViewDataBinding.<YunfuActivityOrgInvalidateBinding>inflateInternal(inflater, R.layout.yunfu_activity_org_invalidate, root, attachToRoot, component);
  }

  @NonNull
  public static YunfuActivityOrgInvalidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_activity_org_invalidate, null, false, component)
   */
  @NonNull
  @Deprecated
  public static YunfuActivityOrgInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated tree detached, so the caller must add getRoot() to
    // a parent itself, and the inflater drops the root element's layout_ attributes.
    return ViewDataBinding.<YunfuActivityOrgInvalidateBinding>inflateInternal(inflater, R.layout.yunfu_activity_org_invalidate, null, false, component);
  }

  public static YunfuActivityOrgInvalidateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static YunfuActivityOrgInvalidateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Nothing is inflated here; the view must already hold a tree built from
    // yunfu_activity_org_invalidate, whose layout id selects the binding to create.
    return (YunfuActivityOrgInvalidateBinding)bind(component, view, R.layout.yunfu_activity_org_invalidate);
  }
}
