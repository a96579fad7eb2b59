/*
 * Binds the item_geozone layout, whose RelativeLayout root holds an icon and two text views.
 * inflate builds the tree and hands it to bind. bind finds each child by id and constructs the
 * binding only when all are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

public final class ItemGeozoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGeozoneIcon;

  /**
   * Set from the root view by a cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rellayParent;

  @NonNull
  public final TextView tvGeozoneName;

  @NonNull
  public final TextView tvLocation;

  private ItemGeozoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGeozoneIcon,
      @NonNull RelativeLayout rellayParent, @NonNull TextView tvGeozoneName,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.ivGeozoneIcon = ivGeozoneIcon;
    this.rellayParent = rellayParent;
    this.tvGeozoneName = tvGeozoneName;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeozoneBinding inflate(@NonNull LayoutInflater inflater) {
    // The new root has no parent, so it is neither attached nor given a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeozoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so inflate returns the layout root rather than parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_geozone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeozoneBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error names it.
    int id;
    // Every lookup records its id first, so a break leaves id at the first absent child:
    // ivGeozoneIcon, then tvGeozoneName, then tvLocation.
    missingId: {
      id = R.id.ivGeozoneIcon;
      ImageView ivGeozoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGeozoneIcon == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root of another type throws ClassCastException here.
      RelativeLayout rellayParent = (RelativeLayout) rootView;

      id = R.id.tvGeozoneName;
      TextView tvGeozoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvGeozoneName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      return new ItemGeozoneBinding((RelativeLayout) rootView, ivGeozoneIcon, rellayParent,
          tvGeozoneName, tvLocation);
    }
    // Only a break reaches this line. A missing tvLocation, say, yields a message ending in
    // "id/tvLocation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
