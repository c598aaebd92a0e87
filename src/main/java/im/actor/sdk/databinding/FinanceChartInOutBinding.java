/*
 * Wraps the finance_chart_in_out layout, whose only exposed view is its PieChart root. bind does
 * no id lookups: it checks rootView for null and then casts it, so financePC and getRoot return
 * the same chart.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import im.actor.sdk.R;

public final class FinanceChartInOutBinding implements ViewBinding {
  @NonNull
  private final PieChart rootView;

  @NonNull
  public final PieChart financePC;

  private FinanceChartInOutBinding(@NonNull PieChart rootView, @NonNull PieChart financePC) {
    this.rootView = rootView;
    this.financePC = financePC;
  }

  @Override
  @NonNull
  public PieChart getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceChartInOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceChartInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.finance_chart_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceChartInOutBinding bind(@NonNull View rootView) {
    // This null check is the only way bind fails with a NullPointerException here; a non-null root
    // that is not a PieChart throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PieChart financePC = (PieChart) rootView;

    return new FinanceChartInOutBinding((PieChart) rootView, financePC);
  }
}
