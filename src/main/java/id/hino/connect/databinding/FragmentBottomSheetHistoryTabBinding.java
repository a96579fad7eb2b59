/*
 * Holds typed references to the views of the fragment_bottom_sheet_history_tab layout, including a
 * calendar, a CustomSpinner, a RecyclerView and the distance, time and trip text views. The
 * inflate overloads create the view tree and pass its root to bind. bind looks up all twenty-three
 * required children by id in one fixed order and builds the instance through the private
 * constructor only if every lookup succeeds. The root must be a LinearLayout. A missing child
 * makes bind throw a NullPointerException whose message names that child's id, so a returned
 * binding never has a null field.
 */
package id.hino.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applikeysolutions.cosmocalendar.view.CalendarView;

import id.hino.connect.R;
import id.hino.connect.utils.CustomSpinner;

public final class FragmentBottomSheetHistoryTabBinding implements ViewBinding {
    /**
     * Returned by getRoot with the narrowed type LinearLayout. No other view in this class is the
     * root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSelect;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ImageView ivCirclerLeft;

    @NonNull
    public final ImageView ivIconResume;

    @NonNull
    public final LinearLayout linlayCalendar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rellaySpinner;

    @NonNull
    public final ScrollView scrollViewCalendar;

    @NonNull
    public final CustomSpinner spinner;

    /**
     * Found as a child by its own id, so it is a view inside the root, not the root itself.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * textView16 through textView23 keep the ids used in the layout. bind matches them by those
     * exact ids, so renaming an id in the layout changes these field names and breaks callers.
     */
    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView23;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitleDistance;

    @NonNull
    public final TextView tvTitleTime;

    @NonNull
    public final TextView tvTitleTrips;

    @NonNull
    public final TextView tvTrips;

    @NonNull
    public final View viewBlue;

    @NonNull
    public final View viewLineBlue;

    @NonNull
    public final View viewSilverLiner;

    /**
     * Called only from bind, after all twenty-three lookups have returned non-null views. Each
     * field is final and set exactly once.
     */
    private FragmentBottomSheetHistoryTabBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnSelect, @NonNull CalendarView calendarView,
            @NonNull ImageView ivCirclerLeft, @NonNull ImageView ivIconResume,
            @NonNull LinearLayout linlayCalendar, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rellaySpinner, @NonNull ScrollView scrollViewCalendar,
            @NonNull CustomSpinner spinner, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView textView16, @NonNull TextView textView21,
            @NonNull TextView textView22, @NonNull TextView textView23,
            @NonNull TextView tvDistance, @NonNull TextView tvTime,
            @NonNull TextView tvTitleDistance, @NonNull TextView tvTitleTime,
            @NonNull TextView tvTitleTrips, @NonNull TextView tvTrips, @NonNull View viewBlue,
            @NonNull View viewLineBlue, @NonNull View viewSilverLiner) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.calendarView = calendarView;
        this.ivCirclerLeft = ivCirclerLeft;
        this.ivIconResume = ivIconResume;
        this.linlayCalendar = linlayCalendar;
        this.recyclerView = recyclerView;
        this.rellaySpinner = rellaySpinner;
        this.scrollViewCalendar = scrollViewCalendar;
        this.spinner = spinner;
        this.swipeRefresh = swipeRefresh;
        this.textView16 = textView16;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.tvDistance = tvDistance;
        this.tvTime = tvTime;
        this.tvTitleDistance = tvTitleDistance;
        this.tvTitleTime = tvTitleTime;
        this.tvTitleTrips = tvTitleTrips;
        this.tvTrips = tvTrips;
        this.viewBlue = viewBlue;
        this.viewLineBlue = viewLineBlue;
        this.viewSilverLiner = viewSilverLiner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBottomSheetHistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToParent false. The root is returned unattached,
        // and its layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomSheetHistoryTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters. Passing false keeps inflate
        // returning the layout root, which bind needs; passing true would return the parent.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_history_tab, parent, false);
        if (attachToParent) {
            // Attaching is done here instead of inside inflate. Calling with attachToParent true
            // and a null parent throws NullPointerException at this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomSheetHistoryTabBinding bind(@NonNull View rootView) {
        // Each step assigns id before its lookup. When a lookup comes back null and breaks out of
        // the labeled block, id still holds the id that failed.
        int id;
        missingId: {
            id = R.id.btnSelect;
            // Lookups run top to bottom and stop at the first miss. If btnSelect and viewBlue are
            // both absent, only btnSelect appears in the error.
            Button btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.ivCirclerLeft;
            ImageView ivCirclerLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivCirclerLeft == null) {
                break missingId;
            }

            id = R.id.ivIconResume;
            ImageView ivIconResume = ViewBindings.findChildViewById(rootView, id);
            if (ivIconResume == null) {
                break missingId;
            }

            id = R.id.linlayCalendar;
            LinearLayout linlayCalendar = ViewBindings.findChildViewById(rootView, id);
            if (linlayCalendar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rellaySpinner;
            RelativeLayout rellaySpinner = ViewBindings.findChildViewById(rootView, id);
            if (rellaySpinner == null) {
                break missingId;
            }

            id = R.id.scrollViewCalendar;
            ScrollView scrollViewCalendar = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewCalendar == null) {
                break missingId;
            }

            id = R.id.spinner;
            // The found view must be a CustomSpinner. If the view with this id is some other type,
            // the assignment fails with ClassCastException instead of the missing-view path.
            CustomSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            // A miss here throws like any other child. A layout that has this id only on the root,
            // and not on a child, does not satisfy the lookup.
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = R.id.tvDistance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitleDistance;
            TextView tvTitleDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDistance == null) {
                break missingId;
            }

            id = R.id.tvTitleTime;
            TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTime == null) {
                break missingId;
            }

            id = R.id.tvTitleTrips;
            TextView tvTitleTrips = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTrips == null) {
                break missingId;
            }

            id = R.id.tvTrips;
            TextView tvTrips = ViewBindings.findChildViewById(rootView, id);
            if (tvTrips == null) {
                break missingId;
            }

            id = R.id.viewBlue;
            View viewBlue = ViewBindings.findChildViewById(rootView, id);
            if (viewBlue == null) {
                break missingId;
            }

            id = R.id.viewLineBlue;
            View viewLineBlue = ViewBindings.findChildViewById(rootView, id);
            if (viewLineBlue == null) {
                break missingId;
            }

            // This is the last lookup. Only after it succeeds does control reach the constructor
            // call below.
            id = R.id.viewSilverLiner;
            View viewSilverLiner = ViewBindings.findChildViewById(rootView, id);
            if (viewSilverLiner == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child has been found. A root of
            // another type with all children present fails with ClassCastException, not with the
            // missing-view message.
            return new FragmentBottomSheetHistoryTabBinding((LinearLayout) rootView, btnSelect,
                    calendarView, ivCirclerLeft, ivIconResume, linlayCalendar, recyclerView,
                    rellaySpinner, scrollViewCalendar, spinner, swipeRefresh, textView16,
                    textView21, textView22, textView23, tvDistance, tvTime, tvTitleDistance,
                    tvTitleTime, tvTitleTrips, tvTrips, viewBlue, viewLineBlue, viewSilverLiner);
        }
        // Reached only by a break. For example, a layout lacking tvTrips leaves id set to
        // R.id.tvTrips, and the message ends in id/tvTrips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
