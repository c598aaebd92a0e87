/*
 * Binds the export settings layout, exposing typed references to its thirteen child views under a
 * FrameLayout root. These are three Buttons, three TextViews, two AppCompatTextViews, two
 * OvalValueViews, two LinearLayouts and one AppCompatCheckBox. inflate creates the tree from the
 * layout resource and delegates to bind. bind resolves every child and stops at the first one it
 * cannot find. All fields are final and set once in the private constructor, so a binding reflects
 * exactly the views present when it was created.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

public final class SettingsExportFragmentBinding implements ViewBinding {
  /**
   * Kept as a FrameLayout because bind casts the inflated root to that type. A layout whose root
   * is another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView emptyEndDate;

  @NonNull
  public final AppCompatTextView emptyStartDate;

  /**
   * If the view with this id is some other class, the assignment in bind throws ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final OvalValueView endDate;

  @NonNull
  public final Button exportCSV;

  @NonNull
  public final AppCompatCheckBox exportDateCB;

  @NonNull
  public final LinearLayout exportEndDateLL;

  @NonNull
  public final Button exportExcel;

  @NonNull
  public final Button exportPDF;

  @NonNull
  public final LinearLayout exportStartDateLL;

  @NonNull
  public final TextView openCSVFile;

  @NonNull
  public final TextView openExcelFile;

  @NonNull
  public final TextView openPDFFile;

  @NonNull
  public final OvalValueView startDate;

  /**
   * This constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private SettingsExportFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView emptyEndDate, @NonNull AppCompatTextView emptyStartDate,
      @NonNull OvalValueView endDate, @NonNull Button exportCSV,
      @NonNull AppCompatCheckBox exportDateCB, @NonNull LinearLayout exportEndDateLL,
      @NonNull Button exportExcel, @NonNull Button exportPDF, @NonNull LinearLayout exportStartDateLL,
      @NonNull TextView openCSVFile, @NonNull TextView openExcelFile, @NonNull TextView openPDFFile,
      @NonNull OvalValueView startDate) {
    this.rootView = rootView;
    this.emptyEndDate = emptyEndDate;
    this.emptyStartDate = emptyStartDate;
    this.endDate = endDate;
    this.exportCSV = exportCSV;
    this.exportDateCB = exportDateCB;
    this.exportEndDateLL = exportEndDateLL;
    this.exportExcel = exportExcel;
    this.exportPDF = exportPDF;
    this.exportStartDateLL = exportStartDateLL;
    this.openCSVFile = openCSVFile;
    this.openExcelFile = openExcelFile;
    this.openPDFFile = openPDFFile;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsExportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsExportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, while parent still supplies layout
    // parameters. Attaching is done below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.settings_export_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsExportFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Thirteen lookups follow in alphabetical order by field name. Each one assigns id before
    // searching, so a break reports exactly the view that was not found. For example, a layout
    // missing both exportPDF and startDate stops at exportPDF, the eighth lookup, and never checks
    // the rest.
    missingId: {
      id = R.id.emptyEndDate;
      AppCompatTextView emptyEndDate = rootView.findViewById(id);
      if (emptyEndDate == null) {
        break missingId;
      }

      id = R.id.emptyStartDate;
      AppCompatTextView emptyStartDate = rootView.findViewById(id);
      if (emptyStartDate == null) {
        break missingId;
      }

      id = R.id.endDate;
      OvalValueView endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.exportCSV;
      Button exportCSV = rootView.findViewById(id);
      if (exportCSV == null) {
        break missingId;
      }

      id = R.id.exportDateCB;
      AppCompatCheckBox exportDateCB = rootView.findViewById(id);
      if (exportDateCB == null) {
        break missingId;
      }

      id = R.id.exportEndDateLL;
      LinearLayout exportEndDateLL = rootView.findViewById(id);
      if (exportEndDateLL == null) {
        break missingId;
      }

      id = R.id.exportExcel;
      Button exportExcel = rootView.findViewById(id);
      if (exportExcel == null) {
        break missingId;
      }

      id = R.id.exportPDF;
      Button exportPDF = rootView.findViewById(id);
      if (exportPDF == null) {
        break missingId;
      }

      id = R.id.exportStartDateLL;
      LinearLayout exportStartDateLL = rootView.findViewById(id);
      if (exportStartDateLL == null) {
        break missingId;
      }

      id = R.id.openCSVFile;
      TextView openCSVFile = rootView.findViewById(id);
      if (openCSVFile == null) {
        break missingId;
      }

      id = R.id.openExcelFile;
      TextView openExcelFile = rootView.findViewById(id);
      if (openExcelFile == null) {
        break missingId;
      }

      id = R.id.openPDFFile;
      TextView openPDFFile = rootView.findViewById(id);
      if (openPDFFile == null) {
        break missingId;
      }

      id = R.id.startDate;
      OvalValueView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups succeeded, so every field of the new
      // binding is non-null as the annotations require.
      return new SettingsExportFragmentBinding((FrameLayout) rootView, emptyEndDate, emptyStartDate,
          endDate, exportCSV, exportDateCB, exportEndDateLL, exportExcel, exportPDF,
          exportStartDateLL, openCSVFile, openExcelFile, openPDFFile, startDate);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
