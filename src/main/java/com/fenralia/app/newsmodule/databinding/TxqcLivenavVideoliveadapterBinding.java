/*
 * Holds typed handles for the txqc_livenav_videoliveadapter layout: three text views and a play
 * icon. Static methods create or attach the binding through the data binding library, always
 * passing this layout's id. The library picks the concrete subclass, which hands the four views to
 * the protected constructor so that callers reach them as final fields.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public abstract class TxqcLivenavVideoliveadapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView isLiveText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView programName;

  /**
   * Three parameters are TextView, so the subclass must keep this order; swapped arguments would
   * compile yet bind channelName, isLiveText or programName to the wrong view.
   */
  protected TxqcLivenavVideoliveadapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView channelName, TextView isLiveText, ImageView playIcon,
      TextView programName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelName = channelName;
    this.isLiveText = isLiveText;
    this.playIcon = playIcon;
    this.programName = programName;
  }

  @NonNull
  public static TxqcLivenavVideoliveadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcLivenavVideoliveadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when false, root only shapes the
    // layout parameters.
    return ViewDataBinding.<TxqcLivenavVideoliveadapterBinding>inflateInternal(inflater, R.layout.txqc_livenav_videoliveadapter, root, attachToRoot, component);
  }

  @NonNull
  public static TxqcLivenavVideoliveadapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcLivenavVideoliveadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the root view is inflated without container layout
    // parameters.
    return ViewDataBinding.<TxqcLivenavVideoliveadapterBinding>inflateInternal(inflater, R.layout.txqc_livenav_videoliveadapter, null, false, component);
  }

  public static TxqcLivenavVideoliveadapterBinding bind(@NonNull View view) {
    // Delegates with the default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxqcLivenavVideoliveadapterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates a binding for a view tree inflated elsewhere, with this layout's id telling the
    // library which binding type applies.
    return (TxqcLivenavVideoliveadapterBinding)bind(component, view, R.layout.txqc_livenav_videoliveadapter);
  }
}
