/*
 * Typed holder for the views of update_layout, exposing three text views and one image view as
 * final fields. The inflate overloads create a fresh view tree from that layout, and bind wraps
 * one already inflated from it. The forms without a component forward DataBindingUtil's default
 * component, so every path reaches inflateInternal or the base bind with the same layout id.
 */
package com.fenralia.app.reslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.reslib.R;

public abstract class UpdateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView txCancel;

  @NonNull
  public final TextView txMakesure;

  /**
   * Parameter order differs from the slot order used by the subclass, so each view is picked by
   * its slot: txCancel comes from slot 4 and txMakesure from slot 3.
   */
  protected UpdateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView t2, TextView tvMessage, ImageView txCancel, TextView txMakesure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.t2 = t2;
    this.tvMessage = tvMessage;
    this.txCancel = txCancel;
    this.txMakesure = txMakesure;
  }

  @NonNull
  public static UpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpdateLayoutBinding>inflateInternal(inflater, R.layout.update_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root view detached from any parent.
    return ViewDataBinding.<UpdateLayoutBinding>inflateInternal(inflater, R.layout.update_layout, null, false, component);
  }

  public static UpdateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (UpdateLayoutBinding)bind(component, view, R.layout.update_layout);
  }
}
