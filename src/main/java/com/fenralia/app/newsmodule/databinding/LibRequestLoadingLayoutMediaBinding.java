/*
 * Holds typed handles for the lib_request_loading_layout_media layout: a progress bar, an image
 * and their RelativeLayout container. It also has factory methods that create or attach the
 * binding through the data binding library. Each inflate and bind overload passes this layout's
 * id, so the library returns the matching concrete subclass. That subclass fills the three final
 * fields through the protected constructor.
 */
package com.fenralia.app.newsmodule.databinding;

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

import com.fenralia.app.newsmodule.R;

public abstract class LibRequestLoadingLayoutMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLoading;

  /**
   * Refers to the root of the layout itself rather than a child view; the subclass supplies it
   * from slot 0 of its bindings.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Callers must pass the views in this order, image first and progress bar last; they differ in
   * type, so a swap fails to compile instead of mis-wiring.
   */
  protected LibRequestLoadingLayoutMediaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageLoading, RelativeLayout loadingLayout,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLoading = imageLoading;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LibRequestLoadingLayoutMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which is null unless one has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibRequestLoadingLayoutMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root when attachToRoot is true; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<LibRequestLoadingLayoutMediaBinding>inflateInternal(inflater, R.layout.lib_request_loading_layout_media, root, attachToRoot, component);
  }

  @NonNull
  public static LibRequestLoadingLayoutMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LibRequestLoadingLayoutMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root RelativeLayout gets no layout parameters from a
    // container.
    return ViewDataBinding.<LibRequestLoadingLayoutMediaBinding>inflateInternal(inflater, R.layout.lib_request_loading_layout_media, null, false, component);
  }

  public static LibRequestLoadingLayoutMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LibRequestLoadingLayoutMediaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds a binding over an existing view tree by naming this layout's id, so the library
    // selects this binding type.
    return (LibRequestLoadingLayoutMediaBinding)bind(component, view, R.layout.lib_request_loading_layout_media);
  }
}
