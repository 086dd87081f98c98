/*
 * Binds the period label and period value text views of a CreditsAndDebitsPeriodView by id. unbind
 * drops the target and nulls its periodLabel and periodValue fields.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CreditsAndDebitsPeriodView_ViewBinding implements Unbinder {
  public CreditsAndDebitsPeriodView target;

  public CreditsAndDebitsPeriodView_ViewBinding(CreditsAndDebitsPeriodView target, View source) {
    this.target = target;

    target.txtPeriod = ViewBinder.findRequiredViewAsType(source, R.id.txt_period, "field 'txtPeriod'", TextView.class);
    target.txtPeriodValue = ViewBinder.findRequiredViewAsType(source, R.id.txt_period_value, "field 'txtPeriodValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Without a null guard, a repeated unbind throws NullPointerException when it writes
    // periodLabel.
    CreditsAndDebitsPeriodView target = this.target;
    this.target = null;

    target.periodLabel = null;
    target.periodValue = null;
  }
}
