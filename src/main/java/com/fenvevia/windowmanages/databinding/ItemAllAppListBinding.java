/*
 * Binds one item of a list of apps: a CardView holding an icon, a name and two buttons. inflate
 * inflates R.layout.item_all_app_list, attaches it only on request, and passes it to bind, which
 * finds the four children by ID. The first one missing, in the order checked, ends the build with
 * a NullPointerException naming it.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevia.windowmanages.R;

public final class ItemAllAppListBinding implements ViewBinding {
  /**
   * bind casts the view it gets to CardView, so the layout root must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final Button openOnPrimaryButton;

  @NonNull
  public final Button openOnSecondaryButton;

  private ItemAllAppListBinding(@NonNull CardView rootView, @NonNull ImageView iconView,
      @NonNull TextView nameView, @NonNull Button openOnPrimaryButton,
      @NonNull Button openOnSecondaryButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.openOnPrimaryButton = openOnPrimaryButton;
    this.openOnSecondaryButton = openOnSecondaryButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container; the three-argument form
    // takes the parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the explicit addView below does it when
    // requested, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_all_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllAppListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it at the failing view. If nameView and
    // openOnSecondaryButton are both missing, the message names nameView, since it is checked
    // first.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.openOnPrimaryButton;
      Button openOnPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (openOnPrimaryButton == null) {
        break missingId;
      }

      id = R.id.openOnSecondaryButton;
      Button openOnSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (openOnSecondaryButton == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new ItemAllAppListBinding((CardView) rootView, iconView, nameView, openOnPrimaryButton,
          openOnSecondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
