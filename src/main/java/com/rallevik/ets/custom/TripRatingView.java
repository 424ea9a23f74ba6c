/*
 * Draws a five-star rating row from an inflated binding and keeps the current count in
 * mInitRating. The constructor wires the five star views, reads the starting rating and whether
 * taps count from XML attributes, sizes the stars and paints them through setInitialRating. A tap
 * goes through onClick, which calls beforeRatingChange with the old count, repaints through the
 * matching handle method and then reports the new count. setRating repaints and reports without
 * the before call. Each handle method fills stars up to its position, unfills the rest and marks
 * only its own star selected.
 */
package com.rallevik.ets.custom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.rallevik.ets.R;
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate;
import com.rallevik.ets.databinding.TripHistoryCustomViewLayoutBinding;
import com.rallevik.ets.interfaces.TripRatingChangeListener;
import com.rallevik.ets.linksandkeys.Utility;

public class TripRatingView extends LinearLayout implements View.OnClickListener {

    AppCompatImageView mFirstStarIw;
    AppCompatImageView mSecondStarIw;
    AppCompatImageView mThirdStarIw;
    AppCompatImageView mFourthStarIw;
    AppCompatImageView mFifthStarIw;
    int index0 = 0;
    int index1 = 1;
    int index2 = 2;
    int index3 = 3;
    /**
     * Read from XML in the constructor. When false, onClick ignores taps entirely, but setRating
     * still repaints and notifies.
     */
    private boolean mIsStarRatingSelectable;
    /**
     * Holds the current star count, not only the starting one: every handle method and setRating
     * overwrite it, and getRating returns it.
     */
    private int mInitRating = 0;
    /**
     * Optional. Every callback site checks it for null, so a view with no listener still repaints
     * on tap.
     */
    private TripRatingChangeListener mListener;

    private final String RATING_MAIN = "main";
    private final String RATING_COMPONENT = "component";

    /**
     * Nothing in this class reassigns it, so the constructor always takes the 36 branch.
     */
    private String ratingType = RATING_MAIN;
    private TripHistoryCustomViewLayoutBinding binding;

