/*
 * Provides final references to the four views of layout yunfu_adapter_msghome_orgmsg (an ImageView
 * and three TextViews). Static factories produce a binding by inflating that layout or by binding
 * a view tree already built from it. Each overload lacking a component looks up DataBindingUtil's
 * default component and calls the matching deprecated overload, which does the work through
 * inflateInternal or bind. The constructor, invoked by YunfuAdapterMsghomeOrgmsgBindingImpl, is
 * the only place the fields are set.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public abstract class YunfuAdapterMsghomeOrgmsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final TextView unReadMsgCount;

  /**
   * _localFieldCount is the number of observable fields the base class must watch; the subclass
   * passes 0.
   */
  protected YunfuAdapterMsghomeOrgmsgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftIcon, TextView msgDate, TextView msgTitle,
      TextView unReadMsgCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.msgDate = msgDate;
    this.msgTitle = msgTitle;
    this.unReadMsgCount = unReadMsgCount;
  }

  @NonNull
  public static YunfuAdapterMsghomeOrgmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_adapter_msghome_orgmsg, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static YunfuAdapterMsghomeOrgmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the root element; with attachToRoot true, the new tree
    // is also added to root.
    return ViewDataBinding.<YunfuAdapterMsghomeOrgmsgBinding>inflateInternal(inflater, R.layout.yunfu_adapter_msghome_orgmsg, root, attachToRoot, component);
  }

  @NonNull
  public static YunfuAdapterMsghomeOrgmsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_adapter_msghome_orgmsg, null, false, component)
   */
  @NonNull
  @Deprecated
  public static YunfuAdapterMsghomeOrgmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add getRoot() somewhere, and the root
    // element's layout_ attributes are not applied.
    return ViewDataBinding.<YunfuAdapterMsghomeOrgmsgBinding>inflateInternal(inflater, R.layout.yunfu_adapter_msghome_orgmsg, null, false, component);
  }

  public static YunfuAdapterMsghomeOrgmsgBinding bind(@NonNull View view) {
    // Nothing is inflated; the view must already hold this layout's tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static YunfuAdapterMsghomeOrgmsgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding to build, and the cast returns the abstract type, so
    // callers see only the public view fields.
    return (YunfuAdapterMsghomeOrgmsgBinding)bind(component, view, R.layout.yunfu_adapter_msghome_orgmsg);
  }
}
