/*
 * Base binding for a channel item layout with one TextView, title; it only inflates the layout or
 * wraps an inflated view, with no variables or bound values.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

/**
 * Binding for R.layout.txqc_videovod_channelitem. One catalog name in the channel list.
 */
public abstract class TxqcVideovodChannelitemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected TxqcVideovodChannelitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // title is final, so one binding always refers to the same TextView.
    this.title = title;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, with the app's default binding
   * component.
   */
  @NonNull
  public static TxqcVideovodChannelitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideovodChannelitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads reduce to inflateInternal with this layout's id; the deprecated
    // forms let a caller pass its own component.
    return ViewDataBinding.<TxqcVideovodChannelitemBinding>inflateInternal(inflater, R.layout.txqc_videovod_channelitem, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment; the caller adds the root view itself.
   */
  @NonNull
  public static TxqcVideovodChannelitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideovodChannelitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TxqcVideovodChannelitemBinding>inflateInternal(inflater, R.layout.txqc_videovod_channelitem, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static TxqcVideovodChannelitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxqcVideovodChannelitemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TxqcVideovodChannelitemBinding)bind(component, view, R.layout.txqc_videovod_channelitem);
  }
}
