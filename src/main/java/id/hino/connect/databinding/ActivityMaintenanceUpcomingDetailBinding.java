/*
 * Wraps R.layout.activity_maintenance_upcoming_detail, whose root is a LinearLayout. The binding
 * holds thirteen child views: a back image, a ScrollView, a SwipeRefreshLayout and ten TextViews.
 * inflate() builds the tree and hands the root to bind(). bind() checks each id in turn and
 * constructs the binding only when every one is found. Otherwise it throws with the first missing
 * id, so no caller sees an instance with a null field.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

/**
 * View binding for R.layout.activity_maintenance_upcoming_detail. Every field is non-null, because
 * bind() refuses to build an instance when any lookup fails.
 */
public final class ActivityMaintenanceUpcomingDetailBinding implements ViewBinding {
    /**
     * The View originally passed to bind(), cast to LinearLayout; getRoot() returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Found by id like every other child; this class only stores it and adds no behaviour.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Ten TextView fields follow; since they share one type, only their ids decide which view
     * lands in which field.
     */
    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final TextView tvMaintenanceName;

    @NonNull
    public final TextView tvNotes;

    @NonNull
    public final TextView tvOdometer;

    @NonNull
    public final TextView tvPlateNumber;

    @NonNull
    public final TextView tvRemainingDays;

    @NonNull
    public final TextView tvRemainingMileage;

    @NonNull
    public final TextView tvServiceName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only path to an instance is bind() after all thirteen lookups have passed.
     */
    private ActivityMaintenanceUpcomingDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivBack,
            @NonNull ScrollView scrollView,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvErrorMessage,
            @NonNull TextView tvMaintenanceName,
            @NonNull TextView tvNotes,
            @NonNull TextView tvOdometer,
            @NonNull TextView tvPlateNumber,
            @NonNull TextView tvRemainingDays,
            @NonNull TextView tvRemainingMileage,
            @NonNull TextView tvServiceName,
            @NonNull TextView tvStatus,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.tvErrorMessage = tvErrorMessage;
        this.tvMaintenanceName = tvMaintenanceName;
        this.tvNotes = tvNotes;
        this.tvOdometer = tvOdometer;
        this.tvPlateNumber = tvPlateNumber;
        this.tvRemainingDays = tvRemainingDays;
        this.tvRemainingMileage = tvRemainingMileage;
        this.tvServiceName = tvServiceName;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and attachToParent false, so the caller must add the returned root
     * somewhere itself.
     */
    @NonNull
    public static ActivityMaintenanceUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMaintenanceUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its LayoutParams; attaching is done below so that bind() gets
        // this layout's own root.
        View root = inflater.inflate(R.layout.activity_maintenance_upcoming_detail, parent, false);
        // Passing attachToParent true requires a non-null parent; with null, addView throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a missing view throws after the root has already been
        // added to the parent.
        return bind(root);
    }

    /**
     * Requires every listed id somewhere under rootView and rootView itself to be a LinearLayout;
     * a root of another type throws ClassCastException at the final cast.
     */
    @NonNull
    public static ActivityMaintenanceUpcomingDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id, so the first missing view can be named below.
        int id;
        missingId: {
            // The id variable is overwritten before each search, so after a break it names exactly
            // the lookup that failed.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tvErrorMessage;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = R.id.tvMaintenanceName;
            TextView tvMaintenanceName = ViewBindings.findChildViewById(rootView, id);
            if (tvMaintenanceName == null) {
                break missingId;
            }

            id = R.id.tvNotes;
            TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tvOdometer;
            TextView tvOdometer = ViewBindings.findChildViewById(rootView, id);
            if (tvOdometer == null) {
                break missingId;
            }

            id = R.id.tvPlateNumber;
            TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPlateNumber == null) {
                break missingId;
            }

            // If tvRemainingDays and tvRemainingMileage were both absent, only
            // R.id.tvRemainingDays would be reported, because the block is left at the first null.
            id = R.id.tvRemainingDays;
            TextView tvRemainingDays = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainingDays == null) {
                break missingId;
            }

            id = R.id.tvRemainingMileage;
            TextView tvRemainingMileage = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainingMileage == null) {
                break missingId;
            }

            id = R.id.tvServiceName;
            TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Ten same-typed TextView arguments mean a swapped pair compiles silently; keep this
            // list in the constructor's parameter order.
            return new ActivityMaintenanceUpcomingDetailBinding((LinearLayout) rootView, ivBack,
                    scrollView, swipeRefresh, tvErrorMessage, tvMaintenanceName, tvNotes,
                    tvOdometer, tvPlateNumber, tvRemainingDays, tvRemainingMileage, tvServiceName,
                    tvStatus, tvTitle);
        }
        // Only reachable through a break, so id is never left at a value whose lookup succeeded;
        // getResourceName renders it as package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here instead of returning null keeps the rule that every field of a returned
        // binding is set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
