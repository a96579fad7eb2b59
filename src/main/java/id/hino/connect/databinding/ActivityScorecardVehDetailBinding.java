/*
 * Wraps the view tree of R.layout.activity_scorecard_veh_detail, whose root is a RelativeLayout.
 * The binding has twenty-two child views, including MPAndroidChart BarChart and LineChart views, a
 * Spinner, a ProgressBar, a SwipeRefreshLayout and sixteen TextViews. inflate() builds the tree
 * from the layout and passes its root to bind(). bind() looks each child up by id in a fixed order
 * and builds the binding through the private constructor only when all are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
 * View binding for R.layout.activity_scorecard_veh_detail. Every field is non-null, because bind()
 * refuses to build an instance when any lookup fails.
 */
public final class ActivityScorecardVehDetailBinding implements ViewBinding {
    /**
     * The View passed to bind(), cast to RelativeLayout; getRoot() returns this object and every
     * child field was found beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A BarChart from MPAndroidChart; bind() locates it by id only, and no chart setup happens in
     * this class.
     */
    @NonNull
    public final BarChart barChart;

    @NonNull
    public final ImageView ivBack;

    /**
     * Like barChart, a chart view from the same library that is only located here and never
     * configured.
     */
    @NonNull
    public final LineChart lineChart;

    /**
     * Named with a VehDetail suffix, so its resource id is R.id.progressBarVehDetail, not
     * R.id.progressBar.
     */
    @NonNull
    public final ProgressBar progressBarVehDetail;

    /**
     * A plain Spinner; this class attaches no adapter or listener to it.
     */
    @NonNull
    public final Spinner spinner;

    /**
     * Found by id like the rest; the binding adds no refresh behaviour of its own.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Sixteen TextView fields start here; sharing one type, they are kept apart only by the id
     * each was found with.
     */
    @NonNull
    public final TextView tvBarChartNoDataAvailable;

    @NonNull
    public final TextView tvDriverName;

    @NonNull
    public final TextView tvHarshAcceleration;

    @NonNull
    public final TextView tvLatteralAcceleration;

    @NonNull
    public final TextView tvManufactureYear;

    /**
     * The five tvMyTitle fields are separate views with their own ids; each is checked
     * individually in bind() like any other child.
     */
    @NonNull
    public final TextView tvMyTitleManufactureYearVeDetail;

    @NonNull
    public final TextView tvMyTitleOwnerVeDetail;

    @NonNull
    public final TextView tvMyTitlePlateNumberVeDetail;

    @NonNull
    public final TextView tvMyTitleTypeVeDetail;

    @NonNull
    public final TextView tvMyTitleVinVeDetail;

    @NonNull
    public final TextView tvOverSpeed;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvPlateNumber;

    @NonNull
    public final TextView tvScoreStar;

    @NonNull
    public final TextView tvSuddenBreak;

    @NonNull
    public final TextView tvVin;

