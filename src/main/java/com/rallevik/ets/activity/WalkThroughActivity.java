/*
 * Shows a two-page onboarding carousel that moves forward by itself every eight seconds and stops
 * on its last page. When the user taps the skip label, it opens the login-option screen. onCreate
 * injects dependencies first, then inflates the binding and wires the pager, indicator and page
 * listener in initView. It then starts the timer and logs a tutorial-begin event. The page
 * listener relabels the same text view as next on the last page and skip everywhere else. Closing
 * logs tutorial completion, marks first launch as done in the session and finishes this screen.
 */
package com.rallevik.ets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.Event;
import com.rallevik.ets.R;
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityWalkThroughBinding;
import com.rallevik.ets.databinding.LayoutWalkthroughBinding;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Inject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class WalkThroughActivity extends BaseActivity {

    public ViewPager viewPager;
    public TextView skipTv;
    public ScrollingPagerIndicator pagerIndicator;
    private WalkthroughPagerAdapter adapter;
    /**
     * Handler bound to the thread that creates the activity; initCarousel posts the first
     * auto-advance step to it and nextItem posts every later one.
     */
    private final Handler handler = new Handler();
    private ActivityWalkThroughBinding binding;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * The amount of delay between transitions in milliseconds
     */
    private final long delay = 8000;

    /**
     * Set by the injection call at the top of onCreate; closeWalkthrough uses it to clear the
     * first-launch flag.
     */
    @Inject
    SessionManager sessionManager;

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityWalkThroughBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColour(R.color.white);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // initView must run before initCarousel, because nextItem reads the viewPager and adapter
        // that initView assigns.
        initView();
        initCarousel();
        firebaseAnalytics.logEvent(Event.TUTORIAL_BEGIN, null);
    }

    private void initView() {
        initBinidngViews();
        hideToolbar();
        hideStatusBar();
        adapter = new WalkthroughPagerAdapter(this);
        viewPager.setAdapter(adapter);
        pagerIndicator.attachToPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With two pages this branch fires for index 1. The label becomes next, and its
                // spoken description is swapped at the same time so accessibility services
                // announce the new wording.
                if (i == adapter.getCount() - 1) {
                    skipTv.setText(getString(R.string.next));
                    skipTv.setAccessibilityDelegate(new ConversationAccessibilityDelegate(getString(R.string.next_button_accessibity), ""));
                } else {
                    skipTv.setText(getString(R.string.skip));
                    skipTv.setAccessibilityDelegate(new ConversationAccessibilityDelegate(getString(R.string.skip_button_accessibity), ""));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Copies the binding's views into the fields the listener and timer use. Whatever the label
     * currently reads, a click on it always closes the walkthrough.
     */
    private void initBinidngViews() {
        binding.skipWalkThroughTv.setOnClickListener(view -> closeWalkthrough());
        viewPager = binding.walkThroughViewpager;
        pagerIndicator = binding.walkThroughPageIndicator;
        skipTv = binding.skipWalkThroughTv;
    }

    /**
     * Schedules only the first step; nextItem posts each later one itself.
     */
    private void initCarousel() {
        handler.postDelayed(nextItemRunnable, delay);
    }

    /**
     * The first-launch flag is cleared before the next screen starts, so the session records the
     * tutorial as seen. finish then removes this screen from the back stack.
     */
    private void closeWalkthrough() {
        firebaseAnalytics.logEvent(Event.TUTORIAL_COMPLETE, null);
        sessionManager.setFirstLaunch(false);
        startActivity(new Intent(this, ChooseLoginOptionActivity.class));
        finish();
    }

    /**
     * Held in one field so that every post schedules the same Runnable instance rather than a
     * fresh lambda.
     */
    private final Runnable nextItemRunnable = this::nextItem;

    /**
     * Moves one page forward and reschedules only while the pager is not on the last page. With
     * two pages: at 0, the check 0 < 1 passes, so page 1 is shown and the step is posted again.
     * Eight seconds later 1 < 1 fails and the chain ends. A manual swipe changes getCurrentItem,
     * so the next tick starts from wherever the user is.
     */
    private void nextItem() {
        int current = viewPager.getCurrentItem();
        if (current < adapter.getCount() - 1) {
            viewPager.setCurrentItem(current + 1);
            handler.postDelayed(nextItemRunnable, delay);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system bars again each time the window regains focus, because they may have
        // reappeared while focus was elsewhere.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Builds each page on demand from one layout and fills the image and texts by position. The
     * page's root view is also the key that ViewPager stores, which is what isViewFromObject
     * compares.
     */
    private class WalkthroughPagerAdapter extends PagerAdapter {

        /**
         * Overwritten for each page that is instantiated, so these point only at the most recently
         * built page; setLayout reads them right after instantiateItem assigns them.
         */
        private AppCompatImageView imageView;
        private TextView mainTextTv;
        private TextView subTextTv;
        private final Context mContext;

        private LayoutWalkthroughBinding binding;

        private WalkthroughPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed page count. onPageSelected and nextItem both derive the last index from it, so
            // adding a page also needs a new position branch in instantiateItem.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            binding = LayoutWalkthroughBinding.inflate(inflater, collection, false);
            RelativeLayout layout = binding.getRoot();
            imageView = binding.walkThroughIw;
            mainTextTv = binding.walkThroughHeaderTv;
            subTextTv = binding.walkThroughSubHeaderTv;
            if (position == 0) {
                mainTextTv.setContentDescription(mContext.getString(R.string.walkthrough_page_1));
                setLayout(R.drawable.walk_through_1, mContext.getString(R.string.office_commute_easy), mContext.getString(R.string.office_commute_easy_sub_text), position);
            }
            else if (position == 1) {
                mainTextTv.setContentDescription(mContext.getString(R.string.walkthrough_page_2));
                setLayout(R.drawable.walk_through_2, mContext.getString(R.string.work_remotely_walk_through_heading), mContext.getString(R.string.work_remotely_walk_through_sub_heading), position);
            }

            // The adapter itself must attach the page to the container; returning the view alone
            // does not add it.
            collection.addView(layout);

            return binding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        private void setLayout(int imageId, String mainSubject, String subSubject, int position) {
            imageView.setImageResource(imageId);
            mainTextTv.setText(mainSubject);
            subTextTv.setText(subSubject);
            // Replaces the description set just before this call with the page_key text plus the
            // one-based page number, so position 0 reads as that text followed by 1.
            mainTextTv.setContentDescription(getString(R.string.page_key) + (position + 1));
        }
    }
}
