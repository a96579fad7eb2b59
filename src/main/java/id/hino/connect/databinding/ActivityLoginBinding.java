/*
 * Wraps the view tree of R.layout.activity_login in an object with one typed field per required
 * child view. inflate() builds the tree from the layout and passes its root to bind(). bind()
 * looks up the eleven children by id in a fixed order and hands them to the private constructor.
 * If any lookup comes back null, bind() throws instead of returning. Instances hold only final
 * references, so a binding stays tied to the one view tree it was built from.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.hino.connect.R;

/**
 * View binding for R.layout.activity_login. Every field is non-null, because bind() refuses to
 * build an instance when any lookup fails.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot(); it is the same View that was passed to bind(),
     * cast to LinearLayout there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view from here down is found by id in bind() and stored unchanged; none is
     * created here.
     */
    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivBorderEnLang;

    @NonNull
    public final ImageView ivBorderIdLang;

    @NonNull
    public final ImageView ivCheckEnLang;

    @NonNull
    public final ImageView ivCheckIdLang;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rellayEnglishLang;

    @NonNull
    public final RelativeLayout rellayIndonesiaLang;

    @NonNull
    public final TextView tvErrorMessage;

    /**
     * Private, so bind() is the only way to get an instance, and every field therefore comes from
     * a successful lookup.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnLogin,
            @NonNull EditText etPassword,
            @NonNull EditText etUsername,
            @NonNull ImageView ivBorderEnLang,
            @NonNull ImageView ivBorderIdLang,
            @NonNull ImageView ivCheckEnLang,
            @NonNull ImageView ivCheckIdLang,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout rellayEnglishLang,
            @NonNull RelativeLayout rellayIndonesiaLang,
            @NonNull TextView tvErrorMessage) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivBorderEnLang = ivBorderEnLang;
        this.ivBorderIdLang = ivBorderIdLang;
        this.ivCheckEnLang = ivCheckEnLang;
        this.ivCheckIdLang = ivCheckIdLang;
        this.progressBar = progressBar;
        this.rellayEnglishLang = rellayEnglishLang;
        this.rellayIndonesiaLang = rellayIndonesiaLang;
        this.tvErrorMessage = tvErrorMessage;
    }

    /**
     * Returns the LinearLayout root; every child field was found somewhere beneath this view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller decides where the returned root
     * goes.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its LayoutParams; attaching is done below so that bind() gets
        // this layout's own root.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly; null is only workable when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind() runs after addView, so if a required view is missing, the exception comes with
        // the root already added to the parent.
        return bind(root);
    }

    /**
     * Succeeds only when all eleven children are found and rootView itself is a LinearLayout; the
     * cast in the return throws ClassCastException for any other root type.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its id, so the first missing view can be named below.
        int id;
        // Every failed check breaks out of this labelled block to the throw below it. The block's
        // only normal exit is the return, so reaching the code after it always means a lookup
        // failed.
        missingId: {
            // Lookups stop at the first miss, so order decides what gets reported: with both
            // etPassword and tvErrorMessage absent, id still holds R.id.etPassword at the break.
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etUsername;
            EditText etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.ivBorderEnLang;
            ImageView ivBorderEnLang = ViewBindings.findChildViewById(rootView, id);
            if (ivBorderEnLang == null) {
                break missingId;
            }

            id = R.id.ivBorderIdLang;
            ImageView ivBorderIdLang = ViewBindings.findChildViewById(rootView, id);
            if (ivBorderIdLang == null) {
                break missingId;
            }

            id = R.id.ivCheckEnLang;
            ImageView ivCheckEnLang = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckEnLang == null) {
                break missingId;
            }

            id = R.id.ivCheckIdLang;
            ImageView ivCheckIdLang = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckIdLang == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rellayEnglishLang;
            RelativeLayout rellayEnglishLang = ViewBindings.findChildViewById(rootView, id);
            if (rellayEnglishLang == null) {
                break missingId;
            }

            id = R.id.rellayIndonesiaLang;
            RelativeLayout rellayIndonesiaLang = ViewBindings.findChildViewById(rootView, id);
            if (rellayIndonesiaLang == null) {
                break missingId;
            }

            id = R.id.tvErrorMessage;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            // Four ImageViews and two EditTexts share a type, so arguments swapped among them
            // would still compile; this list must follow the constructor's parameter order
            // exactly.
            return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, etPassword,
                    etUsername, ivBorderEnLang, ivBorderIdLang, ivCheckEnLang, ivCheckIdLang,
                    progressBar, rellayEnglishLang, rellayIndonesiaLang, tvErrorMessage);
        }
        // getResourceName turns the int id into a readable name of the form package:id/entry,
        // ending in etPassword when that view was the first miss.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
