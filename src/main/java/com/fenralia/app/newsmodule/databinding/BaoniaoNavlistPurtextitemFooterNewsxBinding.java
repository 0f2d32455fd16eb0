/*
 * Binding for a footer layout variant that adds an ImageView to the same LinearLayout and three
 * TextViews, each kept as a final field set once in the constructor. Callers either inflate the
 * layout through the static inflate methods, with or without a parent, or attach to an existing
 * tree with bind. Every overload lacking a component argument supplies the default binding
 * component, and the concrete subclass finds the views and passes them up.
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

public abstract class BaoniaoNavlistPurtextitemFooterNewsxBinding extends ViewDataBinding {
  @NonNull
  public final TextView baoLiaoCommentNum;

  @NonNull
  public final TextView baoniaodianpinglunshu;

  @NonNull
  public final TextView baoniaodianzanshu;

  @NonNull
  public final LinearLayout linerBaoLiaoFooter;

  @NonNull
  public final ImageView moreIcon2;

  /**
   * Views arrive already resolved; _localFieldCount tells ViewDataBinding how many observed fields
   * to track.
   */
  protected BaoniaoNavlistPurtextitemFooterNewsxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView baoLiaoCommentNum, TextView baoniaodianpinglunshu,
      TextView baoniaodianzanshu, LinearLayout linerBaoLiaoFooter, ImageView moreIcon2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baoLiaoCommentNum = baoLiaoCommentNum;
    this.baoniaodianpinglunshu = baoniaodianpinglunshu;
    this.baoniaodianzanshu = baoniaodianzanshu;
    this.linerBaoLiaoFooter = linerBaoLiaoFooter;
    this.moreIcon2 = moreIcon2;
  }

  @NonNull
  public static BaoniaoNavlistPurtextitemFooterNewsxBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterNewsxBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<BaoniaoNavlistPurtextitemFooterNewsxBinding>inflateInternal(inflater, R.layout.baoniao_navlist_purtextitem_footer_newsx, root, attachToRoot, component);
  }

  @NonNull
  public static BaoniaoNavlistPurtextitemFooterNewsxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterNewsxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null as the parent and false for attachToRoot yields a detached view whose root
    // layout parameters are not applied.
    return ViewDataBinding.<BaoniaoNavlistPurtextitemFooterNewsxBinding>inflateInternal(inflater, R.layout.baoniao_navlist_purtextitem_footer_newsx, null, false, component);
  }

  public static BaoniaoNavlistPurtextitemFooterNewsxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterNewsxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result for this layout to this class; the view should be the root
    // inflated from it.
    return (BaoniaoNavlistPurtextitemFooterNewsxBinding)bind(component, view, R.layout.baoniao_navlist_purtextitem_footer_newsx);
  }
}
