/*
 * Shows a scanned document in three tabs (Summary, Details, Security) that all receive this
 * fragment's arguments, and logs a screen-tracking event for the position passed to b. Back
 * navigation asks getBackFragmentClass for a target, and that getter may first raise a rating
 * prompt whose answer is logged and stored in preferences or in instance state before the
 * activity's back press takes over. For the rate-now answer the back step is instead finished in
 * onResume, after the store page returns. Window contents are marked secure while paused and
 * unmarked on resume. The selected tab and the rating opt-out survive recreation through the
 * saved-instance bundle.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.a.c_2;
import androidx.fragment.a.h_2;
import androidx.fragment.a.m;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import nl.galtatia.nfciddocshowcase.MainActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.analytics.AnalyticsTracker;
import nl.galtatia.nfciddocshowcase.base.DocumentScreen;

public class ViewDocumentFragment extends BaseFragment implements DocumentScreen,
        ViewPager.j {
    @BindView(R.id.tabs)
    ViewPager tabs;
    @BindView(R.id.tab_strips)
    TabLayout tabStrips;
    /**
     * Built in onCreateView; it asks MainActivity to go back to whatever getBackFragmentClass
     * picks, which is null while the rating dialog is shown.
     */
    private Runnable backNavigation;

    // Offers the rating dialog on every tenth successful scan, starting with the third.
    private boolean showRatingDialogIfDue() {
        Context context = getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // settings_show_rating persists across launches and is cleared by the rate-now and
        // never-ask-again answers, while doNotShowRatingAgain only covers this fragment instance
        // and its saved state and is set by not-now and cancel.
        if (prefs.getBoolean("settings_show_rating", true) && !doNotShowRatingAgain) {
            int successfulScans = prefs.getInt("settings_successful_scans", 0);
            // With 13 or 23 successful scans the remainder is 3 and the dialog appears; with 12 it
            // does not, and false lets back navigation proceed at once.
            if (context != null && successfulScans % 10 == 3) {
                androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(context);
                builder.a(R.string.rating_rate_title);
                builder.c(R.string.rating_rate_now, (dialog, which) -> {
                    prefs.edit().putBoolean("settings_show_rating", false).apply();
                    Bundle params = new Bundle();
                    params.putString("result", "rate_now");
                    AnalyticsTracker.logEvent(getContext(), "rating", params);
                    // Set before leaving so that onResume, on return from the store page,
                    // completes the back navigation; this handler does not press back itself on
                    // the success path.
                    pendingBack = true;
                    Intent link = new Intent(Intent.ACTION_VIEW);
                    link.setData(Uri.parse("market://details?id=nl.galtatia.nfciddocshowcase"));
                    try {
                        startActivity(link);
                    } catch (ActivityNotFoundException e) {
                        // With no app able to open the market URI there is no return to wait for,
                        // so the flag is cleared and back is pressed directly;
                        // settings_show_rating is already false, so the next getBackFragmentClass
                        // call returns DocumentSelectionFragment.
                        pendingBack = false;
                        androidx.fragment.a.d_2 activity = getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                });
                builder.a(R.string.rating_not_now, (dialog, which) -> {
                    doNotShowRatingAgain = true;
                    Bundle params = new Bundle();
                    params.putString("result", "not_now");
                    AnalyticsTracker.logEvent(getContext(), "rating", params);
                    androidx.fragment.a.d_2 activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                });
                builder.b(R.string.rating_never_ask_again, (dialog, which) -> {
                    prefs.edit().putBoolean("settings_show_rating", false).apply();
                    Bundle params = new Bundle();
                    params.putString("result", "never_ask_again");
                    AnalyticsTracker.logEvent(getContext(), "rating", params);
                    androidx.fragment.a.d_2 activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                });
                // Leaving the dialog without an answer is handled like not-now: suppressed for
                // this fragment instance, but a later qualifying scan count asks again.
                builder.a(dialog -> {
                    doNotShowRatingAgain = true;
                    Bundle params = new Bundle();
                    params.putString("result", "canceled");
                    AnalyticsTracker.logEvent(getContext(), "rating", params);
                    androidx.fragment.a.d_2 activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                });
                // Kept so onDestroyView can dismiss it; returning true makes getBackFragmentClass
                // report null.
                ratingDialog = builder.a();
                ratingDialog.show();
                return true;
            }
        }
        return false;
    }

    private androidx.appcompat.app.d_2 ratingDialog = null;
    private boolean doNotShowRatingAgain = false;
    /**
     * True between starting the store activity and the following onResume.
     */
    private boolean pendingBack = false;

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public Class<? extends c_2> getNextFragmentClass() {
        return null;
    }

    @Override
    public Bundle getNextFragmentArguments() {
        return null;
    }

    // Stays on this screen (null) while the rating dialog is shown.
    @Override
    public Class<? extends c_2> getBackFragmentClass() {
        // Calling this getter can show the dialog. Every answer clears the preference or sets
        // doNotShowRatingAgain, so a later call gets false here and returns
        // DocumentSelectionFragment.
        if (showRatingDialogIfDue()) {
            return null;
        }
        return DocumentSelectionFragment.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.document_fragment_view_document, container, false);
        unbinder = ButterKnife.bind(this, rv);
        // A new adapter, and with it new tab fragments, is built each time the view is created.
        tabs.setAdapter(new TabsAdapter(getChildFragmentManager()));
        tabs.a(this);
        tabStrips.setupWithViewPager(tabs);
        // On recreation the tab and the opt-out come back under the keys written in
        // onSaveInstanceState, the opt-out keeping its current value if absent; a fresh start
        // instead calls b(0) so the Summary screen is tracked for the first tab.
        if (savedInstanceState != null) {
            tabs.setCurrentItem(savedInstanceState.getInt("selected_tab", 0));
            doNotShowRatingAgain = savedInstanceState.getBoolean("do_not_show_rating_dialog_again", doNotShowRatingAgain);
        } else {
            b(0);
        }
        backNavigation = () -> {
            androidx.fragment.a.d_2 activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.backTo(getBackFragmentClass());
            }
        };
        return rv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view it was shown over.
        if (ratingDialog != null) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // FLAG_SECURE keeps the window contents out of screenshots and the recent-apps
                // preview while paused; onResume clears it again.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Drops any queued run of backNavigation while the fragment is paused.
        handler.removeCallbacks(backNavigation);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Returning after rate-now: settings_show_rating is already false, so getBackFragmentClass
        // returns DocumentSelectionFragment without a new dialog.
        if (pendingBack && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.backTo(getBackFragmentClass());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("do_not_show_rating_dialog_again", doNotShowRatingAgain);
        // tabs is null when no view is bound, and then only the opt-out flag is saved.
        ViewPager tabs = this.tabs;
        if (tabs != null) {
            outState.putInt("selected_tab", tabs.getCurrentItem());
        }
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        // Position 0 and any unexpected position fall to the default Summary label; 1 and 2 match
        // the Details and Security entries that TabsAdapter adds in that order.
        switch (position) {
            default:
                AnalyticsTracker.trackScreen(getActivity(), "View passport data - Summary");
                break;
            case 1:
                AnalyticsTracker.trackScreen(getActivity(), "View passport data - Details");
                break;
            case 2:
                AnalyticsTracker.trackScreen(getActivity(), "View passport data - Security");
                break;
        }
    }

    @Override
    public void a(int state) {

    }

    @Override
    public int getTabCount() {
        // Matches the three entries TabsAdapter builds.
        return 3;
    }

    /**
     * Creates its tab fragments once in the constructor and serves titles and fragments by index
     * from entries, so list order defines tab positions.
     */
    private class TabsAdapter extends m {
        private class TabEntry {
            String title;
            BaseDocumentFragment fragment;

            private TabEntry(String title, BaseDocumentFragment fragment) {
                this.title = title;
                this.fragment = fragment;
            }
        }

        private final List<TabEntry> entries = new ArrayList<>();

        private TabsAdapter(h_2 fm) {
            super(fm);
            // The same arguments Bundle is handed to all three fragments, so every tab gets what
            // this fragment was given.
            Bundle extras = getArguments();
            ViewDocumentSummaryFragment df = new ViewDocumentSummaryFragment();
            df.setArguments(extras);
            entries.add(new TabEntry(getResources().getString(R.string.NavigationTabList_SUMMARY), df));

            ViewDocumentDetailsFragment df2 = new ViewDocumentDetailsFragment();
            df2.setArguments(extras);
            entries.add(new TabEntry(getResources().getString(R.string.NavigationTabList_DETAILS), df2));

            ViewDocumentAdvancedFragment df3 = new ViewDocumentAdvancedFragment();
            df3.setArguments(extras);
            entries.add(new TabEntry(getResources().getString(R.string.NavigationTabList_SECURITY_DATA), df3));
        }

        @Override
        public CharSequence a(int position) {
            // A position outside 0 to 2 throws IndexOutOfBoundsException from the list.
            return entries.get(position).title;
        }

        @Override
        public c_2 c(int position) {
            return entries.get(position).fragment;
        }

        @Override
        public int a() {
            return entries.size();
        }
    }
}
