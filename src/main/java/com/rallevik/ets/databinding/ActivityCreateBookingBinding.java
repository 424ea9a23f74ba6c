/*
 * Holds typed references to the views of the activity_create_booking layout, so callers can reach
 * each one without their own lookups. Control runs from either inflate overload, which builds the
 * view tree from R.layout.activity_create_booking and may add it to a parent, into bind, which
 * looks up each required child of the given root by id. bind stops at the first id it cannot find
 * and throws a NullPointerException naming that id. Only when every lookup succeeds does it cast
 * the root to RelativeLayout and pass all views to the private constructor. An instance then keeps
 * only final references set once, with no other state.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityCreateBookingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out through getRoot. It is the exact View
   * given to bind, cast to RelativeLayout, so the layout's top-level element must be a
   * RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.appCompatImageView6. Like every public field here it is final, and because
   * bind throws before construction when a lookup returns null, it is never null once an instance
   * exists.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView6;

  /**
   * Bound from R.id.appCompatImageView7, a different id from appCompatImageView6, so the two
   * fields always hold different views.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView7;

  /**
   * Bound from R.id.approval_flow_tv. Most field names are their id converted from snake case to
   * camel case, which tells a maintainer which layout entry to edit.
   */
  @NonNull
  public final TextView approvalFlowTv;

  /**
   * The only Button in the binding, bound from R.id.booking_book_seat_button. If the layout
   * changes this element to a class that is not a Button, bind fails at this lookup with a
   * ClassCastException rather than later.
   */
  @NonNull
  public final Button bookingBookSeatButton;

  /**
   * Bound from R.id.booking_details_layout and typed RelativeLayout. Changing the element's class
   * in the layout means changing this type, the constructor parameter and the local in bind
   * together.
   */
  @NonNull
  public final RelativeLayout bookingDetailsLayout;

  /**
   * Despite the Switch suffix this is typed AppCompatImageView, matching
   * R.id.booking_login_cab_required_switch, so it offers image-view methods only and no checked
   * state.
   */
  @NonNull
  public final AppCompatImageView bookingLoginCabRequiredSwitch;

  @NonNull
  public final TextView bookingLoginCabRequiredTv;

  /**
   * bookingLoginHeader and bookingLogoutHeader both have to exist in the layout even if a section
   * is hidden, because bind checks only that a view with the id is present, not whether it is
   * visible.
   */
  @NonNull
  public final TextView bookingLoginHeader;

  /**
   * Bound from R.id.booking_login_shift_tv. Each login field in this class has a logout field of
   * the same type, here bookingLogoutShiftTv.
   */
  @NonNull
  public final TextView bookingLoginShiftTv;

  /**
   * Typed AppCompatImageView, like its login counterpart bookingLoginCabRequiredSwitch, and bound
   * from R.id.booking_logout_cab_required_switch.
   */
  @NonNull
  public final AppCompatImageView bookingLogoutCabRequiredSwitch;

  @NonNull
  public final TextView bookingLogoutCabRequiredTv;

  @NonNull
  public final TextView bookingLogoutHeader;

  @NonNull
  public final TextView bookingLogoutShiftTv;

  /**
   * bookingMealIcon, bookingOfficeIcon and bookingSeatIcon are all AppCompatImageView, each bound
   * from its own id: booking_meal_icon, booking_office_icon and booking_seat_icon.
   */
  @NonNull
  public final AppCompatImageView bookingMealIcon;

  @NonNull
  public final AppCompatImageView bookingOfficeIcon;

  @NonNull
  public final TextView bookingParkingHeader;

  /**
   * Bound from R.id.booking_reason_iw and typed AppCompatImageView, the same type as every other
   * field whose name ends in Iw.
   */
  @NonNull
  public final AppCompatImageView bookingReasonIw;

  @NonNull
  public final RelativeLayout bookingReasonLayout;

  @NonNull
  public final AppCompatImageView bookingSeatIcon;

  /**
   * The four bookingSelected TextViews for meal, office, reason and seat come from
   * booking_selected_meal_tv, booking_selected_office_tv, booking_selected_reason_tv and
   * booking_selected_seat_tv, looked up in that order in bind.
   */
  @NonNull
  public final TextView bookingSelectedMealTv;

  @NonNull
  public final TextView bookingSelectedOfficeTv;

  @NonNull
  public final TextView bookingSelectedReasonTv;

  @NonNull
  public final TextView bookingSelectedSeatTv;

  @NonNull
  public final AppCompatImageView bookingShiftIcon;

  /**
   * Bound from R.id.booking_shift_icon1, which is a different id from booking_shift_icon. The
   * trailing digit is kept as it stands in the field name.
   */
  @NonNull
  public final AppCompatImageView bookingShiftIcon1;

  @NonNull
  public final TextView chooseDeskHeader;

  @NonNull
  public final TextView chooseMealHeader;

  /**
   * Typed LinearLayout and bound from R.id.create_booking_container. Code that adds children to it
   * depends on LinearLayout ordering, so a type change here affects those callers.
   */
  @NonNull
  public final LinearLayout createBookingContainer;

  /**
   * One of several androidx ConstraintLayout fields. The layout element must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout createBookingParkingLayout;

  /**
   * This is the AppCompat Toolbar from androidx.appcompat.widget, not the framework
   * android.widget.Toolbar, so the layout must declare the AppCompat class or a subclass of it.
   */
  @NonNull
  public final Toolbar createBookingToolbar;

  /**
   * day0 to day6 are seven TextViews bound from the ids day_0 through day_6. The underscore is
   * dropped in each field name, and the index in the name matches the index in the id.
   */
  @NonNull
  public final TextView day0;

  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView day4;

  @NonNull
  public final TextView day5;

  @NonNull
  public final TextView day6;

  /**
   * endDate, endDateHeader and endDateLayout mirror startDate, startDateHeader and
   * startDateLayout, with the same types: TextView, TextView and ConstraintLayout.
   */
  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endDateHeader;

  @NonNull
  public final ConstraintLayout endDateLayout;

  /**
   * Its id R.id.imgOtherDetailClear is already camel case, so the field name matches the id
   * exactly. The same holds for appCompatImageView6, appCompatImageView7,
   * recyclerViewOtherDetails, scrollview, textView6 and textView8.
   */
  @NonNull
  public final AppCompatImageView imgOtherDetailClear;

  /**
   * Bound from R.id.info_next_day_shift as an AppCompatImageView. It is a different view from
   * nextDayShiftTv.
   */
  @NonNull
  public final AppCompatImageView infoNextDayShift;

  @NonNull
  public final ConstraintLayout layoutAllOtherDetail;

  /**
   * Typed as plain View, so any widget class in the layout satisfies this lookup. Only the id
   * R.id.line has to exist.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView loginCabRequiredIcon;

  @NonNull
  public final RelativeLayout loginShiftDetailsLayout;

  /**
   * Pairs with logoutShiftDropDown, which has the same AppCompatImageView type but no Iw suffix
   * and is bound from R.id.logout_shift_drop_down.
   */
  @NonNull
  public final AppCompatImageView loginShiftDropDownIw;

  @NonNull
  public final LinearLayout loginShiftSelectionLayout;

  /**
   * Pairs with logoutWholeBookingLayout. Both are RelativeLayout, although their ids,
   * login_shift_whole_layout and logout_whole_booking_layout, differ in wording.
   */
  @NonNull
  public final RelativeLayout loginShiftWholeLayout;

  @NonNull
  public final AppCompatImageView logoutCabRequiredIcon;

  @NonNull
  public final RelativeLayout logoutShiftDetailsLayout;

  @NonNull
  public final AppCompatImageView logoutShiftDropDown;

  @NonNull
  public final LinearLayout logoutShiftSelectionLayout;

  @NonNull
  public final RelativeLayout logoutWholeBookingLayout;

  /**
   * mealCancelIw, parkingCancelIw and seatCancelIw are three separate AppCompatImageView fields,
   * each with its own id, so each needs its own listener if one is wanted.
   */
  @NonNull
  public final AppCompatImageView mealCancelIw;

  @NonNull
  public final RelativeLayout mealLayout;

  /**
   * Although the name ends in Tv, this is typed ConstraintLayout to match the view at
   * R.id.next_day_shift_tv, so TextView methods are not available on it.
   */
  @NonNull
  public final ConstraintLayout nextDayShiftTv;

  /**
   * The only EditText in the binding, bound from R.id.no_of_repeat_every_days. It is a separate
   * view from repeatEveryDays, which is a TextView with its own id.
   */
  @NonNull
  public final EditText noOfRepeatEveryDays;

  @NonNull
  public final AppCompatImageView officeArrowIw;

  @NonNull
  public final TextView officeHeader;

  @NonNull
  public final RelativeLayout officeLayout;

  @NonNull
  public final TextView otherDetailHeader;

  @NonNull
  public final AppCompatImageView otherDetailIcon;

  @NonNull
  public final RelativeLayout otherDetailLayout;

  @NonNull
  public final AppCompatImageView parkingCancelIw;

  /**
   * A TextView bound from R.id.parking_data. Like every field here, it is looked up once in bind
   * and not refreshed afterwards.
   */
  @NonNull
  public final TextView parkingData;

  @NonNull
  public final AppCompatImageView parkingIconIw;

  /**
   * parkingWaitingList is a LinearLayout from R.id.parking_waiting_list, and
   * parkingWaitingListLayout is a ConstraintLayout from R.id.parking_waiting_list_layout. These
   * are two distinct views.
   */
  @NonNull
  public final LinearLayout parkingWaitingList;

  @NonNull
  public final ConstraintLayout parkingWaitingListLayout;

  /**
   * recurringBookingLayout and recurringBookingParentLayout are both ConstraintLayout but come
   * from different ids, so each refers to its own view.
   */
  @NonNull
  public final ConstraintLayout recurringBookingLayout;

  @NonNull
  public final ConstraintLayout recurringBookingParentLayout;

  /**
   * An androidx RecyclerView. The binding sets no adapter or layout manager on it and only hands
   * over the reference found by id.
   */
  @NonNull
  public final RecyclerView recyclerViewOtherDetails;

  /**
   * Bound from R.id.repeat_booking_checkBox, an id that mixes snake case and camel case. The field
   * name is still plain repeatBookingCheckBox.
   */
  @NonNull
  public final CheckBox repeatBookingCheckBox;

  @NonNull
  public final LinearLayout repeatEveryDayParent;

  @NonNull
  public final TextView repeatEveryDays;

  /**
   * repeatTillDate is a TextView and repeatTillDateIcon an AppCompatImageView, bound from
   * repeat_till_date and repeat_till_date_icon respectively.
   */
  @NonNull
  public final TextView repeatTillDate;

  @NonNull
  public final AppCompatImageView repeatTillDateIcon;

  @NonNull
  public final TextView repeatTillHeader;

  @NonNull
  public final TextView repeatsEveryWeek;

  /**
   * The framework android.widget.ScrollView, not an androidx class. Its id scrollview equals the
   * field name.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * The only FrameLayout in the binding, bound from R.id.seat_booking_container.
   */
  @NonNull
  public final FrameLayout seatBookingContainer;

  @NonNull
  public final AppCompatImageView seatCancelIw;

  @NonNull
  public final RelativeLayout seatLayout;

  @NonNull
  public final RelativeLayout shiftsParent;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDateHeader;

  @NonNull
  public final ConstraintLayout startDateLayout;

  /**
   * Typed RelativeLayout and bound from R.id.submit_layout. It is a different view from
   * bookingBookSeatButton.
   */
  @NonNull
  public final RelativeLayout submitLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  /**
   * The second of the two CheckBox fields, bound from R.id.update_preference_check_box. Its id is
   * fully snake case, unlike repeat_booking_checkBox.
   */
  @NonNull
  public final CheckBox updatePreferenceCheckBox;

  /**
   * Private, so instances come only from bind, which has already rejected every null child.
   * Parameters follow field order, and many neighbours share a type, for example the runs of
   * TextView and AppCompatImageView. A swapped argument in the bind call therefore still compiles
   * and binds the wrong view, so this list and that call must stay in the same order.
   */
  private ActivityCreateBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appCompatImageView6, @NonNull AppCompatImageView appCompatImageView7,
      @NonNull TextView approvalFlowTv, @NonNull Button bookingBookSeatButton,
      @NonNull RelativeLayout bookingDetailsLayout,
      @NonNull AppCompatImageView bookingLoginCabRequiredSwitch, @NonNull TextView bookingLoginCabRequiredTv,
      @NonNull TextView bookingLoginHeader, @NonNull TextView bookingLoginShiftTv,
      @NonNull AppCompatImageView bookingLogoutCabRequiredSwitch,
      @NonNull TextView bookingLogoutCabRequiredTv, @NonNull TextView bookingLogoutHeader,
      @NonNull TextView bookingLogoutShiftTv, @NonNull AppCompatImageView bookingMealIcon,
      @NonNull AppCompatImageView bookingOfficeIcon, @NonNull TextView bookingParkingHeader,
      @NonNull AppCompatImageView bookingReasonIw, @NonNull RelativeLayout bookingReasonLayout,
      @NonNull AppCompatImageView bookingSeatIcon, @NonNull TextView bookingSelectedMealTv,
      @NonNull TextView bookingSelectedOfficeTv, @NonNull TextView bookingSelectedReasonTv,
      @NonNull TextView bookingSelectedSeatTv, @NonNull AppCompatImageView bookingShiftIcon,
      @NonNull AppCompatImageView bookingShiftIcon1, @NonNull TextView chooseDeskHeader,
      @NonNull TextView chooseMealHeader, @NonNull LinearLayout createBookingContainer,
      @NonNull ConstraintLayout createBookingParkingLayout, @NonNull Toolbar createBookingToolbar,
      @NonNull TextView day0, @NonNull TextView day1, @NonNull TextView day2, @NonNull TextView day3,
      @NonNull TextView day4, @NonNull TextView day5, @NonNull TextView day6, @NonNull TextView endDate,
      @NonNull TextView endDateHeader, @NonNull ConstraintLayout endDateLayout,
      @NonNull AppCompatImageView imgOtherDetailClear, @NonNull AppCompatImageView infoNextDayShift,
      @NonNull ConstraintLayout layoutAllOtherDetail, @NonNull View line,
      @NonNull AppCompatImageView loginCabRequiredIcon,
      @NonNull RelativeLayout loginShiftDetailsLayout,
      @NonNull AppCompatImageView loginShiftDropDownIw, @NonNull LinearLayout loginShiftSelectionLayout,
      @NonNull RelativeLayout loginShiftWholeLayout,
      @NonNull AppCompatImageView logoutCabRequiredIcon,
      @NonNull RelativeLayout logoutShiftDetailsLayout,
      @NonNull AppCompatImageView logoutShiftDropDown, @NonNull LinearLayout logoutShiftSelectionLayout,
      @NonNull RelativeLayout logoutWholeBookingLayout, @NonNull AppCompatImageView mealCancelIw,
      @NonNull RelativeLayout mealLayout, @NonNull ConstraintLayout nextDayShiftTv,
      @NonNull EditText noOfRepeatEveryDays, @NonNull AppCompatImageView officeArrowIw,
      @NonNull TextView officeHeader, @NonNull RelativeLayout officeLayout,
      @NonNull TextView otherDetailHeader, @NonNull AppCompatImageView otherDetailIcon,
      @NonNull RelativeLayout otherDetailLayout, @NonNull AppCompatImageView parkingCancelIw,
      @NonNull TextView parkingData, @NonNull AppCompatImageView parkingIconIw,
      @NonNull LinearLayout parkingWaitingList, @NonNull ConstraintLayout parkingWaitingListLayout,
      @NonNull ConstraintLayout recurringBookingLayout,
      @NonNull ConstraintLayout recurringBookingParentLayout,
      @NonNull RecyclerView recyclerViewOtherDetails, @NonNull CheckBox repeatBookingCheckBox,
      @NonNull LinearLayout repeatEveryDayParent, @NonNull TextView repeatEveryDays,
      @NonNull TextView repeatTillDate, @NonNull AppCompatImageView repeatTillDateIcon,
      @NonNull TextView repeatTillHeader, @NonNull TextView repeatsEveryWeek,
      @NonNull ScrollView scrollview, @NonNull FrameLayout seatBookingContainer,
      @NonNull AppCompatImageView seatCancelIw, @NonNull RelativeLayout seatLayout,
      @NonNull RelativeLayout shiftsParent, @NonNull TextView startDate,
      @NonNull TextView startDateHeader, @NonNull ConstraintLayout startDateLayout,
      @NonNull RelativeLayout submitLayout, @NonNull TextView textView6,
      @NonNull TextView textView8, @NonNull CheckBox updatePreferenceCheckBox) {
    // Plain one-to-one assignments with no checks. The non-null guarantee for child views rests
    // entirely on bind having rejected missing ids first.
    this.rootView = rootView;
    this.appCompatImageView6 = appCompatImageView6;
    this.appCompatImageView7 = appCompatImageView7;
    this.approvalFlowTv = approvalFlowTv;
    this.bookingBookSeatButton = bookingBookSeatButton;
    this.bookingDetailsLayout = bookingDetailsLayout;
    this.bookingLoginCabRequiredSwitch = bookingLoginCabRequiredSwitch;
    this.bookingLoginCabRequiredTv = bookingLoginCabRequiredTv;
    this.bookingLoginHeader = bookingLoginHeader;
    this.bookingLoginShiftTv = bookingLoginShiftTv;
    this.bookingLogoutCabRequiredSwitch = bookingLogoutCabRequiredSwitch;
    this.bookingLogoutCabRequiredTv = bookingLogoutCabRequiredTv;
    this.bookingLogoutHeader = bookingLogoutHeader;
    this.bookingLogoutShiftTv = bookingLogoutShiftTv;
    this.bookingMealIcon = bookingMealIcon;
    this.bookingOfficeIcon = bookingOfficeIcon;
    this.bookingParkingHeader = bookingParkingHeader;
    this.bookingReasonIw = bookingReasonIw;
    this.bookingReasonLayout = bookingReasonLayout;
    this.bookingSeatIcon = bookingSeatIcon;
    this.bookingSelectedMealTv = bookingSelectedMealTv;
    this.bookingSelectedOfficeTv = bookingSelectedOfficeTv;
    this.bookingSelectedReasonTv = bookingSelectedReasonTv;
    this.bookingSelectedSeatTv = bookingSelectedSeatTv;
    this.bookingShiftIcon = bookingShiftIcon;
    this.bookingShiftIcon1 = bookingShiftIcon1;
    this.chooseDeskHeader = chooseDeskHeader;
    this.chooseMealHeader = chooseMealHeader;
    this.createBookingContainer = createBookingContainer;
    this.createBookingParkingLayout = createBookingParkingLayout;
    this.createBookingToolbar = createBookingToolbar;
    // The day fields are assigned in index order, day0 through day6, matching the parameter order.
    this.day0 = day0;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.endDate = endDate;
    this.endDateHeader = endDateHeader;
    this.endDateLayout = endDateLayout;
    this.imgOtherDetailClear = imgOtherDetailClear;
    this.infoNextDayShift = infoNextDayShift;
    this.layoutAllOtherDetail = layoutAllOtherDetail;
    this.line = line;
    this.loginCabRequiredIcon = loginCabRequiredIcon;
    this.loginShiftDetailsLayout = loginShiftDetailsLayout;
    this.loginShiftDropDownIw = loginShiftDropDownIw;
    this.loginShiftSelectionLayout = loginShiftSelectionLayout;
    this.loginShiftWholeLayout = loginShiftWholeLayout;
    this.logoutCabRequiredIcon = logoutCabRequiredIcon;
    this.logoutShiftDetailsLayout = logoutShiftDetailsLayout;
    this.logoutShiftDropDown = logoutShiftDropDown;
    this.logoutShiftSelectionLayout = logoutShiftSelectionLayout;
    this.logoutWholeBookingLayout = logoutWholeBookingLayout;
    this.mealCancelIw = mealCancelIw;
    this.mealLayout = mealLayout;
    this.nextDayShiftTv = nextDayShiftTv;
    this.noOfRepeatEveryDays = noOfRepeatEveryDays;
    this.officeArrowIw = officeArrowIw;
    this.officeHeader = officeHeader;
    this.officeLayout = officeLayout;
    this.otherDetailHeader = otherDetailHeader;
    this.otherDetailIcon = otherDetailIcon;
    this.otherDetailLayout = otherDetailLayout;
    this.parkingCancelIw = parkingCancelIw;
    this.parkingData = parkingData;
    this.parkingIconIw = parkingIconIw;
    this.parkingWaitingList = parkingWaitingList;
    this.parkingWaitingListLayout = parkingWaitingListLayout;
    this.recurringBookingLayout = recurringBookingLayout;
    this.recurringBookingParentLayout = recurringBookingParentLayout;
    this.recyclerViewOtherDetails = recyclerViewOtherDetails;
    this.repeatBookingCheckBox = repeatBookingCheckBox;
    this.repeatEveryDayParent = repeatEveryDayParent;
    this.repeatEveryDays = repeatEveryDays;
    this.repeatTillDate = repeatTillDate;
    this.repeatTillDateIcon = repeatTillDateIcon;
    this.repeatTillHeader = repeatTillHeader;
    this.repeatsEveryWeek = repeatsEveryWeek;
    this.scrollview = scrollview;
    this.seatBookingContainer = seatBookingContainer;
    this.seatCancelIw = seatCancelIw;
    this.seatLayout = seatLayout;
    this.shiftsParent = shiftsParent;
    this.startDate = startDate;
    this.startDateHeader = startDateHeader;
    this.startDateLayout = startDateLayout;
    this.submitLayout = submitLayout;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.updatePreferenceCheckBox = updatePreferenceCheckBox;
  }

  /**
   * Returns the same object that bind received as rootView. After inflate, that is the inflated
   * top view, never the parent ViewGroup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The tree gets no parent and is not attached.
   * With a null root, LayoutInflater builds no LayoutParams for the top element from its layout
   * attributes.
   */
  @NonNull
  public static ActivityCreateBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater so it can build layout params for the root that suit the
   * parent's type. attachToParent must be false whenever parent is null, because attaching calls
   * parent.addView.
   */
  @NonNull
  public static ActivityCreateBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. LayoutInflater.inflate returns the parent
    // when asked to attach, but bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_create_booking, parent, false);
    if (attachToParent) {
      // Adds root as the parent's last child. With a null parent this throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing id fails the same way in both
    // cases. When attachToParent is true, the root is already in the parent by the time bind can
    // throw.
    return bind(root);
  }

  /**
   * Works on any view tree that holds the required ids, not only one built by inflate. Lookups run
   * one after another inside the labeled block. A null result breaks out to the code after the
   * block, which reports the last recorded id, while full success returns from inside the block,
   * so the throw is never reached.
   */
  @NonNull
  public static ActivityCreateBookingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    // The label missingId and the String missingId declared after the block do not clash, since
    // Java keeps labels in a namespace apart from variables. id needs no initializer because every
    // break follows an assignment to it, so it is definitely assigned at the throw.
    missingId: {
      // A view that is found but has the wrong class fails with ClassCastException here, because
      // the generic result of findChildViewById is cast to the local's declared type. Only an
      // absent id reaches the NullPointerException path.
      id = R.id.appCompatImageView6;
      AppCompatImageView appCompatImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView6 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView7;
      AppCompatImageView appCompatImageView7 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView7 == null) {
        break missingId;
      }

      id = R.id.approval_flow_tv;
      TextView approvalFlowTv = ViewBindings.findChildViewById(rootView, id);
      if (approvalFlowTv == null) {
        break missingId;
      }

      // The Button lookup has the same shape as the others. A layout element that is not a Button
      // passes the null check only if it is never reached, since the cast on assignment fails
      // first.
      id = R.id.booking_book_seat_button;
      Button bookingBookSeatButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingBookSeatButton == null) {
        break missingId;
      }

      id = R.id.booking_details_layout;
      RelativeLayout bookingDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsLayout == null) {
        break missingId;
      }

      id = R.id.booking_login_cab_required_switch;
      AppCompatImageView bookingLoginCabRequiredSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bookingLoginCabRequiredSwitch == null) {
        break missingId;
      }

      id = R.id.booking_login_cab_required_tv;
      TextView bookingLoginCabRequiredTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingLoginCabRequiredTv == null) {
        break missingId;
      }

      id = R.id.booking_login_header;
      TextView bookingLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingLoginHeader == null) {
        break missingId;
      }

      id = R.id.booking_login_shift_tv;
      TextView bookingLoginShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingLoginShiftTv == null) {
        break missingId;
      }

      id = R.id.booking_logout_cab_required_switch;
      AppCompatImageView bookingLogoutCabRequiredSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bookingLogoutCabRequiredSwitch == null) {
        break missingId;
      }

      id = R.id.booking_logout_cab_required_tv;
      TextView bookingLogoutCabRequiredTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingLogoutCabRequiredTv == null) {
        break missingId;
      }

      id = R.id.booking_logout_header;
      TextView bookingLogoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingLogoutHeader == null) {
        break missingId;
      }

      id = R.id.booking_logout_shift_tv;
      TextView bookingLogoutShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingLogoutShiftTv == null) {
        break missingId;
      }

      id = R.id.booking_meal_icon;
      AppCompatImageView bookingMealIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingMealIcon == null) {
        break missingId;
      }

      id = R.id.booking_office_icon;
      AppCompatImageView bookingOfficeIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingOfficeIcon == null) {
        break missingId;
      }

      id = R.id.booking_parking_header;
      TextView bookingParkingHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookingParkingHeader == null) {
        break missingId;
      }

      id = R.id.booking_reason_iw;
      AppCompatImageView bookingReasonIw = ViewBindings.findChildViewById(rootView, id);
      if (bookingReasonIw == null) {
        break missingId;
      }

      id = R.id.booking_reason_layout;
      RelativeLayout bookingReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingReasonLayout == null) {
        break missingId;
      }

      id = R.id.booking_seat_icon;
      AppCompatImageView bookingSeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingSeatIcon == null) {
        break missingId;
      }

      id = R.id.booking_selected_meal_tv;
      TextView bookingSelectedMealTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingSelectedMealTv == null) {
        break missingId;
      }

      id = R.id.booking_selected_office_tv;
      TextView bookingSelectedOfficeTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingSelectedOfficeTv == null) {
        break missingId;
      }

      id = R.id.booking_selected_reason_tv;
      TextView bookingSelectedReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingSelectedReasonTv == null) {
        break missingId;
      }

      id = R.id.booking_selected_seat_tv;
      TextView bookingSelectedSeatTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingSelectedSeatTv == null) {
        break missingId;
      }

      id = R.id.booking_shift_icon;
      AppCompatImageView bookingShiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftIcon == null) {
        break missingId;
      }

      id = R.id.booking_shift_icon1;
      AppCompatImageView bookingShiftIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftIcon1 == null) {
        break missingId;
      }

      id = R.id.choose_desk_header;
      TextView chooseDeskHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseDeskHeader == null) {
        break missingId;
      }

      id = R.id.choose_meal_header;
      TextView chooseMealHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseMealHeader == null) {
        break missingId;
      }

      id = R.id.create_booking_container;
      LinearLayout createBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (createBookingContainer == null) {
        break missingId;
      }

      id = R.id.create_booking_parking_layout;
      ConstraintLayout createBookingParkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (createBookingParkingLayout == null) {
        break missingId;
      }

      // The declared type, androidx.appcompat.widget.Toolbar, is what the result is cast to. A
      // framework Toolbar in the layout would fail this cast.
      id = R.id.create_booking_toolbar;
      Toolbar createBookingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createBookingToolbar == null) {
        break missingId;
      }

      // The seven day lookups run in order from day_0 to day_6. If day_3 were absent, day_0 to
      // day_2 would be found, id would hold R.id.day_3 at the break, and day_4 to day_6 would not
      // be checked.
      id = R.id.day_0;
      TextView day0 = ViewBindings.findChildViewById(rootView, id);
      if (day0 == null) {
        break missingId;
      }

      id = R.id.day_1;
      TextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day_2;
      TextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day_3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day_4;
      TextView day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day_5;
      TextView day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day_6;
      TextView day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_header;
      TextView endDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (endDateHeader == null) {
        break missingId;
      }

      id = R.id.end_date_layout;
      ConstraintLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.imgOtherDetailClear;
      AppCompatImageView imgOtherDetailClear = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherDetailClear == null) {
        break missingId;
      }

      id = R.id.info_next_day_shift;
      AppCompatImageView infoNextDayShift = ViewBindings.findChildViewById(rootView, id);
      if (infoNextDayShift == null) {
        break missingId;
      }

      id = R.id.layout_all_other_detail;
      ConstraintLayout layoutAllOtherDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllOtherDetail == null) {
        break missingId;
      }

      // The local is plain View, so any class with this id passes. For example, if the layout
      // lacks line but has every earlier id, the lookups up to layout_all_other_detail succeed, id
      // becomes R.id.line, the lookup returns null and break leaves the block.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.login_cab_required_icon;
      AppCompatImageView loginCabRequiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginCabRequiredIcon == null) {
        break missingId;
      }

      id = R.id.login_shift_details_layout;
      RelativeLayout loginShiftDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginShiftDetailsLayout == null) {
        break missingId;
      }

      id = R.id.login_shift_drop_down_iw;
      AppCompatImageView loginShiftDropDownIw = ViewBindings.findChildViewById(rootView, id);
      if (loginShiftDropDownIw == null) {
        break missingId;
      }

      id = R.id.login_shift_selection_layout;
      LinearLayout loginShiftSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginShiftSelectionLayout == null) {
        break missingId;
      }

      id = R.id.login_shift_whole_layout;
      RelativeLayout loginShiftWholeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginShiftWholeLayout == null) {
        break missingId;
      }

      id = R.id.logout_cab_required_icon;
      AppCompatImageView logoutCabRequiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutCabRequiredIcon == null) {
        break missingId;
      }

      id = R.id.logout_shift_details_layout;
      RelativeLayout logoutShiftDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutShiftDetailsLayout == null) {
        break missingId;
      }

      id = R.id.logout_shift_drop_down;
      AppCompatImageView logoutShiftDropDown = ViewBindings.findChildViewById(rootView, id);
      if (logoutShiftDropDown == null) {
        break missingId;
      }

      id = R.id.logout_shift_selection_layout;
      LinearLayout logoutShiftSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutShiftSelectionLayout == null) {
        break missingId;
      }

      id = R.id.logout_whole_booking_layout;
      RelativeLayout logoutWholeBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutWholeBookingLayout == null) {
        break missingId;
      }

      id = R.id.meal_cancel_iw;
      AppCompatImageView mealCancelIw = ViewBindings.findChildViewById(rootView, id);
      if (mealCancelIw == null) {
        break missingId;
      }

      id = R.id.meal_layout;
      RelativeLayout mealLayout = ViewBindings.findChildViewById(rootView, id);
      if (mealLayout == null) {
        break missingId;
      }

      // The id ends in _tv, but the local is ConstraintLayout, so the layout element must be a
      // ConstraintLayout or a subclass, not a TextView.
      id = R.id.next_day_shift_tv;
      ConstraintLayout nextDayShiftTv = ViewBindings.findChildViewById(rootView, id);
      if (nextDayShiftTv == null) {
        break missingId;
      }

      // The only EditText lookup. Its result goes into noOfRepeatEveryDays, which is separate from
      // the repeatEveryDays TextView looked up further down.
      id = R.id.no_of_repeat_every_days;
      EditText noOfRepeatEveryDays = ViewBindings.findChildViewById(rootView, id);
      if (noOfRepeatEveryDays == null) {
        break missingId;
      }

      id = R.id.office_arrow_iw;
      AppCompatImageView officeArrowIw = ViewBindings.findChildViewById(rootView, id);
      if (officeArrowIw == null) {
        break missingId;
      }

      id = R.id.office_header;
      TextView officeHeader = ViewBindings.findChildViewById(rootView, id);
      if (officeHeader == null) {
        break missingId;
      }

      id = R.id.office_layout;
      RelativeLayout officeLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeLayout == null) {
        break missingId;
      }

      id = R.id.other_detail_header;
      TextView otherDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (otherDetailHeader == null) {
        break missingId;
      }

      id = R.id.other_detail_icon;
      AppCompatImageView otherDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (otherDetailIcon == null) {
        break missingId;
      }

      id = R.id.other_detail_layout;
      RelativeLayout otherDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherDetailLayout == null) {
        break missingId;
      }

      id = R.id.parking_cancel_iw;
      AppCompatImageView parkingCancelIw = ViewBindings.findChildViewById(rootView, id);
      if (parkingCancelIw == null) {
        break missingId;
      }

      id = R.id.parking_data;
      TextView parkingData = ViewBindings.findChildViewById(rootView, id);
      if (parkingData == null) {
        break missingId;
      }

      id = R.id.parking_icon_iw;
      AppCompatImageView parkingIconIw = ViewBindings.findChildViewById(rootView, id);
      if (parkingIconIw == null) {
        break missingId;
      }

      id = R.id.parking_waiting_list;
      LinearLayout parkingWaitingList = ViewBindings.findChildViewById(rootView, id);
      if (parkingWaitingList == null) {
        break missingId;
      }

      id = R.id.parking_waiting_list_layout;
      ConstraintLayout parkingWaitingListLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingWaitingListLayout == null) {
        break missingId;
      }

      id = R.id.recurring_booking_layout;
      ConstraintLayout recurringBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringBookingLayout == null) {
        break missingId;
      }

      id = R.id.recurring_booking_parent_layout;
      ConstraintLayout recurringBookingParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringBookingParentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewOtherDetails;
      RecyclerView recyclerViewOtherDetails = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOtherDetails == null) {
        break missingId;
      }

      // The id is R.id.repeat_booking_checkBox with its capital B. Renaming the id in the layout
      // means updating this reference too, or the build fails.
      id = R.id.repeat_booking_checkBox;
      CheckBox repeatBookingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (repeatBookingCheckBox == null) {
        break missingId;
      }

      id = R.id.repeat_every_day_parent;
      LinearLayout repeatEveryDayParent = ViewBindings.findChildViewById(rootView, id);
      if (repeatEveryDayParent == null) {
        break missingId;
      }

      id = R.id.repeat_every_days;
      TextView repeatEveryDays = ViewBindings.findChildViewById(rootView, id);
      if (repeatEveryDays == null) {
        break missingId;
      }

      id = R.id.repeat_till_date;
      TextView repeatTillDate = ViewBindings.findChildViewById(rootView, id);
      if (repeatTillDate == null) {
        break missingId;
      }

      id = R.id.repeat_till_date_icon;
      AppCompatImageView repeatTillDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatTillDateIcon == null) {
        break missingId;
      }

      id = R.id.repeat_till_header;
      TextView repeatTillHeader = ViewBindings.findChildViewById(rootView, id);
      if (repeatTillHeader == null) {
        break missingId;
      }

      id = R.id.repeats_every_week;
      TextView repeatsEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (repeatsEveryWeek == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.seat_booking_container;
      FrameLayout seatBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatBookingContainer == null) {
        break missingId;
      }

      id = R.id.seat_cancel_iw;
      AppCompatImageView seatCancelIw = ViewBindings.findChildViewById(rootView, id);
      if (seatCancelIw == null) {
        break missingId;
      }

      id = R.id.seat_layout;
      RelativeLayout seatLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatLayout == null) {
        break missingId;
      }

      id = R.id.shifts_parent;
      RelativeLayout shiftsParent = ViewBindings.findChildViewById(rootView, id);
      if (shiftsParent == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_header;
      TextView startDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (startDateHeader == null) {
        break missingId;
      }

      id = R.id.start_date_layout;
      ConstraintLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      RelativeLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The last lookup. Reaching the line after it means every required child was found.
      id = R.id.update_preference_check_box;
      CheckBox updatePreferenceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (updatePreferenceCheckBox == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. The root cast happens here, last, so a root
      // that is not a RelativeLayout causes a ClassCastException only after every child id has
      // been confirmed present.
      return new ActivityCreateBookingBinding((RelativeLayout) rootView, appCompatImageView6,
          appCompatImageView7, approvalFlowTv, bookingBookSeatButton, bookingDetailsLayout,
          bookingLoginCabRequiredSwitch, bookingLoginCabRequiredTv, bookingLoginHeader,
          bookingLoginShiftTv, bookingLogoutCabRequiredSwitch, bookingLogoutCabRequiredTv,
          bookingLogoutHeader, bookingLogoutShiftTv, bookingMealIcon, bookingOfficeIcon,
          bookingParkingHeader, bookingReasonIw, bookingReasonLayout, bookingSeatIcon,
          bookingSelectedMealTv, bookingSelectedOfficeTv, bookingSelectedReasonTv,
          bookingSelectedSeatTv, bookingShiftIcon, bookingShiftIcon1, chooseDeskHeader,
          chooseMealHeader, createBookingContainer, createBookingParkingLayout, createBookingToolbar,
          day0, day1, day2, day3, day4, day5, day6, endDate, endDateHeader, endDateLayout,
          imgOtherDetailClear, infoNextDayShift, layoutAllOtherDetail, line, loginCabRequiredIcon,
          loginShiftDetailsLayout, loginShiftDropDownIw, loginShiftSelectionLayout,
          loginShiftWholeLayout, logoutCabRequiredIcon, logoutShiftDetailsLayout, logoutShiftDropDown,
          logoutShiftSelectionLayout, logoutWholeBookingLayout, mealCancelIw, mealLayout,
          nextDayShiftTv, noOfRepeatEveryDays, officeArrowIw, officeHeader, officeLayout,
          otherDetailHeader, otherDetailIcon, otherDetailLayout, parkingCancelIw, parkingData,
          parkingIconIw, parkingWaitingList, parkingWaitingListLayout, recurringBookingLayout,
          recurringBookingParentLayout, recyclerViewOtherDetails, repeatBookingCheckBox,
          repeatEveryDayParent, repeatEveryDays, repeatTillDate, repeatTillDateIcon,
          repeatTillHeader, repeatsEveryWeek, scrollview, seatBookingContainer, seatCancelIw,
          seatLayout, shiftsParent, startDate, startDateHeader, startDateLayout, submitLayout,
          textView6, textView8, updatePreferenceCheckBox);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so an absent line
    // view gives a message ending in :id/line. Only the first missing id is reported, since
    // lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return of bind. concat appends
    // the resource name to the fixed prefix to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
