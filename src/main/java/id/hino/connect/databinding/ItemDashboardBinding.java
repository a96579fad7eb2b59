/*
 * Wraps one inflated item_dashboard layout, whose root is a RelativeLayout, and gives callers
 * typed references to its icon, speed and text views so no further lookups are needed. Both
 * inflate overloads build the view tree and pass it to bind. bind resolves each child by resource
 * id and only then calls the private constructor. bind can also be called directly on a view tree
 * that already exists. Every reference is fixed once built, and rellayParent is the same object
 * that getRoot returns.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

public final class ItemDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconSpeedometer;

  @NonNull
  public final LinearLayout linlaySpeed;

  /**
   * Not found by id: bind stores the root view itself here.
   */
  @NonNull
  public final RelativeLayout rellayParent;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTruckName;

  private ItemDashboardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconSpeedometer, @NonNull LinearLayout linlaySpeed,
      @NonNull RelativeLayout rellayParent, @NonNull RelativeLayout rlIcon,
      @NonNull TextView tvPlateNumber, @NonNull TextView tvSpeed, @NonNull TextView tvTruckName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconSpeedometer = ivIconSpeedometer;
    this.linlaySpeed = linlaySpeed;
    this.rellayParent = rellayParent;
    this.rlIcon = rlIcon;
    this.tvPlateNumber = tvPlateNumber;
    this.tvSpeed = tvSpeed;
    this.tvTruckName = tvTruckName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is attached to nothing, and no container supplies
    // layout parameters for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the call returns the layout root rather than
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error names it.
    int id;
    // Each step stores its id before the lookup. After a break, id therefore holds the first view
    // in this fixed order that was not found among the root's descendants.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconSpeedometer;
      ImageView ivIconSpeedometer = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSpeedometer == null) {
        break missingId;
      }

      id = R.id.linlaySpeed;
      LinearLayout linlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (linlaySpeed == null) {
        break missingId;
      }

      // This is a cast, not a lookup. A root that is not a RelativeLayout fails here with
      // ClassCastException, not with the missing-view error.
      RelativeLayout rellayParent = (RelativeLayout) rootView;

      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTruckName;
      TextView tvTruckName = ViewBindings.findChildViewById(rootView, id);
      if (tvTruckName == null) {
        break missingId;
      }

      return new ItemDashboardBinding((RelativeLayout) rootView, ivIcon, ivIconSpeedometer,
          linlaySpeed, rellayParent, rlIcon, tvPlateNumber, tvSpeed, tvTruckName);
    }
    // This line is reached only by a break. getResourceName expands the int id to its full name,
    // so a missing tvSpeed gives a message ending in "id/tvSpeed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
