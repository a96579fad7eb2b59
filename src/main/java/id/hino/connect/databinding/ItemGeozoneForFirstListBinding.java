/*
 * Binds the item_geozone_for_first_list layout. It has the same icon and two text-view ids and the
 * same RelativeLayout root as the plain geozone item binding. inflate creates the tree and
 * forwards it to bind, which refuses to build a binding unless every required child is found.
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

public final class ItemGeozoneForFirstListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGeozoneIcon;

  /**
   * The root view itself, cast in bind, and identical to what getRoot returns.
   */
  @NonNull
  public final RelativeLayout rellayParent;

  @NonNull
  public final TextView tvGeozoneName;

  @NonNull
  public final TextView tvLocation;

  private ItemGeozoneForFirstListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGeozoneIcon, @NonNull RelativeLayout rellayParent,
      @NonNull TextView tvGeozoneName, @NonNull TextView tvLocation) {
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
  public static ItemGeozoneForFirstListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, with no parent to supply its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeozoneForFirstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so root is the layout root rather than parent. With
    // attachToParent true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_geozone_for_first_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeozoneForFirstListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error names it.
    int id;
    // id is assigned before each lookup, so when a check fails and breaks out, id holds that
    // child's id. The checks run in a fixed order, and the first miss decides the error.
    missingId: {
      id = R.id.ivGeozoneIcon;
      ImageView ivGeozoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGeozoneIcon == null) {
        break missingId;
      }

      // A cast: a root that is not a RelativeLayout throws ClassCastException before tvGeozoneName
      // is looked up.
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

      return new ItemGeozoneForFirstListBinding((RelativeLayout) rootView, ivGeozoneIcon,
          rellayParent, tvGeozoneName, tvLocation);
    }
    // Reached only through a break. For example, a layout lacking tvGeozoneName gives a message
    // ending in "id/tvGeozoneName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
