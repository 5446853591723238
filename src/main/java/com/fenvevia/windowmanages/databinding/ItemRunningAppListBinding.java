/*
 * Binds one item of the running-app list: a CardView with an icon, a name, a location text and
 * four buttons. inflate inflates R.layout.item_running_app_list, attaches it to the parent only on
 * request, and hands the root to bind. bind looks up the seven children in a fixed order and
 * builds the instance only when every one is found; the first absent one stops the build with a
 * NullPointerException. getRoot returns the card.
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

public final class ItemRunningAppListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final Button move2primaryButton;

  @NonNull
  public final Button move2secondaryButton;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final Button resizeButton;

  @NonNull
  public final Button touchButton;

  private ItemRunningAppListBinding(@NonNull CardView rootView, @NonNull ImageView iconView,
      @NonNull TextView locationView, @NonNull Button move2primaryButton,
      @NonNull Button move2secondaryButton, @NonNull TextView nameView,
      @NonNull Button resizeButton, @NonNull Button touchButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.locationView = locationView;
    this.move2primaryButton = move2primaryButton;
    this.move2secondaryButton = move2secondaryButton;
    this.nameView = nameView;
    this.resizeButton = resizeButton;
    this.touchButton = touchButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRunningAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRunningAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps build layout params here. An attachToParent of true with a null parent
    // would throw at addView.
    View root = inflater.inflate(R.layout.item_running_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRunningAppListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, each setting id first. If locationView and touchButton are
    // both absent, the break leaves id at R.id.locationView, so that is the one reported.
    missingId: {
      id = R.id.iconView;
      // findChildViewById searches the descendants of rootView, not the root itself.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.locationView;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.move2primaryButton;
      Button move2primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (move2primaryButton == null) {
        break missingId;
      }

      id = R.id.move2secondaryButton;
      Button move2secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (move2secondaryButton == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.resizeButton;
      Button resizeButton = ViewBindings.findChildViewById(rootView, id);
      if (resizeButton == null) {
        break missingId;
      }

      id = R.id.touchButton;
      Button touchButton = ViewBindings.findChildViewById(rootView, id);
      if (touchButton == null) {
        break missingId;
      }

      return new ItemRunningAppListBinding((CardView) rootView, iconView, locationView,
          move2primaryButton, move2secondaryButton, nameView, resizeButton, touchButton);
    }
    // The message carries the full resource name of the first missing view, for example "Missing
    // required view with ID: com.fenvevia.windowmanages:id/touchButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
