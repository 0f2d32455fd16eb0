/*
 * Binding for the footer layout that pairs a LinearLayout with three TextViews and an ImageView,
 * keeping each as a final field assigned once in the constructor. Static inflate methods build the
 * tree from the layout, attached to a parent or not, and bind wraps a tree inflated earlier.
 * Overloads with no component argument use the default binding component, and the concrete
 * subclass supplies the views.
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

public abstract class BaoniaoNavlistPurtextitemFooterXBinding extends ViewDataBinding {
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
   * The subclass resolves the views before this runs; _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  protected BaoniaoNavlistPurtextitemFooterXBinding(Object _bindingComponent, View _root,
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
  public static BaoniaoNavlistPurtextitemFooterXBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, supplying the default from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterXBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaoniaoNavlistPurtextitemFooterXBinding>inflateInternal(inflater, R.layout.baoniao_navlist_purtextitem_footer_x, root, attachToRoot, component);
  }

  @NonNull
  public static BaoniaoNavlistPurtextitemFooterXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view comes back detached and root layout parameters are
    // not resolved against any container.
    return ViewDataBinding.<BaoniaoNavlistPurtextitemFooterXBinding>inflateInternal(inflater, R.layout.baoniao_navlist_purtextitem_footer_x, null, false, component);
  }

  public static BaoniaoNavlistPurtextitemFooterXBinding bind(@NonNull View view) {
    // Binds an existing view with the default component; the view should be the root of a tree
    // inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaoniaoNavlistPurtextitemFooterXBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaoniaoNavlistPurtextitemFooterXBinding)bind(component, view, R.layout.baoniao_navlist_purtextitem_footer_x);
  }
}
