/*
 * Holds typed handles for the txqc_audiolive_navlayout layout: a refresh container, a
 * RecyclerView, and a nested binding for an included loading layout that comes from the reslib
 * module. Factory methods pass this layout's id to the data binding library, which builds the
 * concrete subclass. The constructor registers the nested binding through setContainedBinding.
 * That links the included layout to this binding as its container, so its rebind requests go
 * through this binding.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding;
import com.fenralia.app.view.XSmartRefreshLayout;

public abstract class TxqcAudioliveNavlayoutBinding extends ViewDataBinding {
  /**
   * Holds a binding object rather than a view; that binding's own root view sits inside this
   * layout.
   */
  @NonNull
  public final LibRequestLoadingLayoutBinding radioLoading;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final XSmartRefreshLayout refresh;

  /**
   * The localFieldCount value comes from the subclass and sets how many observed local fields this
   * binding tracks, including the slot used for the nested binding.
   */
  protected TxqcAudioliveNavlayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LibRequestLoadingLayoutBinding radioLoading,
      RecyclerView recyclerview, XSmartRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioLoading = radioLoading;
    setContainedBinding(this.radioLoading);
    this.recyclerview = recyclerview;
    this.refresh = refresh;
  }

  @NonNull
  public static TxqcAudioliveNavlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set through
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcAudioliveNavlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true; otherwise root just lends
    // layout parameters.
    return ViewDataBinding.<TxqcAudioliveNavlayoutBinding>inflateInternal(inflater, R.layout.txqc_audiolive_navlayout, root, attachToRoot, component);
  }

  @NonNull
  public static TxqcAudioliveNavlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcAudioliveNavlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent view, so no container layout parameters are applied.
    return ViewDataBinding.<TxqcAudioliveNavlayoutBinding>inflateInternal(inflater, R.layout.txqc_audiolive_navlayout, null, false, component);
  }

  public static TxqcAudioliveNavlayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxqcAudioliveNavlayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view tree, with the layout id choosing this binding type in the library.
    return (TxqcAudioliveNavlayoutBinding)bind(component, view, R.layout.txqc_audiolive_navlayout);
  }
}