    /**
     * This is the two-argument form used when the view is inflated from XML, and attrs supplies
     * the TripRatingView styleable values.
     */
    public TripRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the star layout attached to this LinearLayout. The binding must exist before
        // initBindingViews copies its star views.
        binding = TripHistoryCustomViewLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        // Must run before the sizing calls below, which would otherwise hit null star fields.
        initBindingViews();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TripRatingView, 0, 0);

        int widthDp;
        int heightDp;

        // ratingType still holds RATING_MAIN here, so each star's minimum size is
        // Utility.convertDpIntoPixles(context, 36) and the 24 branch is not reached.
        if (ratingType.equalsIgnoreCase(RATING_MAIN)) {
            widthDp = Utility.convertDpIntoPixles(context, 36);
            heightDp = Utility.convertDpIntoPixles(context, 36);
        } else {
            widthDp = Utility.convertDpIntoPixles(context, 24);
            heightDp = Utility.convertDpIntoPixles(context, 24);
        }

        // Styleable indices: 2 = star selection enabled, 0 = initial rating
        mIsStarRatingSelectable = typedArray.getBoolean(2, false);
        // The defaults are false and 0, so a layout with neither attribute yields a row of five
        // unfilled stars that ignores taps.
        mInitRating = typedArray.getInt(0, 0);

        mFirstStarIw.setMinimumWidth(widthDp);
        mFirstStarIw.setMinimumHeight(heightDp);

        mSecondStarIw.setMinimumWidth(widthDp);
        mSecondStarIw.setMinimumHeight(heightDp);

        mThirdStarIw.setMinimumWidth(widthDp);
        mThirdStarIw.setMinimumHeight(heightDp);

        mFourthStarIw.setMinimumWidth(widthDp);
        mFourthStarIw.setMinimumHeight(heightDp);

        mFifthStarIw.setMinimumWidth(widthDp);
        mFifthStarIw.setMinimumHeight(heightDp);

        // Paints from mInitRating, which now holds the XML value, so the row shows the right stars
        // before any tap.
        setInitialRating();
        // Released only after both attribute reads, since a recycled TypedArray must not be read
        // again.
        typedArray.recycle();

        setAccessibilityDelegateForStars();
    }

    private void initBindingViews(){
        mFirstStarIw = binding.firstStarIw;
        mSecondStarIw = binding.secondStarIw;
        mThirdStarIw = binding.thirdStarIw;
        mFourthStarIw = binding.fourthStarIw;
        mFifthStarIw = binding.fifthStarIw;

        mFirstStarIw.setOnClickListener(this);
        mSecondStarIw.setOnClickListener(this);
        mThirdStarIw.setOnClickListener(this);
        mFourthStarIw.setOnClickListener(this);
        mFifthStarIw.setOnClickListener(this);
    }


    /**
     * Gives each star its own ConversationAccessibilityDelegate, built with the matching
     * one-to-five star string.
     */
    private void setAccessibilityDelegateForStars() {
        mFirstStarIw.setAccessibilityDelegate(setCustomAccessibilityDelegate(getContext().getString(R.string._1_star)));
        mSecondStarIw.setAccessibilityDelegate(setCustomAccessibilityDelegate(getContext().getString(R.string._2_stars)));
        mThirdStarIw.setAccessibilityDelegate(setCustomAccessibilityDelegate(getContext().getString(R.string._3_stars)));
        mFourthStarIw.setAccessibilityDelegate(setCustomAccessibilityDelegate(getContext().getString(R.string._4_stars)));
        mFifthStarIw.setAccessibilityDelegate(setCustomAccessibilityDelegate(getContext().getString(R.string._5_stars)));
    }

    private ConversationAccessibilityDelegate setCustomAccessibilityDelegate(String value) {
        // The second constructor argument is null for every star.
        ConversationAccessibilityDelegate conversationAccessibilityDelegate = new ConversationAccessibilityDelegate(value, null);
        return conversationAccessibilityDelegate;
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications because every call site
     * checks for null.
     */
    public void setOnRatingChangeListener(TripRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * Maps mInitRating to images. 0 unfills all five, and 1 to 5 reuse the tap handlers, which
     * reassign the same count and select one star. Any other value matches no case, so the images
     * stay as they were while mInitRating keeps the out-of-range number. Case 0 leaves the
     * selected flags unchanged.
     */
    private void setInitialRating() {

        switch (mInitRating) {
            case 0:
                mFirstStarIw.setImageResource(R.drawable.ic_unfilled_star);
                mSecondStarIw.setImageResource(R.drawable.ic_unfilled_star);
                mThirdStarIw.setImageResource(R.drawable.ic_unfilled_star);
                mFourthStarIw.setImageResource(R.drawable.ic_unfilled_star);
                mFifthStarIw.setImageResource(R.drawable.ic_unfilled_star);
                break;

            case 1:
                handleFirstStarTapped();
                break;

            case 2:
                handleSecondStarTapped();
                break;

            case 3:
                handleThirdStarTapped();
                break;

            case 4:
                handleFourthStarTapped();
                break;

            case 5:
                handleFifthStarTapped();
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // When taps are not selectable, there is no repaint, no animation and no callback.
        if (!mIsStarRatingSelectable) return;

        // Fires before the handler overwrites mInitRating, so the listener sees the old count. For
        // example, going from 2 to 4 gives 2 here and 4 in onRatingChange.
        if (mListener != null) mListener.beforeRatingChange(mInitRating);

        // A view id other than the five stars still gets beforeRatingChange above, but no repaint
        // and no onRatingChange.
        int id = v.getId();
        if (id == R.id.first_star_iw) {

            handleFirstStarTapped();
            showTapAnimation(mFirstStarIw);

            if (mListener != null) mListener.onRatingChange(1);

        } else if (id == R.id.second_star_iw) {

            handleSecondStarTapped();
            showTapAnimation(mSecondStarIw);

            if (mListener != null) mListener.onRatingChange(2);

        } else if (id == R.id.third_star_iw) {

            handleThirdStarTapped();
            showTapAnimation(mThirdStarIw);

            if (mListener != null) mListener.onRatingChange(3);

        } else if (id == R.id.fourth_star_iw) {

            handleFourthStarTapped();
            showTapAnimation(mFourthStarIw);

            if (mListener != null) mListener.onRatingChange(4);

        } else if (id == R.id.fifth_star_iw) {

            handleFifthStarTapped();
            showTapAnimation(mFifthStarIw);

            if (mListener != null) mListener.onRatingChange(5);

        }
    }

    /**
     * Scales the tapped star from half size back to full on both axes together, with the default
     * animator duration. A new AnimatorSet is built for each tap.
     */
    private void showTapAnimation(View view) {
        AnimatorSet tapAnim = new AnimatorSet();

        ObjectAnimator imageScaleX = ObjectAnimator.ofFloat(view, "scaleX",
                0.5f, 1.0f);
        ObjectAnimator imageScaleY = ObjectAnimator.ofFloat(view, "scaleY",
                0.5f, 1.0f);

        tapAnim.play(imageScaleX).with(imageScaleY);

        tapAnim.start();
    }

    /**
     * Each handler passes exactly one true flag, so only the star at the current count is
     * selected, not every filled star.
     */
    private void setSelectStatusOfStars(Boolean s1, Boolean s2, Boolean s3, Boolean s4, Boolean s5) {
        mFirstStarIw.setSelected(s1);
        mSecondStarIw.setSelected(s2);
        mThirdStarIw.setSelected(s3);
        mFourthStarIw.setSelected(s4);
        mFifthStarIw.setSelected(s5);
    }

    /**
     * Rating 1: the first star is filled, the other four are unfilled, and the count becomes 1.
     */
    private void handleFirstStarTapped() {
        mFirstStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mSecondStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mThirdStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mFourthStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mFifthStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mInitRating = 1;

        setSelectStatusOfStars(true, false, false, false, false);
    }

    private void handleSecondStarTapped() {
        mFirstStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mSecondStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mThirdStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mFourthStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mFifthStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mInitRating = 2;

        setSelectStatusOfStars(false, true, false, false, false);
    }

    /**
     * For rating 3, stars one to three get the filled drawable, four and five the unfilled one,
     * and only the third is selected.
     */
    private void handleThirdStarTapped() {
        mFirstStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mSecondStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mThirdStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mFourthStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mFifthStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mInitRating = 3;

        setSelectStatusOfStars(false, false, true, false, false);
    }

    private void handleFourthStarTapped() {
        mFirstStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mSecondStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mThirdStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mFourthStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mFifthStarIw.setImageResource(R.drawable.ic_unfilled_star);
        mInitRating = 4;

        setSelectStatusOfStars(false, false, false, true, false);
    }

    private void handleFifthStarTapped() {
        mFirstStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mSecondStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mThirdStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mFourthStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mFifthStarIw.setImageResource(R.drawable.trip_rating_filled_star);
        mInitRating = 5;

        setSelectStatusOfStars(false, false, false, false, true);
    }

    /**
     * Returns the last count set by a tap, by setRating or by the XML attribute.
     */
    public int getRating() {
        return mInitRating;
    }

    /**
     * Unlike onClick, this ignores mIsStarRatingSelectable and skips beforeRatingChange. It
     * reports the given value even when that value is outside 0 to 5 and nothing was repainted.
     */
    public void setRating(int rating) {
        mInitRating = rating;
        setInitialRating();

        if (mListener != null) mListener.onRatingChange(rating);
    }
}
