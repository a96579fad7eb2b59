/*
 * Wraps the view tree of R.layout.activity_main, whose root is itself a DrawerLayout. bind() looks
 * up four children by id and takes the drawer straight from the root without a search. It then
 * passes all of them to the private constructor. A failed lookup ends in an exception naming the
 * missing id rather than in a binding with null fields.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

/**
 * View binding for R.layout.activity_main. The root is the DrawerLayout, so getRoot() and
 * drawerLayout are the same object.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The same object as drawerLayout; both are the View handed to bind().
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final LinearLayout backContainer;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Not looked up like the other fields: it is rootView cast to DrawerLayout.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageView ivOpenMenuDrawer;

    @NonNull
    public final RecyclerView leftDrawer;

    /**
     * Reached only from bind(), which passes the same object for rootView and drawerLayout, so the
     * two are always equal.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull LinearLayout backContainer,
            @NonNull FrameLayout contentFrame,
            @NonNull DrawerLayout drawerLayout,
            @NonNull ImageView ivOpenMenuDrawer,
            @NonNull RecyclerView leftDrawer) {
        this.rootView = rootView;
        this.backContainer = backContainer;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.ivOpenMenuDrawer = ivOpenMenuDrawer;
        this.leftDrawer = leftDrawer;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller places the DrawerLayout root itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its LayoutParams; attaching is done below so that bind() gets
        // this layout's own root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A null parent combined with attachToParent true fails at this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a DrawerLayout. Once back_container and content_frame are found, the root
     * is cast rather than searched, so any other root type throws ClassCastException.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id, so the first missing view can be named below.
        int id;
        missingId: {
            // The resource ids here use underscores while the fields use camel case, so an error
            // for this view names back_container, not backContainer.
            id = R.id.back_container;
            LinearLayout backContainer = ViewBindings.findChildViewById(rootView, id);
            if (backContainer == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // drawerLayout is the root itself, so it needs no lookup.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // id still holds R.id.content_frame until this line, but the cast in between can only
            // throw ClassCastException, never break to the message below.
            id = R.id.ivOpenMenuDrawer;
            ImageView ivOpenMenuDrawer = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenMenuDrawer == null) {
                break missingId;
            }

            id = R.id.leftDrawer;
            RecyclerView leftDrawer = ViewBindings.findChildViewById(rootView, id);
            if (leftDrawer == null) {
                break missingId;
            }

            // rootView is cast and passed twice, filling both the private root and the public
            // drawerLayout field with one object.
            return new ActivityMainBinding((DrawerLayout) rootView, backContainer, contentFrame,
                    drawerLayout, ivOpenMenuDrawer, leftDrawer);
        }
        // Only the four looked-up ids can reach here; the drawer cast never breaks to this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
