/*
 * Holds typed handles for the txqc_raidolive_item layout: a card, a logo and a play-status image,
 * plus four text views for label, summary, time and title. Static methods create or attach the
 * binding through the data binding library, always with this layout's id. The library returns the
 * concrete subclass, which fills the seven final fields through the protected constructor.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public abstract class TxqcRaidoliveItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView platText;

  @NonNull
  public final ImageView playStatusIcon;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Takes the views in this order; four share the TextView type, so swapped arguments would
   * compile but bind platText, summary, time or title to the wrong view.
   */
  protected TxqcRaidoliveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView logo, TextView platText, ImageView playStatusIcon,
      TextView summary, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.logo = logo;
    this.platText = platText;
    this.playStatusIcon = playStatusIcon;
    this.summary = summary;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public static TxqcRaidoliveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcRaidoliveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the tree to root; with false, root only provides layout
    // parameters.
    return ViewDataBinding.<TxqcRaidoliveItemBinding>inflateInternal(inflater, R.layout.txqc_raidolive_item, root, attachToRoot, component);
  }

  @NonNull
  public static TxqcRaidoliveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TxqcRaidoliveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no container layout parameters.
    return ViewDataBinding.<TxqcRaidoliveItemBinding>inflateInternal(inflater, R.layout.txqc_raidolive_item, null, false, component);
  }

  public static TxqcRaidoliveItemBinding bind(@NonNull View view) {
    // Delegates with the default component before the layout id is used to select this binding
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxqcRaidoliveItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over a view tree inflated elsewhere, naming this layout's id so the library
    // picks this binding type.
    return (TxqcRaidoliveItemBinding)bind(component, view, R.layout.txqc_raidolive_item);
  }
}
