/*
 * Binding for a footer layout that holds a LinearLayout container and three TextViews, exposing
 * each view as a final field assigned once by the constructor. The static inflate methods create
 * the view tree from that layout, optionally under a parent, while bind attaches to a tree already
 * inflated from it. Overloads without a component argument pass the default binding component, and
 * the concrete subclass locates the views and hands them in.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public abstract class BaoniaoNavlistPurtextitemFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView baoLiaoCommentNum;

  @NonNull
  public final TextView baoniaodianpinglunshu;

  @NonNull
  public final TextView baoniaodianzanshu;

  @NonNull
  public final LinearLayout linerBaoLiaoFooter;

  /**
   * Takes views already found by the subclass; _localFieldCount is the number of observed fields
   * and goes straight to ViewDataBinding.
   */
  protected BaoniaoNavlistPurtextitemFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView baoLiaoCommentNum, TextView baoniaodianpinglunshu,
      TextView baoniaodianzanshu, LinearLayout linerBaoLiaoFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baoLiaoCommentNum = baoLiaoCommentNum;
    this.baoniaodianpinglunshu = baoniaodianpinglunshu;
    this.baoniaodianzanshu = baoniaodianzanshu;
    this.linerBaoLiaoFooter = linerBaoLiaoFooter;
  }

  @NonNull
  public static BaoniaoNavlistPurtextitemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component stored on DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaoniaoNavlistPurtextitemFooterBinding>inflateInternal(inflater, R.layout.baoniao_navlist_purtextitem_footer, root, attachToRoot, component);
  }

  @NonNull
  public static BaoniaoNavlistPurtextitemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout parameters on the root are not checked against a container, and the
    // returned view is detached.
    return ViewDataBinding.<BaoniaoNavlistPurtextitemFooterBinding>inflateInternal(inflater, R.layout.baoniao_navlist_purtextitem_footer, null, false, component);
  }

  public static BaoniaoNavlistPurtextitemFooterBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout; the result is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaoniaoNavlistPurtextitemFooterBinding)bind(component, view, R.layout.baoniao_navlist_purtextitem_footer);
  }
}
