/*
 * Declares the typed view fields of this layout's binding and the static ways to obtain one. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and each bind
 * overload ends in ViewDataBinding.bind on an existing view. Overloads without a component
 * argument use DataBindingUtil's default component. The concrete subclass fills the three fields
 * from its mapped views.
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

/**
 * Binding for R.layout.txqc_videolive_channel_program. One program row of a catalog: name, description and logo.
 */
public abstract class TxqcVideoliveChannelProgramBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once by the constructor, so a cached binding always refers
   * to the same views.
   */
  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView programLogo;

  @NonNull
  public final TextView programName;

  protected TxqcVideoliveChannelProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView des, ImageView programLogo, TextView programName) {
    // _localFieldCount is the number of observed fields; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.des = des;
    this.programLogo = programLogo;
    this.programName = programName;
  }

  @NonNull
  public static TxqcVideoliveChannelProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params, and the caller, such as a
    // RecyclerView, adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideoliveChannelProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding class mapped to this layout id, typed as this class.
    return ViewDataBinding.<TxqcVideoliveChannelProgramBinding>inflateInternal(inflater, R.layout.txqc_videolive_channel_program, root, attachToRoot, component);
  }

  @NonNull
  public static TxqcVideoliveChannelProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to interpret them.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcVideoliveChannelProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a detached view, the same as the one-argument overload.
    return ViewDataBinding.<TxqcVideoliveChannelProgramBinding>inflateInternal(inflater, R.layout.txqc_videolive_channel_program, null, false, component);
  }

  public static TxqcVideoliveChannelProgramBinding bind(@NonNull View view) {
    // Expects a root inflated from this layout. If the view already carries a binding, that
    // binding is returned.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxqcVideoliveChannelProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast narrows it to this type.
    return (TxqcVideoliveChannelProgramBinding)bind(component, view, R.layout.txqc_videolive_channel_program);
  }
}
