/*
 * Gives typed, final access to the views of the item_maintenance_for_last_list layout. inflate
 * creates the tree and always hands it to bind. bind finds each required child by id in a fixed
 * order, casts the root to RelativeLayout and builds the binding through the private constructor.
 * If any child is absent, it throws naming the first one not found, so a returned binding never
 * holds a null field.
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

public final class ItemMaintenanceForLastListBinding implements ViewBinding {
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

  private ItemMaintenanceForLastListBinding(@NonNull RelativeLayout rootView,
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
  public static ItemMaintenanceForLastListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it has no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaintenanceForLastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the root's layout params come from the parent, because the inflater is always told not
    // to attach; the manual addView below then attaches it. That keeps the returned view the
    // layout root that bind expects, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_maintenance_for_last_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaintenanceForLastListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was missing. For
    // example, if ivTotalDistance is absent, lookups stop there and the remaining views are never
    // searched.
    missingId: {
      id = R.id.ivDetail;
      // Assigning to a typed local casts the found view, so a child with this id of a different
      // class throws ClassCastException instead of reaching the error path below.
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

      // The root serves as the parent layout without a lookup. A root that is not a RelativeLayout
      // throws ClassCastException here, after the first four children were found.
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

      return new ItemMaintenanceForLastListBinding((RelativeLayout) rootView, ivDetail,
          ivTotalDistance, linlayDetails, linlayIcon, rellayParent, tvDetailText, tvPlateNumber,
          tvStatus, tvTotalDistance, tvTruckName, view);
    }
    // Only a break reaches this point; the thrown message carries the resource name of the first
    // id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
