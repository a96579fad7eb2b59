/*
 * Binds the item_scorecard layout, whose root is a ConstraintLayout, to final typed fields for its
 * three images, icon container and three texts. inflate creates the tree and always passes it to
 * bind. bind casts the root and looks up each child by id in a fixed order. It either builds the
 * binding through the private constructor or throws naming the first child not found. The
 * references never change after construction.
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

public final class ItemScorecardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conlayParent;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvScore;

  private ItemScorecardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conlayParent, @NonNull ImageView ivCircle,
      @NonNull ImageView ivIcon, @NonNull ImageView ivStar, @NonNull RelativeLayout rlIcon,
      @NonNull TextView tvItemName, @NonNull TextView tvPlateNumber, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.conlayParent = conlayParent;
    this.ivCircle = ivCircle;
    this.ivIcon = ivIcon;
    this.ivStar = ivStar;
    this.rlIcon = rlIcon;
    this.tvItemName = tvItemName;
    this.tvPlateNumber = tvPlateNumber;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScorecardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScorecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens by hand below, so
    // bind sees the layout root and not the parent, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_scorecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScorecardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast happens before the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException first, even if children are also missing.
      ConstraintLayout conlayParent = (ConstraintLayout) rootView;

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      // Typed as RelativeLayout, so a child with id rlIcon of any other class raises
      // ClassCastException at this assignment rather than a missing-view error.
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new ItemScorecardBinding((ConstraintLayout) rootView, conlayParent, ivCircle, ivIcon,
          ivStar, rlIcon, tvItemName, tvPlateNumber, tvScore);
    }
    // id holds the lookup that broke out, for example ivStar if ivCircle and ivIcon were found but
    // ivStar was not; its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
