/*
 * Holds typed references to the views of the upload_vaccination_fragment layout, so callers reach
 * them as fields instead of looking up ids. Both inflate overloads build the layout and hand its
 * root to bind. bind looks up every required id under that root in a fixed order and passes the
 * views it finds to the private constructor. Instances come only from bind, so every public field
 * is non-null once an instance exists. A layout that lacks any required id, or whose root is not a
 * ScrollView, makes bind throw instead of returning a partly filled object.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class UploadVaccinationFragmentBinding implements ViewBinding {
  /**
   * Top of the layout and the value getRoot returns; it is typed as ScrollView because bind casts
   * the root it receives to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView acceptableFiles;

  @NonNull
  public final TextView certificateOrReportHeading;

  @NonNull
  public final TextView chooseAgain;

  @NonNull
  public final Button chooseFile;

  /**
   * A ConstraintLayout Group references other widgets so their visibility can be switched
   * together; filePreview, fileUploadedGroup, noRtpcrGroup and vaccinationInfoGroup work the same
   * way.
   */
  @NonNull
  public final Group chooseFileGroup;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView fileNamePreview;

  @NonNull
  public final Group filePreview;

  @NonNull
  public final TextView fileUploadReadyHeading;

  @NonNull
  public final Group fileUploadedGroup;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Group noRtpcrGroup;

  @NonNull
  public final Button proceed;

  @NonNull
  public final TextView requestReviewedSubtitle;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textview12;

  @NonNull
  public final CheckBox updatePreferenceCheckBox;

  @NonNull
  public final TextView uploadFileHeading;

  @NonNull
  public final TextView vaccinatedNo;

  @NonNull
  public final TextView vaccinatedYes;

  @NonNull
  public final Group vaccinationInfoGroup;

  @NonNull
  public final TextView vaccinationStatus;

  /**
   * Private, so every instance is built by bind; it stores the references without checking them
   * and relies on bind to have rejected nulls.
   */
  private UploadVaccinationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView acceptableFiles, @NonNull TextView certificateOrReportHeading,
      @NonNull TextView chooseAgain, @NonNull Button chooseFile, @NonNull Group chooseFileGroup,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
      @NonNull TextView fileNamePreview, @NonNull Group filePreview,
      @NonNull TextView fileUploadReadyHeading, @NonNull Group fileUploadedGroup,
      @NonNull ImageButton imageButton, @NonNull Group noRtpcrGroup, @NonNull Button proceed,
      @NonNull TextView requestReviewedSubtitle, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textview12,
      @NonNull CheckBox updatePreferenceCheckBox, @NonNull TextView uploadFileHeading,
      @NonNull TextView vaccinatedNo, @NonNull TextView vaccinatedYes,
      @NonNull Group vaccinationInfoGroup, @NonNull TextView vaccinationStatus) {
    this.rootView = rootView;
    this.acceptableFiles = acceptableFiles;
    this.certificateOrReportHeading = certificateOrReportHeading;
    this.chooseAgain = chooseAgain;
    this.chooseFile = chooseFile;
    this.chooseFileGroup = chooseFileGroup;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.fileNamePreview = fileNamePreview;
    this.filePreview = filePreview;
    this.fileUploadReadyHeading = fileUploadReadyHeading;
    this.fileUploadedGroup = fileUploadedGroup;
    this.imageButton = imageButton;
    this.noRtpcrGroup = noRtpcrGroup;
    this.proceed = proceed;
    this.requestReviewedSubtitle = requestReviewedSubtitle;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textview12 = textview12;
    this.updatePreferenceCheckBox = updatePreferenceCheckBox;
    this.uploadFileHeading = uploadFileHeading;
    this.vaccinatedNo = vaccinatedNo;
    this.vaccinatedYes = vaccinatedYes;
    this.vaccinationInfoGroup = vaccinationInfoGroup;
    this.vaccinationStatus = vaccinationStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, the same object on every call, so it can serve as
    // the top of the hierarchy the caller shows.
    return rootView;
  }

  @NonNull
  public static UploadVaccinationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout_ attributes get no parent
    // to turn them into layout params, and the view stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadVaccinationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params of the right type for it, but
    // attaching is always false here. That way the returned view is the layout's own root rather
    // than parent, which the ScrollView cast in bind depends on.
    View root = inflater.inflate(R.layout.upload_vaccination_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadVaccinationFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, so only a
    // complete set of views reaches the return statement. id is set before each lookup so that
    // after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in this order and stop at the first failure, so only one missing id is ever
      // reported. If both choose_file and proceed were absent, the exception would name
      // choose_file, and proceed would never be checked.
      id = R.id.acceptable_files;
      // findChildViewById hands back the match as the variable's declared type. A view that has
      // the right id but an incompatible class therefore fails here with ClassCastException, not
      // with the missing-view exception.
      TextView acceptableFiles = ViewBindings.findChildViewById(rootView, id);
      if (acceptableFiles == null) {
        break missingId;
      }

      id = R.id.certificate_or_report_heading;
      TextView certificateOrReportHeading = ViewBindings.findChildViewById(rootView, id);
      if (certificateOrReportHeading == null) {
        break missingId;
      }

      id = R.id.choose_again;
      TextView chooseAgain = ViewBindings.findChildViewById(rootView, id);
      if (chooseAgain == null) {
        break missingId;
      }

      id = R.id.choose_file;
      Button chooseFile = ViewBindings.findChildViewById(rootView, id);
      if (chooseFile == null) {
        break missingId;
      }

      id = R.id.choose_file_group;
      Group chooseFileGroup = ViewBindings.findChildViewById(rootView, id);
      if (chooseFileGroup == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.file_name_preview;
      TextView fileNamePreview = ViewBindings.findChildViewById(rootView, id);
      if (fileNamePreview == null) {
        break missingId;
      }

      id = R.id.file_preview;
      Group filePreview = ViewBindings.findChildViewById(rootView, id);
      if (filePreview == null) {
        break missingId;
      }

      id = R.id.file_upload_ready_heading;
      TextView fileUploadReadyHeading = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadReadyHeading == null) {
        break missingId;
      }

      id = R.id.fileUploadedGroup;
      Group fileUploadedGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadedGroup == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.no_rtpcr_group;
      Group noRtpcrGroup = ViewBindings.findChildViewById(rootView, id);
      if (noRtpcrGroup == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.request_reviewed_subtitle;
      TextView requestReviewedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (requestReviewedSubtitle == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textview12;
      TextView textview12 = ViewBindings.findChildViewById(rootView, id);
      if (textview12 == null) {
        break missingId;
      }

      id = R.id.update_preference_check_box;
      CheckBox updatePreferenceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (updatePreferenceCheckBox == null) {
        break missingId;
      }

      id = R.id.uploadFileHeading;
      TextView uploadFileHeading = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileHeading == null) {
        break missingId;
      }

      id = R.id.vaccinated_no;
      TextView vaccinatedNo = ViewBindings.findChildViewById(rootView, id);
      if (vaccinatedNo == null) {
        break missingId;
      }

      id = R.id.vaccinated_yes;
      TextView vaccinatedYes = ViewBindings.findChildViewById(rootView, id);
      if (vaccinatedYes == null) {
        break missingId;
      }

      id = R.id.vaccinationInfoGroup;
      Group vaccinationInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationInfoGroup == null) {
        break missingId;
      }

      id = R.id.vaccination_status;
      TextView vaccinationStatus = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationStatus == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The cast throws ClassCastException if the root
      // is not a ScrollView. The arguments must keep the constructor's order, because many share
      // the type TextView and a swap would still compile.
      return new UploadVaccinationFragmentBinding((ScrollView) rootView, acceptableFiles,
          certificateOrReportHeading, chooseAgain, chooseFile, chooseFileGroup, constraintLayout2,
          constraintLayout3, fileNamePreview, filePreview, fileUploadReadyHeading,
          fileUploadedGroup, imageButton, noRtpcrGroup, proceed, requestReviewedSubtitle, textView3,
          textView5, textView6, textview12, updatePreferenceCheckBox, uploadFileHeading, vaccinatedNo,
          vaccinatedYes, vaccinationInfoGroup, vaccinationStatus);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
