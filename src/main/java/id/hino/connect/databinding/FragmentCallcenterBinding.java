/*
 * Holds typed references to the views of the fragment_callcenter layout: four clickable
 * RelativeLayout rows, their icons, a header image and two text views. inflate creates the view
 * tree from that layout, attaches it only when asked, and passes the root to bind. bind looks up
 * eleven required children by id, in a fixed order. It returns a binding only when all eleven are
 * present. Otherwise it throws with the id of the first missing one.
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

public final class FragmentCallcenterBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a RelativeLayout. bind's final cast is what enforces
     * that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCall;

    @NonNull
    public final ImageView ivEmail;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivWA;

    @NonNull
    public final ImageView ivWeb;

    @NonNull
    public final RelativeLayout rellayCall;

    @NonNull
    public final RelativeLayout rellayEmail;

    @NonNull
    public final RelativeLayout rellayWa;

    @NonNull
    public final RelativeLayout rellayWebsite;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvInfo;

    /**
     * Reached only from bind once all eleven lookups are non-null, so every public field refers to
     * a real view.
     */
    private FragmentCallcenterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCall,
            @NonNull ImageView ivEmail, @NonNull ImageView ivHeader, @NonNull ImageView ivWA,
            @NonNull ImageView ivWeb, @NonNull RelativeLayout rellayCall,
            @NonNull RelativeLayout rellayEmail, @NonNull RelativeLayout rellayWa,
            @NonNull RelativeLayout rellayWebsite, @NonNull TextView textView,
            @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.ivCall = ivCall;
        this.ivEmail = ivEmail;
        this.ivHeader = ivHeader;
        this.ivWA = ivWA;
        this.ivWeb = ivWeb;
        this.rellayCall = rellayCall;
        this.rellayEmail = rellayEmail;
        this.rellayWa = rellayWa;
        this.rellayWebsite = rellayWebsite;
        this.textView = textView;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCallcenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attaching; the caller
        // must place getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallcenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself, which bind requires. A
        // non-null parent is used only for the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_callcenter, parent, false);
        if (attachToParent) {
            // A true flag needs a non-null parent; with a null parent this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCallcenterBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so on a break it names exactly the view that was not found.
        int id;
        missingId: {
            // Lookup order decides which id is reported when several are absent. If ivCall and
            // tvInfo are both missing, the error names ivCall.
            id = R.id.ivCall;
            ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
            if (ivCall == null) {
                break missingId;
            }

            id = R.id.ivEmail;
            ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
            if (ivEmail == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivWA;
            ImageView ivWA = ViewBindings.findChildViewById(rootView, id);
            if (ivWA == null) {
                break missingId;
            }

            id = R.id.ivWeb;
            ImageView ivWeb = ViewBindings.findChildViewById(rootView, id);
            if (ivWeb == null) {
                break missingId;
            }

            id = R.id.rellayCall;
            RelativeLayout rellayCall = ViewBindings.findChildViewById(rootView, id);
            if (rellayCall == null) {
                break missingId;
            }

            id = R.id.rellayEmail;
            RelativeLayout rellayEmail = ViewBindings.findChildViewById(rootView, id);
            if (rellayEmail == null) {
                break missingId;
            }

            id = R.id.rellayWa;
            RelativeLayout rellayWa = ViewBindings.findChildViewById(rootView, id);
            if (rellayWa == null) {
                break missingId;
            }

            id = R.id.rellayWebsite;
            RelativeLayout rellayWebsite = ViewBindings.findChildViewById(rootView, id);
            if (rellayWebsite == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // This is the last required child. If this lookup succeeds, the constructor runs.
            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // The root is cast only after all children are found. A non-RelativeLayout root with
            // all eleven children present fails with ClassCastException here.
            return new FragmentCallcenterBinding((RelativeLayout) rootView, ivCall, ivEmail, ivHeader, ivWA, ivWeb, rellayCall, rellayEmail, rellayWa, rellayWebsite, textView, tvInfo);
        }
        // Looks up the name for id to build the message. Only ids already declared in R.id reach
        // this point.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix plus the resource name. For example, a layout without
        // tvInfo fails with a message ending in id/tvInfo, and no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
