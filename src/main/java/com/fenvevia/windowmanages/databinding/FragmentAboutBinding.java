/*
 * Wraps the views of the about-screen layout in typed final fields, so callers reach each widget
 * without casting. A binding comes from inflate, which inflates R.layout.fragment_about and hands
 * the root to bind, or from calling bind directly on a view that already holds that layout. bind
 * looks up each required child by ID and builds the instance only when all ten are found;
 * otherwise it throws, naming the first missing ID. getRoot returns the LinearLayoutCompat at the
 * top of the layout.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevia.windowmanages.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView alipay;

  @NonNull
  public final SwitchCompat autoRestoreSwitch;

  @NonNull
  public final TextView expired;

  @NonNull
  public final RadioButton largeMap;

  @NonNull
  public final RadioGroup navigationType;

  @NonNull
  public final Button seeLogs;

  @NonNull
  public final RadioButton smallMap;

  @NonNull
  public final Button updateLogs;

  @NonNull
  public final ImageView wechat;

  @NonNull
  public final ImageView wechatFriendQR;

  private FragmentAboutBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView alipay,
      @NonNull SwitchCompat autoRestoreSwitch, @NonNull TextView expired,
      @NonNull RadioButton largeMap, @NonNull RadioGroup navigationType, @NonNull Button seeLogs,
      @NonNull RadioButton smallMap, @NonNull Button updateLogs, @NonNull ImageView wechat,
      @NonNull ImageView wechatFriendQR) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.autoRestoreSwitch = autoRestoreSwitch;
    this.expired = expired;
    this.largeMap = largeMap;
    this.navigationType = navigationType;
    this.seeLogs = seeLogs;
    this.smallMap = smallMap;
    this.updateLogs = updateLogs;
    this.wechat = wechat;
    this.wechatFriendQR = wechatFriendQR;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params for the root; passing false keeps the inflater
    // from adding it, and the addView below attaches it instead when asked. A true attachToParent
    // with a null parent reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break out of this labeled block leaves
    // id at the view that was not found. With alipay present but expired and wechat both missing,
    // id ends at R.id.expired and the message names that one.
    missingId: {
      id = R.id.alipay;
      // findChildViewById searches the children of rootView, not rootView itself.
      ImageView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.autoRestoreSwitch;
      SwitchCompat autoRestoreSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoRestoreSwitch == null) {
        break missingId;
      }

      id = R.id.expired;
      TextView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.largeMap;
      RadioButton largeMap = ViewBindings.findChildViewById(rootView, id);
      if (largeMap == null) {
        break missingId;
      }

      id = R.id.navigationType;
      RadioGroup navigationType = ViewBindings.findChildViewById(rootView, id);
      if (navigationType == null) {
        break missingId;
      }

      id = R.id.seeLogs;
      Button seeLogs = ViewBindings.findChildViewById(rootView, id);
      if (seeLogs == null) {
        break missingId;
      }

      id = R.id.smallMap;
      RadioButton smallMap = ViewBindings.findChildViewById(rootView, id);
      if (smallMap == null) {
        break missingId;
      }

      id = R.id.updateLogs;
      Button updateLogs = ViewBindings.findChildViewById(rootView, id);
      if (updateLogs == null) {
        break missingId;
      }

      id = R.id.wechat;
      ImageView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechatFriendQR;
      ImageView wechatFriendQR = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendQR == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new FragmentAboutBinding((LinearLayoutCompat) rootView, alipay, autoRestoreSwitch,
          expired, largeMap, navigationType, seeLogs, smallMap, updateLogs, wechat, wechatFriendQR);
    }
    // getResourceName turns the int ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
