/*
 * Binds the item_vehicle_list_maps layout to final typed fields: a ConstraintLayout root with two
 * images, an icon container, four texts and a plain View. Callers either inflate, which always
 * ends in bind, or call bind on an existing tree. bind casts the root, looks up the eight children
 * in field order and builds the binding only when all are found. Otherwise it throws with the
 * resource name of the first missing child.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

public final class ItemVehicleListMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View view4;

  private ItemVehicleListMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView imageView5,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rlIcon, @NonNull TextView tvDate,
      @NonNull TextView tvPlateNumber, @NonNull TextView tvSpeed, @NonNull TextView tvStatus,
      @NonNull View view4) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.imageView5 = imageView5;
    this.ivIcon = ivIcon;
    this.rlIcon = rlIcon;
    this.tvDate = tvDate;
    this.tvPlateNumber = tvPlateNumber;
    this.tvSpeed = tvSpeed;
    this.tvStatus = tvStatus;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleListMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not built for any container and it starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleListMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false, so the returned view is the layout root.
    // Attaching is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vehicle_list_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleListMapsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another class throws ClassCastException before any
      // missing child is checked.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view4;
      // Declared only as View, so a child of any view class with id view4 satisfies this lookup.
      // The typed lookups above instead raise ClassCastException on a class mismatch.
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new ItemVehicleListMapsBinding((ConstraintLayout) rootView, clParent, imageView5,
          ivIcon, rlIcon, tvDate, tvPlateNumber, tvSpeed, tvStatus, view4);
    }
    // Reached only after a break. For example, a tree with every child but tvSpeed reports
    // tvSpeed, the sixth lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
