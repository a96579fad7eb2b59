/*
 * Binds the item_dashboard_bottom layout to typed references. It uses the same view ids, field
 * types and steps as the dashboard item binding, over a different layout resource. A caller either
 * inflates through one of the two inflate overloads, which both end in bind, or calls bind on a
 * tree it already holds. bind checks every required child before the private constructor runs, so
 * a returned instance has all of its fields set. rellayParent and the getRoot value are one and
 * the same root view.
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

public final class ItemDashboardBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconSpeedometer;

  @NonNull
  public final LinearLayout linlaySpeed;

  /**
   * The root itself, assigned by a cast in bind rather than found by id.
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

  private ItemDashboardBottomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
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
  public static ItemDashboardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the new root detached and without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own root view. A caller passing
    // attachToParent true with a null parent gets an exception from parent.addView.
    View root = inflater.inflate(R.layout.item_dashboard_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardBottomBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error names it.
    int id;
    // Lookups run in this order and stop at the first miss. Because id is set before each lookup,
    // it names that missed view when control leaves the block.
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

      // A cast, so a wrong root type surfaces as ClassCastException rather than as a missing-view
      // message.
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

      return new ItemDashboardBottomBinding((RelativeLayout) rootView, ivIcon, ivIconSpeedometer,
          linlaySpeed, rellayParent, rlIcon, tvPlateNumber, tvSpeed, tvTruckName);
    }
    // Only a break from the block above reaches here. For example, a missing tvTruckName produces
    // "Missing required view with ID: " followed by the full name ending "id/tvTruckName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
