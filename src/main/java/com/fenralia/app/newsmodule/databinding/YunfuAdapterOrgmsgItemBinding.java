/*
 * Gives typed, final access to the twelve id-bearing views of layout yunfu_adapter_orgmsg_item, a
 * mix of TextViews, plain Views, an ImageView and a LinearLayout. Static factories build a binding
 * by inflating that layout or by binding a view tree made from it. Overloads without a component
 * pull DataBindingUtil's default component and delegate to the deprecated overloads, which do the
 * work through inflateInternal or bind. All fields are set once, in the constructor that
 * YunfuAdapterOrgmsgItemBindingImpl calls.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public abstract class YunfuAdapterOrgmsgItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView agree;

  /**
   * Typed only as View, so callers can change visibility or background but need a cast for
   * anything more specific.
   */
  @NonNull
  public final View agreeCircle;

  @NonNull
  public final TextView agreeDate;

  @NonNull
  public final View applyCircle;

  @NonNull
  public final TextView applyDate;

  @NonNull
  public final View line;

  @NonNull
  public final View readMsgIcon;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userInfo;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  /**
   * The field is camel case, while its id in the layout is vertical_line, as the subclass's id map
   * shows.
   */
  @NonNull
  public final TextView verticalLine;

  /**
   * Twelve views arrive in alphabetical order of field name, and the subclass must match that
   * order when it picks slots; swapping two arguments of the same type would compile yet wire the
   * wrong view.
   */
  protected YunfuAdapterOrgmsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agree, View agreeCircle, TextView agreeDate, View applyCircle, TextView applyDate,
      View line, View readMsgIcon, ImageView userIcon, TextView userInfo,
      LinearLayout userInfoLayout, TextView userName, TextView verticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agree = agree;
    this.agreeCircle = agreeCircle;
    this.agreeDate = agreeDate;
    this.applyCircle = applyCircle;
    this.applyDate = applyDate;
    this.line = line;
    this.readMsgIcon = readMsgIcon;
    this.userIcon = userIcon;
    this.userInfo = userInfo;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
    this.verticalLine = verticalLine;
  }

  @NonNull
  public static YunfuAdapterOrgmsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the four-argument overload does the inflating either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_adapter_orgmsg_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static YunfuAdapterOrgmsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the root element; with attachToRoot true, the new tree
    // is also added to root.
    return ViewDataBinding.<YunfuAdapterOrgmsgItemBinding>inflateInternal(inflater, R.layout.yunfu_adapter_orgmsg_item, root, attachToRoot, component);
  }

  @NonNull
  public static YunfuAdapterOrgmsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.yunfu_adapter_orgmsg_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static YunfuAdapterOrgmsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree stays detached and its root element's layout_ attributes are
    // dropped.
    return ViewDataBinding.<YunfuAdapterOrgmsgItemBinding>inflateInternal(inflater, R.layout.yunfu_adapter_orgmsg_item, null, false, component);
  }

  public static YunfuAdapterOrgmsgItemBinding bind(@NonNull View view) {
    // Nothing is inflated; the view must already hold this layout's tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static YunfuAdapterOrgmsgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view.
    return (YunfuAdapterOrgmsgItemBinding)bind(component, view, R.layout.yunfu_adapter_orgmsg_item);
  }
}
