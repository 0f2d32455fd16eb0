/*
 * Base binding for an organisation item layout holding one TextView, orgName; its static methods
 * inflate the layout or wrap an existing view.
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
 * Binding for R.layout.yunfu_study_form_orgitem. One selectable organisation name.
 */
public abstract class YunfuStudyFormOrgitemBinding extends ViewDataBinding {
  @NonNull
  public final TextView orgName;

  protected YunfuStudyFormOrgitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView orgName) {
    super(_bindingComponent, _root, _localFieldCount);
    // orgName is final, so one binding always refers to the same TextView.
    this.orgName = orgName;
  }

  /**
   * Inflates under root and attaches only if attachToRoot is true, using the default binding
   * component.
   */
  @NonNull
  public static YunfuStudyFormOrgitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YunfuStudyFormOrgitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<YunfuStudyFormOrgitemBinding>inflateInternal(inflater, R.layout.yunfu_study_form_orgitem, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, leaving the caller to add the root to a hierarchy.
   */
  @NonNull
  public static YunfuStudyFormOrgitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YunfuStudyFormOrgitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Every inflate path ends here or at the overload above, and both hand this layout's id to
    // inflateInternal.
    return ViewDataBinding.<YunfuStudyFormOrgitemBinding>inflateInternal(inflater, R.layout.yunfu_study_form_orgitem, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static YunfuStudyFormOrgitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YunfuStudyFormOrgitemBinding bind(@NonNull View view, @Nullable Object component) {
    return (YunfuStudyFormOrgitemBinding)bind(component, view, R.layout.yunfu_study_form_orgitem);
  }
}
