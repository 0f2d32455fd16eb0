/*
 * Holds typed handles to the views of the fragment_txqc_livenav layout, and static entry points
 * that build them through the AndroidX data binding library. Every inflate and bind overload
 * passes this layout's id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The library
 * then picks the concrete subclass, which fills the final fields through the protected
 * constructor. Three fields are ViewStubProxy wrappers whose real views appear only after the stub
 * is inflated. The other five are plain views that exist as soon as the layout is built.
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
import androidx.databinding.ViewStubProxy;

import com.fenralia.app.newsmodule.R;

public abstract class FragmentTxqcLivenavBinding extends ViewDataBinding {
  /**
   * Wraps a ViewStub rather than a view, so its inflated view and binding stay absent until the
   * stub is inflated, and callers must check before using them.
   */
  @NonNull
  public final ViewStubProxy audioLiveTab;

  @NonNull
  public final ImageView listenRadio;

  @NonNull
  public final ImageView topBackGroundImage;

  @NonNull
  public final TextView videoLive;

  @NonNull
  public final ViewStubProxy videoLiveTab;

  @NonNull
  public final TextView videoVod;

  @NonNull
  public final ViewStubProxy videoVodTab;

  @NonNull
  public final ImageView watchTv;

  /**
   * Receives views already resolved by the subclass, which must pass them in this exact order.
   * Several parameters share a type, so swapped arguments would still compile but wire the wrong
   * views to these fields.
   */
  protected FragmentTxqcLivenavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy audioLiveTab, ImageView listenRadio, ImageView topBackGroundImage,
      TextView videoLive, ViewStubProxy videoLiveTab, TextView videoVod,
      ViewStubProxy videoVodTab, ImageView watchTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioLiveTab = audioLiveTab;
    this.listenRadio = listenRadio;
    this.topBackGroundImage = topBackGroundImage;
    this.videoLive = videoLive;
    this.videoLiveTab = videoLiveTab;
    this.videoVod = videoVod;
    this.videoVodTab = videoVodTab;
    this.watchTv = watchTv;
  }

  @NonNull
  public static FragmentTxqcLivenavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTxqcLivenavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return ViewDataBinding.<FragmentTxqcLivenavBinding>inflateInternal(inflater, R.layout.fragment_txqc_livenav, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTxqcLivenavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTxqcLivenavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentTxqcLivenavBinding>inflateInternal(inflater, R.layout.fragment_txqc_livenav, null, false, component);
  }

  public static FragmentTxqcLivenavBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTxqcLivenavBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that was inflated without this class, with the layout id telling the
    // library which binding type to create.
    return (FragmentTxqcLivenavBinding)bind(component, view, R.layout.fragment_txqc_livenav);
  }
}
