/*
 * Wraps the views of the item_maintenance_for_first_list layout in final, typed fields so callers
 * reach them without their own id lookups. Both inflate overloads end in bind, which finds each
 * required child by id, casts the root to RelativeLayout and passes every reference to the private
 * constructor. The fields are fixed at construction, so a binding always points into the one tree
 * it was built from. A tree missing any listed child makes bind throw rather than return a partial
 * binding.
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

public final class ItemMaintenanceForFirstListBinding implements ViewBinding {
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

  @NonNull
  public final View view;

  private ItemMaintenanceForFirstListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDetail, @NonNull ImageView ivTotalDistance,
      @NonNull LinearLayout linlayDetails, @NonNull LinearLayout linlayIcon,
      @NonNull RelativeLayout rellayParent, @NonNull TextView tvDetailText,
      @NonNull TextView tvPlateNumber, @NonNull TextView tvStatus,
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
  public static ItemMaintenanceForFirstListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaintenanceForFirstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params suit it. Attaching is always false here
    // and done by hand below, so bind gets the layout root rather than the parent. If
    // attachToParent is true and the parent is null, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.item_maintenance_for_first_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaintenanceForFirstListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set to that lookup, so only the first missing view
    // in this order is named: with ivDetail and tvStatus both absent, the message names ivDetail.
    missingId: {
      id = R.id.ivDetail;
      // The result is cast to the declared type on assignment, so a child with this id but another
      // view class raises ClassCastException.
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

      // This needs no lookup, so id is untouched. The cast fails with ClassCastException if the
      // layout root is not a RelativeLayout, but only after the four lookups above succeed.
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
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemMaintenanceForFirstListBinding((RelativeLayout) rootView, ivDetail,
          ivTotalDistance, linlayDetails, linlayIcon, rellayParent, tvDetailText, tvPlateNumber,
          tvStatus, tvTotalDistance, tvTruckName, view);
    }
    // Reached only after a break; the exception message ends with the full resource name of the
    // recorded id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
