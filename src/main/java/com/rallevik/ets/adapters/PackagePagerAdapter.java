/*
 * Supplies ViewPager pages, each a package card inflated when its page is needed and removed from
 * the pager when destroyed. A card shows the validity in days, the discount percent, the
 * discounted price and the original price struck through; with an empty discount rate the discount
 * and original price are hidden. The page whose position equals the clicked index given at
 * construction is drawn with a taller card.
 */
package com.rallevik.ets.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.rallevik.ets.R;
import com.rallevik.ets.models.PackageModel;
import com.rallevik.ets.utils.CrashlyticsLogUtil;

import java.util.ArrayList;
import java.util.List;

public class PackagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<PackageModel> mPackageList = new ArrayList<>();
    private int clickedIndex;
    /**
     * One span instance shared by every card's original price text.
     */
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();

    public PackagePagerAdapter(Context context, List<PackageModel> packageModelList, int clickedIndex) {
        mContext = context;
        mPackageList = packageModelList;
        this.clickedIndex = clickedIndex;
    }

    @Override
    public int getCount() {
        return mPackageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_package, collection, false);
        initView(layout, mPackageList.get(position), position);
        layout.setTag(position);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated layout itself is the key returned by instantiateItem, so a page matches
        // only its own view.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }

    /**
     * Initialization of the package card view
     *
     * @param position at which the position is selected
     * @param layout   view to creating by item
     */
    private void initView(ViewGroup layout, PackageModel packageModel, int position) {
        ImageView packageShadowIv = layout.findViewById(R.id.package_shadow_iv);
        TextView packageValidity = layout.findViewById(R.id.package_tv);

        TextView packageDiscountTv = layout.findViewById(R.id.package_discount_tv);
        TextView packagePriceTv = layout.findViewById(R.id.package_price_tv);
        TextView discountedpackageFreeTv = layout.findViewById(R.id.discounted_package_free_tv);

        // For example a validity of 30 reads "30 " followed by the localised days word.
        packageValidity.setText(new StringBuilder().append(packageModel.getValidFor()).append(" ").append(mContext.getString(R.string.days_k)).toString());
        // Set even when the rate is empty; the view is hidden just below in that case.
        packageDiscountTv.setText(packageModel.getDiscountedRate() + "%" + mContext.getString(R.string.off_key) + "\n");
        discountedpackageFreeTv.setText(mContext.getString(R.string.currency_symbol_key) + " " + packageModel.getDiscountedPrice());
        // SPANNABLE buffer type makes getText return a Spannable, which the cast further down
        // relies on.
        packagePriceTv.setText(mContext.getString(R.string.currency_symbol_key) + " " + packageModel.getPrice(), TextView.BufferType.SPANNABLE);
        if (TextUtils.isEmpty(packageModel.getDiscountedRate())) {
            packageDiscountTv.setVisibility(View.GONE);
            // INVISIBLE keeps the price's space in the card, while the discount line is removed
            // from the layout.
            packagePriceTv.setVisibility(View.INVISIBLE);
        } else {
            packageDiscountTv.setVisibility(View.VISIBLE);
            packagePriceTv.setVisibility(View.VISIBLE);
            Spannable span = (Spannable) packagePriceTv.getText();
            try {
                // The span covers the whole price text; an index error is logged instead of
                // thrown, leaving the price unstruck.
                span.setSpan(STRIKE_THROUGH_SPAN,
                        0, packagePriceTv.getText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
                CrashlyticsLogUtil.logException(e);
            }
        }

        packageShadowIv.setImageResource(R.drawable.package_shadow);
        // Only the clicked card is enlarged; other pages keep the height from the inflated layout.
        if (position == clickedIndex) {
            RelativeLayout packageRl = layout.findViewById(R.id.package_rl);
            packageRl.setLayoutParams(increaseHeight(packageRl));
        }
    }

    /**
     * Increase the height of the package card
     *
     * @param packageRl relative layout of the package card
     * @return required height of layout params
     */
    private ViewGroup.LayoutParams increaseHeight(RelativeLayout packageRl) {
        ViewGroup.LayoutParams params = packageRl.getLayoutParams();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        params.height = (int) mContext.getResources().getDimension(R.dimen.package_height_big);
        return params;
    }
}
