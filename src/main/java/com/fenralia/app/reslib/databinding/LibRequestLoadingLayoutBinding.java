/*
 * Typed holder for the views of lib_request_loading_layout, exposing its image view, root relative
 * layout and progress bar as final fields. The inflate overloads build a fresh view tree from that
 * layout, and bind wraps a view already inflated from it. The forms without a component pass
 * DataBindingUtil's default component to the ones that take it, so every path ends in
 * inflateInternal or the base bind with the same layout id.
 */
package com.fenralia.app.reslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.reslib.R;

public abstract class LibRequestLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLoading;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The local field count goes straight to the base class, and the three views are stored as
   * given, so the caller must supply them from this layout.
   */
  protected LibRequestLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageLoading, RelativeLayout loadingLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLoading = imageLoading;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LibRequestLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibRequestLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<LibRequestLoadingLayoutBinding>inflateInternal(inflater, R.layout.lib_request_loading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LibRequestLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibRequestLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LibRequestLoadingLayoutBinding>inflateInternal(inflater, R.layout.lib_request_loading_layout, null, false, component);
  }

  /**
   * The view is resolved against lib_request_loading_layout, so it should come from that layout.
   */
  public static LibRequestLoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LibRequestLoadingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LibRequestLoadingLayoutBinding)bind(component, view, R.layout.lib_request_loading_layout);
  }
}
