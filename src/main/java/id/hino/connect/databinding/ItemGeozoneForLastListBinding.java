/*
 * Binds the item_geozone_for_last_list layout. It exposes the same four views under the same ids
 * as the other geozone item bindings. Callers go through inflate, which ends in bind, or call bind
 * on an existing tree. bind confirms that each child exists before the private constructor runs,
 * so no field of a returned binding is null.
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

public final class ItemGeozoneForLastListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGeozoneIcon;

  /**
   * Not found by id: bind assigns the root view here by a cast, so it equals getRoot.
   */
  @NonNull
  public final RelativeLayout rellayParent;

  @NonNull
  public final TextView tvGeozoneName;

  @NonNull
  public final TextView tvLocation;

  private ItemGeozoneForLastListBinding(@NonNull RelativeLayout rootView,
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
  public static ItemGeozoneForLastListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeozoneForLastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so root is the layout root rather than parent.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_geozone_for_last_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeozoneForLastListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error names it.
    int id;
    // Each lookup sets id first, so a break carries the id of the first child not found among the
    // root's descendants.
    missingId: {
      id = R.id.ivGeozoneIcon;
      ImageView ivGeozoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGeozoneIcon == null) {
        break missingId;
      }

      // A cast: a root of the wrong type fails here with ClassCastException, not with the
      // missing-view message.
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

      return new ItemGeozoneForLastListBinding((RelativeLayout) rootView, ivGeozoneIcon,
          rellayParent, tvGeozoneName, tvLocation);
    }
    // Only a break reaches this line. getResourceName turns the int into a name, so a missing
    // ivGeozoneIcon gives a message ending in "id/ivGeozoneIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
