/*
 * Holds typed references to the views of the fragment_bottom_sheet_detail_tab layout, so callers
 * use fields instead of looking views up by id. Either inflate method builds the view tree and
 * passes its root to bind. bind finds the nine required children by id and then calls the private
 * constructor; it can also wrap a tree inflated elsewhere. The root itself must be a
 * SwipeRefreshLayout. Any required child that is absent makes bind throw, so no binding exists
 * with a missing view.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

public final class FragmentBottomSheetDetailTabBinding implements ViewBinding {
    /**
     * Same object as swipeRefresh. It is kept private and returned by getRoot, whose return type
     * is narrowed from View to SwipeRefreshLayout.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ImageView ivMaps;

    /**
     * Not found by an id lookup: bind fills it with the root itself, so swipeRefresh and getRoot()
     * are always the same view.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvCoordinat;

    @NonNull
    public final TextView tvDestinationDirection;

    @NonNull
    public final TextView tvLastTransmission;

    @NonNull
    public final TextView tvTitleCoordinat;

    @NonNull
    public final TextView tvVehicle;

    @NonNull
    public final View view;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each public field is set
     * once to a non-null view.
     */
    private FragmentBottomSheetDetailTabBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView ivMaps,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvAddress,
            @NonNull TextView tvBattery, @NonNull TextView tvCoordinat,
            @NonNull TextView tvDestinationDirection, @NonNull TextView tvLastTransmission,
            @NonNull TextView tvTitleCoordinat, @NonNull TextView tvVehicle, @NonNull View view) {
        this.rootView = rootView;
        this.ivMaps = ivMaps;
        this.swipeRefresh = swipeRefresh;
        this.tvAddress = tvAddress;
        this.tvBattery = tvBattery;
        this.tvCoordinat = tvCoordinat;
        this.tvDestinationDirection = tvDestinationDirection;
        this.tvLastTransmission = tvLastTransmission;
        this.tvTitleCoordinat = tvTitleCoordinat;
        this.tvVehicle = tvVehicle;
        this.view = view;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBottomSheetDetailTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes get no container to resolve against, and
        // the root stays detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomSheetDetailTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent; attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_detail_tab, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomSheetDetailTabBinding bind(@NonNull View rootView) {
        // Each lookup writes its id here first, so after a break this holds the id of the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.ivMaps;
            // Lookups run in a fixed order and stop at the first miss: if both ivMaps and
            // tvVehicle are absent, only ivMaps is reported.
            ImageView ivMaps = ViewBindings.findChildViewById(rootView, id);
            if (ivMaps == null) {
                break missingId;
            }

            // This cast runs only once ivMaps is found. A root of any other type then fails with
            // ClassCastException instead of the missing-view message.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvBattery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tvCoordinat;
            TextView tvCoordinat = ViewBindings.findChildViewById(rootView, id);
            if (tvCoordinat == null) {
                break missingId;
            }

            id = R.id.tvDestinationDirection;
            TextView tvDestinationDirection = ViewBindings.findChildViewById(rootView, id);
            if (tvDestinationDirection == null) {
                break missingId;
            }

            id = R.id.tvLastTransmission;
            TextView tvLastTransmission = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTransmission == null) {
                break missingId;
            }

            id = R.id.tvTitleCoordinat;
            TextView tvTitleCoordinat = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleCoordinat == null) {
                break missingId;
            }

            id = R.id.tvVehicle;
            TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new FragmentBottomSheetDetailTabBinding((SwipeRefreshLayout) rootView, ivMaps,
                    swipeRefresh, tvAddress, tvBattery, tvCoordinat, tvDestinationDirection,
                    tvLastTransmission, tvTitleCoordinat, tvVehicle, view);
        }
        // Reached only through a break. getResourceName returns the package:type/entry form, so a
        // layout without tvBattery produces a message ending in id/tvBattery.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
