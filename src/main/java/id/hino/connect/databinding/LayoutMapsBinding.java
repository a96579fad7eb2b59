/*
 * Wraps the layout_maps layout's root as a plain View with no child references; bind checks only
 * that the root is non-null.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.hino.connect.R;

public final class LayoutMapsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutMapsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the root itself; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapsBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument. Without this check the binding would hold null
    // and getRoot would return it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMapsBinding(rootView);
  }
}
