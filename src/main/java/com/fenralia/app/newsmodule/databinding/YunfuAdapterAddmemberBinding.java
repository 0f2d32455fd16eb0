/*
 * Exposes the three views of layout yunfu_adapter_addmember (two ImageViews and a TextView) as
 * final fields. It also offers static factories that inflate that layout or build a binding over a
 * view tree already made from it. Overloads without a component read DataBindingUtil's default
 * component and delegate to the deprecated ones, which do the work through inflateInternal or
 * bind. The fields are set only in the constructor, which YunfuAdapterAddmemberBindingImpl calls
 * with views it looks up by id.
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

public abstract class YunfuAdapterAddmemberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chooseMark;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView userIcon;

  /**
   * Views arrive in alphabetical order of field name, and the subclass maps its array slots onto
   * that order.
   */
  protected YunfuAdapterAddmemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView chooseMark, TextView nickName, ImageView userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseMark = chooseMark;
    this.nickName = nickName;
    this.userIcon = userIcon;
  }

  @NonNull
  public static YunfuAdapterAddmemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; either way the four-argument overload performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_adapter_addmember, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static YunfuAdapterAddmemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false gives the root element proper layout parameters
    // without adding it, leaving attachment to the caller.
    return ViewDataBinding.<YunfuAdapterAddmemberBinding>inflateInternal(inflater, R.layout.yunfu_adapter_addmember, root, attachToRoot, component);
  }

  @NonNull
  public static YunfuAdapterAddmemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_adapter_addmember, null, false, component)
   */
  @NonNull
  @Deprecated
  public static YunfuAdapterAddmemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflater drops the root element's layout_ attributes and the tree stays
    // detached.
    return ViewDataBinding.<YunfuAdapterAddmemberBinding>inflateInternal(inflater, R.layout.yunfu_adapter_addmember, null, false, component);
  }

  public static YunfuAdapterAddmemberBinding bind(@NonNull View view) {
    // Nothing is inflated; use this when the view tree already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static YunfuAdapterAddmemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view.
    return (YunfuAdapterAddmemberBinding)bind(component, view, R.layout.yunfu_adapter_addmember);
  }
}
