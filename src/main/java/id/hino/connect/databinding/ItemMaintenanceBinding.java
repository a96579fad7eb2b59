/*
 * Binds the item_maintenance layout, a RelativeLayout root holding two icons, two linear
 * containers, five text views and one plain view. Both inflate overloads end in bind. bind finds
 * ten children by id in a fixed order and stops with an exception at the first one missing. The
 * private constructor runs only after every child is found. rellayParent is the root itself, so it
 * and getRoot return one object.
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

public final class ItemMaintenanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivTotalDistance;

  @NonNull
  public final LinearLayout linlayDetails;

  @NonNull
  public final LinearLayout linlayIcon;

  /**
   * Assigned in bind by casting the root rather than by looking up an id.
   */
  @NonNull
  public final RelativeLayout rellayParent;

  @NonNull
  public final TextView tvDetailText;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTruckName;

  /**
   * Typed only as View, so a child with this id of any view class satisfies bind.
   */
  @NonNull
  public final View view;

  private ItemMaintenanceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDetail,
      @NonNull ImageView ivTotalDistance, @NonNull LinearLayout linlayDetails,
      @NonNull LinearLayout linlayIcon, @NonNull RelativeLayout rellayParent,
      @NonNull TextView tvDetailText, @NonNull TextView tvPlateNumber, @NonNull TextView tvStatus,
      @NonNull TextView tvTotalDistance, @NonNull TextView tvTruckName, @NonNull View view) {
    this.rootView = rootView;
    this.ivDetail = ivDetail;
    this.ivTotalDistance = ivTotalDistance;
    this.linlayDetails = linlayDetails;
    this.linlayIcon = linlayIcon;
    this.rellayParent = rellayParent;
    this.tvDetailText = tvDetailText;
    this.tvPlateNumber = tvPlateNumber;
    this.tvStatus = tvStatus;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTruckName = tvTruckName;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it is left detached and without a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own root rather than parent. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaintenanceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error names it.
    int id;
    // id is set before each lookup, so at a break it names the first absent child. The check order
    // is: ivDetail, ivTotalDistance, linlayDetails, linlayIcon, then the text views, and view
    // last.
    missingId: {
      id = R.id.ivDetail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.ivTotalDistance;
      ImageView ivTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalDistance == null) {
        break missingId;
      }

      id = R.id.linlayDetails;
      LinearLayout linlayDetails = ViewBindings.findChildViewById(rootView, id);
      if (linlayDetails == null) {
        break missingId;
      }

      id = R.id.linlayIcon;
      LinearLayout linlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (linlayIcon == null) {
        break missingId;
      }

      // A cast placed between lookups: a root that is not a RelativeLayout throws
      // ClassCastException here, after the four children above were found.
      RelativeLayout rellayParent = (RelativeLayout) rootView;

      id = R.id.tvDetailText;
      TextView tvDetailText = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailText == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTruckName;
      TextView tvTruckName = ViewBindings.findChildViewById(rootView, id);
      if (tvTruckName == null) {
        break missingId;
      }

      id = R.id.view;
      // Found like any other child, so the lookup matches a descendant with this id whatever its
      // concrete type.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemMaintenanceBinding((RelativeLayout) rootView, ivDetail, ivTotalDistance,
          linlayDetails, linlayIcon, rellayParent, tvDetailText, tvPlateNumber, tvStatus,
          tvTotalDistance, tvTruckName, view);
    }
    // Reached only when a break leaves the block. For example, a missing tvStatus gives a message
    // ending in "id/tvStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
