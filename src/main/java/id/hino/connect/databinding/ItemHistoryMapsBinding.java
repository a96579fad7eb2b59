/*
 * Binds the item_history_maps layout, whose root is a ConstraintLayout, to five typed text views.
 * Both inflate overloads end in bind. bind casts the root first, then finds each text view by id,
 * and constructs the binding only when all five are present. clParent is the same object as the
 * root that getRoot returns.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

public final class ItemHistoryMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set in bind by casting the root, not by an id lookup, so it is the root view itself.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView tvAverageSpeed;

  @NonNull
  public final TextView tvIntervalTime;

  @NonNull
  public final TextView tvTimeStampFrom;

  @NonNull
  public final TextView tvTimeStampTo;

  @NonNull
  public final TextView tvTotalKm;

  private ItemHistoryMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull TextView tvAverageSpeed,
      @NonNull TextView tvIntervalTime, @NonNull TextView tvTimeStampFrom,
      @NonNull TextView tvTimeStampTo, @NonNull TextView tvTotalKm) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.tvAverageSpeed = tvAverageSpeed;
    this.tvIntervalTime = tvIntervalTime;
    this.tvTimeStampFrom = tvTimeStampFrom;
    this.tvTimeStampTo = tvTimeStampTo;
    this.tvTotalKm = tvTotalKm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and no container supplies its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the call returns the ConstraintLayout root
    // rather than parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_history_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryMapsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error names it.
    int id;
    // The lookups run in order: average speed, interval, from and to timestamps, then total km. id
    // is set before each one, so a break leaves it naming the first view that was not found.
    missingId: {
      // This cast comes before any id is assigned, so a root that is not a ConstraintLayout fails
      // with ClassCastException before any lookup runs.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.tvAverageSpeed;
      TextView tvAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeed == null) {
        break missingId;
      }

      id = R.id.tvIntervalTime;
      TextView tvIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTime == null) {
        break missingId;
      }

      id = R.id.tvTimeStampFrom;
      TextView tvTimeStampFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStampFrom == null) {
        break missingId;
      }

      id = R.id.tvTimeStampTo;
      TextView tvTimeStampTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStampTo == null) {
        break missingId;
      }

      id = R.id.tvTotalKm;
      TextView tvTotalKm = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalKm == null) {
        break missingId;
      }

      // Here the root is passed twice, as rootView and as clParent, so both fields hold one
      // object.
      return new ItemHistoryMapsBinding((ConstraintLayout) rootView, clParent, tvAverageSpeed,
          tvIntervalTime, tvTimeStampFrom, tvTimeStampTo, tvTotalKm);
    }
    // Reached only via a break. A missing tvTotalKm, for example, gives "Missing required view
    // with ID: " followed by a name ending "id/tvTotalKm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
