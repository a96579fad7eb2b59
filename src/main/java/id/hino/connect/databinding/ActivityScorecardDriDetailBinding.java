/*
 * Binds the views of the scorecard detail layout to typed, final fields so callers can reach each
 * view without looking up ids themselves. The flow is inflate, then bind, then the private
 * constructor: inflate builds the view tree from the layout resource, bind finds every required
 * child by id, and the constructor stores them. A binding exists only if every one of the 32 child
 * lookups succeeds. If any lookup fails, bind throws a NullPointerException that names the first
 * missing id, and no partial binding is returned.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import id.hino.connect.R;

/**
 * The class is final and every field is assigned once in the constructor, so a binding instance
 * never changes after bind returns it.
 */
public final class ActivityScorecardDriDetailBinding implements ViewBinding {
    /**
     * Holds the view that was passed to bind, cast to RelativeLayout. It is private and is exposed
     * only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field below is non-null in any instance, because bind returns nothing until
     * each lookup has found its view.
     */
    @NonNull
    public final BarChart barChart;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBlueCircler;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivStar;

    /**
     * This field and barChart use chart classes from the imported charting library. bind looks
     * them up by id just like the plain widgets, with no extra setup.
     */
    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final ProgressBar progressBarDriDetail;

    @NonNull
    public final RelativeLayout rellaySpinner;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView tvBarChartNoDataAvailable;

    @NonNull
    public final TextView tvDriverName;

    @NonNull
    public final TextView tvHarshAcceleration;

    @NonNull
    public final TextView tvLatteralAcceleration;

    @NonNull
    public final TextView tvMyTitleDriverName;

    @NonNull
    public final TextView tvMyTitlePhoneNumber;

    @NonNull
    public final TextView tvOverSpeed;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvScoreStar;

    @NonNull
    public final TextView tvSuddenBreak;

    @NonNull
    public final TextView tvTitleHarshAcc;

    @NonNull
    public final TextView tvTitleLatteralAcc;

    @NonNull
    public final TextView tvTitleOverspeed;

    @NonNull
    public final TextView tvTitleScore;

    @NonNull
    public final TextView tvTitleSuddenBreak;

    /**
     * The last three fields are typed as plain View, so any widget class at those ids satisfies
     * the lookup.
     */
    @NonNull
    public final View viewGrey;

    @NonNull
    public final View viewGroupLineChart;

    @NonNull
    public final View viewGroupScore;

