/*
 * Declares the binding for this layout: four views plus rightLoading, the binding of an included
 * layout. Every inflate and bind overload calls into ViewDataBinding with this layout id.
 * Overloads without a component argument use DataBindingUtil's default component. The concrete
 * subclass supplies the fields from its mapped slots.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding;
import com.fenralia.app.view.XSmartRefreshLayout;

/**
 * Binding for R.layout.txqc_videolive_rightview_layout. Catalog list on the left, its programs (or a content list fragment in contentListView) on the right; rightLoading is an included layout whose binding is owned by this one.
 */
public abstract class TxqcVideoliveRightviewLayoutBinding extends ViewDataBinding {
  /**
   * One of two RecyclerViews in this layout; the other is recyclerview, so check which one an
   * adapter is set on.
   */
  @NonNull
  public final RecyclerView channelList;

  /**
   * A FrameLayout that other content can be added to.
   */
  @NonNull
  public final FrameLayout contentListView;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The refresh wrapper view from the app's view package.
   */
  @NonNull
  public final XSmartRefreshLayout refresh;

  /**
   * A full binding of the included reslib layout, not a plain view.
   */
  @NonNull
  public final LibRequestLoadingLayoutBinding rightLoading;

  protected TxqcVideoliveRightviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelList, FrameLayout contentListView, RecyclerView recyclerview, XSmartRefreshLayout refresh, LibRequestLoadingLayoutBinding rightLoading) {
    // _localFieldCount counts observed fields, including the included binding if the subclass
    // observes it.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelList = channelList;
    this.contentListView = contentListView;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.rightLoading = rightLoading;
    // Makes rightLoading a child of this binding so its rebind requests go through the parent. It
    // must come after the assignment, since it reads the field.
    setContainedBinding(this.rightLoading);
  }

  @NonNull
  public static TxqcVideoliveRightviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideoliveRightviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding mapped to this layout id, cast to this type.
    return ViewDataBinding.<TxqcVideoliveRightviewLayoutBinding>inflateInternal(inflater, R.layout.txqc_videolive_rightview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TxqcVideoliveRightviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideoliveRightviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a detached view.
    return ViewDataBinding.<TxqcVideoliveRightviewLayoutBinding>inflateInternal(inflater, R.layout.txqc_videolive_rightview_layout, null, false, component);
  }

  public static TxqcVideoliveRightviewLayoutBinding bind(@NonNull View view) {
    // Expects a root inflated from this layout and returns the binding already on it, if present.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxqcVideoliveRightviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the concrete binding class that is returned.
    return (TxqcVideoliveRightviewLayoutBinding)bind(component, view, R.layout.txqc_videolive_rightview_layout);
  }
}
