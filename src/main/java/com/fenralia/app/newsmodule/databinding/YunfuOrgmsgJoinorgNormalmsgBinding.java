/*
 * Holds final references to the three id-bearing views of layout yunfu_orgmsg_joinorg_normalmsg (a
 * plain View and two TextViews). Static factories either inflate that layout or bind a view tree
 * already built from it. Overloads without a component read DataBindingUtil's default component
 * and delegate to the deprecated overloads, which do the work through inflateInternal or bind. The
 * fields are set only in the constructor.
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

import com.fenralia.app.newsmodule.R;

public abstract class YunfuOrgmsgJoinorgNormalmsgBinding extends ViewDataBinding {
  @NonNull
  public final View orgCircle;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final TextView statusText;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for this binding.
   */
  protected YunfuOrgmsgJoinorgNormalmsgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View orgCircle, TextView orgName, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orgCircle = orgCircle;
    this.orgName = orgName;
    this.statusText = statusText;
  }

  @NonNull
  public static YunfuOrgmsgJoinorgNormalmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the four-argument overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_orgmsg_joinorg_normalmsg, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static YunfuOrgmsgJoinorgNormalmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the root element; with attachToRoot true, the new tree
    // is also added to root.
    return ViewDataBinding.<YunfuOrgmsgJoinorgNormalmsgBinding>inflateInternal(inflater, R.layout.yunfu_orgmsg_joinorg_normalmsg, root, attachToRoot, component);
  }

  @NonNull
  public static YunfuOrgmsgJoinorgNormalmsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_orgmsg_joinorg_normalmsg, null, false, component)
   */
  @NonNull
  @Deprecated
  public static YunfuOrgmsgJoinorgNormalmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree stays detached and its root element's layout_ attributes are
    // dropped.
    return ViewDataBinding.<YunfuOrgmsgJoinorgNormalmsgBinding>inflateInternal(inflater, R.layout.yunfu_orgmsg_joinorg_normalmsg, null, false, component);
  }

  public static YunfuOrgmsgJoinorgNormalmsgBinding bind(@NonNull View view) {
    // Nothing is inflated; the view must already hold this layout's tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static YunfuOrgmsgJoinorgNormalmsgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create, and the cast narrows it to this
    // type.
    return (YunfuOrgmsgJoinorgNormalmsgBinding)bind(component, view, R.layout.yunfu_orgmsg_joinorg_normalmsg);
  }
}