    /**
     * The constructor is private, so bind is the only way to create an instance. It performs no
     * null checks of its own and relies on bind having checked every argument. The parameters
     * follow the same order as the field declarations.
     */
    private ActivityScorecardDriDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull BarChart barChart,
            @NonNull ImageView imageView2,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivBlueCircler,
            @NonNull ImageView ivHeader,
            @NonNull ImageView ivStar,
            @NonNull LineChart lineChart,
            @NonNull ProgressBar progressBarDriDetail,
            @NonNull RelativeLayout rellaySpinner,
            @NonNull Spinner spinner,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView textView,
            @NonNull TextView textView7,
            @NonNull TextView textView9,
            @NonNull TextView tvBarChartNoDataAvailable,
            @NonNull TextView tvDriverName,
            @NonNull TextView tvHarshAcceleration,
            @NonNull TextView tvLatteralAcceleration,
            @NonNull TextView tvMyTitleDriverName,
            @NonNull TextView tvMyTitlePhoneNumber,
            @NonNull TextView tvOverSpeed,
            @NonNull TextView tvPhoneNumber,
            @NonNull TextView tvScoreStar,
            @NonNull TextView tvSuddenBreak,
            @NonNull TextView tvTitleHarshAcc,
            @NonNull TextView tvTitleLatteralAcc,
            @NonNull TextView tvTitleOverspeed,
            @NonNull TextView tvTitleScore,
            @NonNull TextView tvTitleSuddenBreak,
            @NonNull View viewGrey,
            @NonNull View viewGroupLineChart,
            @NonNull View viewGroupScore) {
        // Each argument is simply stored, so the order of these assignments has no effect.
        this.rootView = rootView;
        this.barChart = barChart;
        this.imageView2 = imageView2;
        this.ivBack = ivBack;
        this.ivBlueCircler = ivBlueCircler;
        this.ivHeader = ivHeader;
        this.ivStar = ivStar;
        this.lineChart = lineChart;
        this.progressBarDriDetail = progressBarDriDetail;
        this.rellaySpinner = rellaySpinner;
        this.spinner = spinner;
        this.swipeRefresh = swipeRefresh;
        this.textView = textView;
        this.textView7 = textView7;
        this.textView9 = textView9;
        this.tvBarChartNoDataAvailable = tvBarChartNoDataAvailable;
        this.tvDriverName = tvDriverName;
        this.tvHarshAcceleration = tvHarshAcceleration;
        this.tvLatteralAcceleration = tvLatteralAcceleration;
        this.tvMyTitleDriverName = tvMyTitleDriverName;
        this.tvMyTitlePhoneNumber = tvMyTitlePhoneNumber;
        this.tvOverSpeed = tvOverSpeed;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvScoreStar = tvScoreStar;
        this.tvSuddenBreak = tvSuddenBreak;
        this.tvTitleHarshAcc = tvTitleHarshAcc;
        this.tvTitleLatteralAcc = tvTitleLatteralAcc;
        this.tvTitleOverspeed = tvTitleOverspeed;
        this.tvTitleScore = tvTitleScore;
        this.tvTitleSuddenBreak = tvTitleSuddenBreak;
        this.viewGrey = viewGrey;
        this.viewGroupLineChart = viewGroupLineChart;
        this.viewGroupScore = viewGroupScore;
    }

    /**
     * Returns the same root view instance that bind received, not a copy or a new lookup.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root's layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityScorecardDriDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityScorecardDriDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater always gets false here. With true, inflate returns the parent instead of
        // the inflated root, and bind would then receive the wrong view.
        View root = inflater.inflate(R.layout.activity_scorecard_dri_detail, parent, false);
        // Attaching is done by hand after inflation so the returned binding always wraps the
        // layout's own root. With a null parent and true, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, but its lookups are relative to root, so attaching does not
        // change which views are found.
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout, such as one inflated elsewhere. It does
     * not inflate anything itself.
     */
    @NonNull
    public static ActivityScorecardDriDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name below.
        int id;
        // Any break leaves this block, skips the return, and reaches the throw below, with id
        // still holding the lookup that failed. For example, if barChart is found but imageView2
        // is not, id equals R.id.imageView2 at the break, so the message names that resource.
        missingId: {
            // Lookups run in field order and stop at the first miss, so only one missing view is
            // ever reported even if several are absent.
            id = R.id.barChart;
            // The target type comes from the local variable. A view with a matching id but an
            // incompatible class fails with a ClassCastException, not with the missing-view
            // message.
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBlueCircler;
            ImageView ivBlueCircler = ViewBindings.findChildViewById(rootView, id);
            if (ivBlueCircler == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivStar;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            // lineChart and barChart are looked up the same way as the other views, so a layout
            // without either chart id fails binding.
            id = R.id.lineChart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.progressBarDriDetail;
            ProgressBar progressBarDriDetail = ViewBindings.findChildViewById(rootView, id);
            if (progressBarDriDetail == null) {
                break missingId;
            }

            id = R.id.rellaySpinner;
            RelativeLayout rellaySpinner = ViewBindings.findChildViewById(rootView, id);
            if (rellaySpinner == null) {
                break missingId;
            }

            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The swipeRefresh lookup is relative to rootView, like the rest, so nesting inside
            // the refresh layout does not affect the later lookups.
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            // The lookups from here to the end all use TextView except the last three, which
            // accept any View.
            id = R.id.tvBarChartNoDataAvailable;
            TextView tvBarChartNoDataAvailable = ViewBindings.findChildViewById(rootView, id);
            if (tvBarChartNoDataAvailable == null) {
                break missingId;
            }

            id = R.id.tvDriverName;
            TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
            if (tvDriverName == null) {
                break missingId;
            }

            id = R.id.tvHarshAcceleration;
            TextView tvHarshAcceleration = ViewBindings.findChildViewById(rootView, id);
            if (tvHarshAcceleration == null) {
                break missingId;
            }

            id = R.id.tvLatteralAcceleration;
            TextView tvLatteralAcceleration = ViewBindings.findChildViewById(rootView, id);
            if (tvLatteralAcceleration == null) {
                break missingId;
            }

            id = R.id.tvMyTitleDriverName;
            TextView tvMyTitleDriverName = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTitleDriverName == null) {
                break missingId;
            }

            id = R.id.tvMyTitlePhoneNumber;
            TextView tvMyTitlePhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTitlePhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvOverSpeed;
            TextView tvOverSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvOverSpeed == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvScoreStar;
            TextView tvScoreStar = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreStar == null) {
                break missingId;
            }

            id = R.id.tvSuddenBreak;
            TextView tvSuddenBreak = ViewBindings.findChildViewById(rootView, id);
            if (tvSuddenBreak == null) {
                break missingId;
            }

            id = R.id.tvTitleHarshAcc;
            TextView tvTitleHarshAcc = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHarshAcc == null) {
                break missingId;
            }

            id = R.id.tvTitleLatteralAcc;
            TextView tvTitleLatteralAcc = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleLatteralAcc == null) {
                break missingId;
            }

            id = R.id.tvTitleOverspeed;
            TextView tvTitleOverspeed = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleOverspeed == null) {
                break missingId;
            }

            id = R.id.tvTitleScore;
            TextView tvTitleScore = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleScore == null) {
                break missingId;
            }

            id = R.id.tvTitleSuddenBreak;
            TextView tvTitleSuddenBreak = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSuddenBreak == null) {
                break missingId;
            }

            // Because the target type is View, only absence can make this lookup fail.
            id = R.id.viewGrey;
            View viewGrey = ViewBindings.findChildViewById(rootView, id);
            if (viewGrey == null) {
                break missingId;
            }

            id = R.id.viewGroupLineChart;
            View viewGroupLineChart = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupLineChart == null) {
                break missingId;
            }

            // This is the last required lookup. If it succeeds, every local passed to the
            // constructor is non-null.
            id = R.id.viewGroupScore;
            View viewGroupScore = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupScore == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout. Any other root
            // type throws a ClassCastException here, after every lookup has already succeeded.
            return new ActivityScorecardDriDetailBinding((RelativeLayout) rootView, barChart,
                    imageView2, ivBack, ivBlueCircler, ivHeader, ivStar, lineChart,
                    progressBarDriDetail, rellaySpinner, spinner, swipeRefresh, textView, textView7,
                    textView9, tvBarChartNoDataAvailable, tvDriverName, tvHarshAcceleration,
                    tvLatteralAcceleration, tvMyTitleDriverName, tvMyTitlePhoneNumber, tvOverSpeed,
                    tvPhoneNumber, tvScoreStar, tvSuddenBreak, tvTitleHarshAcc, tvTitleLatteralAcc,
                    tvTitleOverspeed, tvTitleScore, tvTitleSuddenBreak, viewGrey, viewGroupLineChart,
                    viewGroupScore);
        }
        // This point is reached only through a break, and id is assigned before each lookup, so it
        // always holds the id that was just tried. getResourceName turns that id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException fits the non-null contract of the fields. Callers that inflate
        // this layout see a failure at bind time rather than a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