    /**
     * Private, so instances only come from bind() after all twenty-two lookups have returned
     * non-null views.
     */
    private ActivityScorecardVehDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull BarChart barChart,
            @NonNull ImageView ivBack,
            @NonNull LineChart lineChart,
            @NonNull ProgressBar progressBarVehDetail,
            @NonNull Spinner spinner,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvBarChartNoDataAvailable,
            @NonNull TextView tvDriverName,
            @NonNull TextView tvHarshAcceleration,
            @NonNull TextView tvLatteralAcceleration,
            @NonNull TextView tvManufactureYear,
            @NonNull TextView tvMyTitleManufactureYearVeDetail,
            @NonNull TextView tvMyTitleOwnerVeDetail,
            @NonNull TextView tvMyTitlePlateNumberVeDetail,
            @NonNull TextView tvMyTitleTypeVeDetail,
            @NonNull TextView tvMyTitleVinVeDetail,
            @NonNull TextView tvOverSpeed,
            @NonNull TextView tvPhoneNumber,
            @NonNull TextView tvPlateNumber,
            @NonNull TextView tvScoreStar,
            @NonNull TextView tvSuddenBreak,
            @NonNull TextView tvVin) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.ivBack = ivBack;
        this.lineChart = lineChart;
        this.progressBarVehDetail = progressBarVehDetail;
        this.spinner = spinner;
        this.swipeRefresh = swipeRefresh;
        this.tvBarChartNoDataAvailable = tvBarChartNoDataAvailable;
        this.tvDriverName = tvDriverName;
        this.tvHarshAcceleration = tvHarshAcceleration;
        this.tvLatteralAcceleration = tvLatteralAcceleration;
        this.tvManufactureYear = tvManufactureYear;
        this.tvMyTitleManufactureYearVeDetail = tvMyTitleManufactureYearVeDetail;
        this.tvMyTitleOwnerVeDetail = tvMyTitleOwnerVeDetail;
        this.tvMyTitlePlateNumberVeDetail = tvMyTitlePlateNumberVeDetail;
        this.tvMyTitleTypeVeDetail = tvMyTitleTypeVeDetail;
        this.tvMyTitleVinVeDetail = tvMyTitleVinVeDetail;
        this.tvOverSpeed = tvOverSpeed;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvPlateNumber = tvPlateNumber;
        this.tvScoreStar = tvScoreStar;
        this.tvSuddenBreak = tvSuddenBreak;
        this.tvVin = tvVin;
    }

    /**
     * Typed as RelativeLayout, matching the cast applied to the root in bind().
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, leaving the returned root for the caller to
     * place.
     */
    @NonNull
    public static ActivityScorecardVehDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScorecardVehDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its LayoutParams; attaching is done below so that bind() gets
        // this layout's own root.
        View root = inflater.inflate(R.layout.activity_scorecard_veh_detail, parent, false);
        // attachToParent true with a null parent throws NullPointerException at this addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind() comes after the attach, so when a required view is missing, the exception is
        // thrown with the root already inside the parent.
        return bind(root);
    }

    /**
     * Succeeds only if all twenty-two ids resolve beneath rootView and rootView is a
     * RelativeLayout; any other root type throws ClassCastException at the cast in the return.
     */
    @NonNull
    public static ActivityScorecardVehDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id, so the first missing view can be named below.
        int id;
        missingId: {
            // Each block first stores the id and then searches, so a break always leaves id
            // holding the lookup that just failed.
            id = R.id.barChart;
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.lineChart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.progressBarVehDetail;
            ProgressBar progressBarVehDetail = ViewBindings.findChildViewById(rootView, id);
            if (progressBarVehDetail == null) {
                break missingId;
            }

            // Order decides the reported id: with both spinner and tvVin missing, lookups stop at
            // spinner and the message names R.id.spinner.
            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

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

            // The id constant and the field share the spelling tvLatteralAcceleration, so renaming
            // one without the other stops this lookup from compiling.
            id = R.id.tvLatteralAcceleration;
            TextView tvLatteralAcceleration = ViewBindings.findChildViewById(rootView, id);
            if (tvLatteralAcceleration == null) {
                break missingId;
            }

            id = R.id.tvManufactureYear;
            TextView tvManufactureYear = ViewBindings.findChildViewById(rootView, id);
            if (tvManufactureYear == null) {
                break missingId;
            }

            // Each of the five tvMyTitle lookups can fail on its own; a missing one stops bind()
            // before any later id is checked.
            id = R.id.tvMyTitleManufactureYearVeDetail;
            TextView tvMyTitleManufactureYearVeDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTitleManufactureYearVeDetail == null) {
                break missingId;
            }

            id = R.id.tvMyTitleOwnerVeDetail;
            TextView tvMyTitleOwnerVeDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTitleOwnerVeDetail == null) {
                break missingId;
            }

            id = R.id.tvMyTitlePlateNumberVeDetail;
            TextView tvMyTitlePlateNumberVeDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTitlePlateNumberVeDetail == null) {
                break missingId;
            }

            id = R.id.tvMyTitleTypeVeDetail;
            TextView tvMyTitleTypeVeDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTitleTypeVeDetail == null) {
                break missingId;
            }

            id = R.id.tvMyTitleVinVeDetail;
            TextView tvMyTitleVinVeDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvMyTitleVinVeDetail == null) {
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

            id = R.id.tvPlateNumber;
            TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPlateNumber == null) {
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

            // The last lookup; once it passes, nothing else can fail except the root cast in the
            // return.
            id = R.id.tvVin;
            TextView tvVin = ViewBindings.findChildViewById(rootView, id);
            if (tvVin == null) {
                break missingId;
            }

            // Sixteen TextView arguments of one type sit in a row, so two swapped names would
            // still compile and fill the wrong fields; this list must follow the constructor's
            // parameter order.
            return new ActivityScorecardVehDetailBinding((RelativeLayout) rootView, barChart,
                    ivBack, lineChart, progressBarVehDetail, spinner, swipeRefresh,
                    tvBarChartNoDataAvailable, tvDriverName, tvHarshAcceleration,
                    tvLatteralAcceleration, tvManufactureYear, tvMyTitleManufactureYearVeDetail,
                    tvMyTitleOwnerVeDetail, tvMyTitlePlateNumberVeDetail, tvMyTitleTypeVeDetail,
                    tvMyTitleVinVeDetail, tvOverSpeed, tvPhoneNumber, tvPlateNumber, tvScoreStar,
                    tvSuddenBreak, tvVin);
        }
        // Runs only after a break; getResourceName converts the stored int into package:id/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null ensures a returned binding never has an empty field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
