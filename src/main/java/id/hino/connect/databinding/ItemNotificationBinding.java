/*
 * Gives typed access to the views of the item_notification layout: the RelativeLayout root and
 * three TextViews. inflate always routes through bind, which casts the root, looks up each
 * TextView by id and throws naming the first one it cannot find.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rellayParent;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvPlatNumber;

  @NonNull
  public final TextView tvTimeNotification;

  private ItemNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rellayParent, @NonNull TextView tvCondition,
      @NonNull TextView tvPlatNumber, @NonNull TextView tvTimeNotification) {
    this.rootView = rootView;
    this.rellayParent = rellayParent;
    this.tvCondition = tvCondition;
    this.tvPlatNumber = tvPlatNumber;
    this.tvTimeNotification = tvTimeNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false in the inflater call and done by hand, so bind receives the layout
    // root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class throws ClassCastException before any
      // missing child could be reported.
      RelativeLayout rellayParent = (RelativeLayout) rootView;

      id = R.id.tvCondition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tvPlatNumber;
      TextView tvPlatNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatNumber == null) {
        break missingId;
      }

      id = R.id.tvTimeNotification;
      TextView tvTimeNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeNotification == null) {
        break missingId;
      }

      return new ItemNotificationBinding((RelativeLayout) rootView, rellayParent, tvCondition,
          tvPlatNumber, tvTimeNotification);
    }
    // Only reached by a break. Lookups run in the order tvCondition, tvPlatNumber,
    // tvTimeNotification, so if the last two are missing the message names tvPlatNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
