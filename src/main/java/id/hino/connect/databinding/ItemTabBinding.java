/*
 * Binds the item_tab layout's LinearLayout root and its two TextViews. inflate delegates to bind,
 * which finds both texts by id and throws naming the first one missing.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBadgeText;

  @NonNull
  public final TextView tvTitleTab;

  private ItemTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBadgeText,
      @NonNull TextView tvTitleTab) {
    this.rootView = rootView;
    this.tvBadgeText = tvBadgeText;
    this.tvTitleTab = tvTitleTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in the inflater so bind gets the layout root. Attachment follows by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Looked up first, so if both texts are absent the message names tvBadgeText.
      id = R.id.tvBadgeText;
      TextView tvBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeText == null) {
        break missingId;
      }

      id = R.id.tvTitleTab;
      TextView tvTitleTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTab == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A missing child is therefore
      // reported before a root that is not a LinearLayout would raise ClassCastException.
      return new ItemTabBinding((LinearLayout) rootView, tvBadgeText, tvTitleTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
