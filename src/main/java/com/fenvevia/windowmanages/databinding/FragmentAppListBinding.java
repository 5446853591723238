/*
 * Binds the app-list screen, whose root is a SwipeRefreshLayout holding a RecyclerView, and
 * exposes both as fields. inflate inflates R.layout.fragment_app_list and passes the root to bind,
 * which checks for the RecyclerView and throws, naming its ID, if it is absent.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevia.windowmanages.R;

public final class FragmentAppListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView appList;

  /**
   * Same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentAppListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView appList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appList = appList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed here, the parent only supplies layout params; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appList;
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, so only appList can cause the
      // missing-view exception.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentAppListBinding((SwipeRefreshLayout) rootView, appList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
