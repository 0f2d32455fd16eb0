/*
 * Declares the binding for this layout: three views plus loading, which is the binding of an
 * included layout rather than a plain view. The constructor registers loading as contained in this
 * binding, so the parent drives its rebinds. The inflate and bind overloads all reach
 * ViewDataBinding with this layout id, using the default component when none is given.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding;
import com.fenralia.app.view.XSmartRefreshLayout;

/**
 * Binding for R.layout.txqc_videolive_leftview_layout. The live channel list under the player; loading is an included layout whose binding is owned by this one.
 */
public abstract class TxqcVideoliveLeftviewLayoutBinding extends ViewDataBinding {
  /**
   * A complete binding of the included reslib layout; its own views are reached through its
   * fields.
   */
  @NonNull
  public final LibRequestLoadingLayoutBinding loading;

  /**
   * Plain views; after construction they are never reassigned.
   */
  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final XSmartRefreshLayout refresh;

  protected TxqcVideoliveLeftviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LibRequestLoadingLayoutBinding loading, RelativeLayout playerContainer, RecyclerView recyclerview, XSmartRefreshLayout refresh) {
    // The concrete subclass passes 1 here for the observed loading binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    // Links the child to this parent so the child's rebind requests go through this binding. It
    // must follow the assignment above, since it takes the stored field.
    setContainedBinding(this.loading);
    this.playerContainer = playerContainer;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
  }

  @NonNull
  public static TxqcVideoliveLeftviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, the parent only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideoliveLeftviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding mapped to this layout id, including the one for the
    // include.
    return ViewDataBinding.<TxqcVideoliveLeftviewLayoutBinding>inflateInternal(inflater, R.layout.txqc_videolive_leftview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TxqcVideoliveLeftviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideoliveLeftviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a detached view.
    return ViewDataBinding.<TxqcVideoliveLeftviewLayoutBinding>inflateInternal(inflater, R.layout.txqc_videolive_leftview_layout, null, false, component);
  }

  public static TxqcVideoliveLeftviewLayoutBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout and returns the binding already stored on it, if
    // any.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxqcVideoliveLeftviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete class before the cast.
    return (TxqcVideoliveLeftviewLayoutBinding)bind(component, view, R.layout.txqc_videolive_leftview_layout);
  }
}
