/*
 * One class serves both calculators. The constructor used sets one of fragment and activity and
 * leaves the other null, and onClick branches on that. Dates are read through
 * DateFocusListener.parseDate, which shows its own error, so a failed parse just returns.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.jalvalin.agecalculator.AgeCalcFragment;
import com.jalvalin.agecalculator.DateCalcActivity;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.util.Date;
import java.util.Locale;

/**
 * Calc of the age calculator (the age at the day in years, months and days) or of the date
 * calculator (the date plus the days, months and years entered, an empty amount counting 0).
 */
public class CalcClickListener implements View.OnClickListener {
    public final AgeCalcFragment fragment;
    public final DateCalcActivity activity;

    public CalcClickListener(AgeCalcFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public CalcClickListener(DateCalcActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            Date birth = DateFocusListener.parseDate(v, fragment.dobInput);
            // The second date is parsed only after the first has succeeded, so a bad birth date
            // raises only one snackbar.
            Date atDay = birth == null ? null : DateFocusListener.parseDate(v, fragment.ageAtDayInput);
            if (atDay == null) {
                return;
            }
            // Counts whole years, then months, then days: e.g. 15-03-1990 to 10-01-2024 gives 33,
            // 9 and 26. An at-day before birth gives negative values.
            Period period = new Period(LocalDate.fromDateFields(birth), LocalDate.fromDateFields(atDay),
                    PeriodType.yearMonthDay());
            fragment.yearsValue.setText(String.valueOf(period.getYears()));
            fragment.monthsValue.setText(String.valueOf(period.getMonths()));
            fragment.daysValue.setText(String.valueOf(period.getDays()));
        } else {
            Date date = DateFocusListener.parseDate(v, activity.enterDateField);
            if (date == null) {
                return;
            }
            // Years are added first, which matters at month ends: 31-01-2020 plus 1 month is
            // 29-02-2020, and plus 1 day is then 01-03-2020.
            LocalDate newDate = LocalDate.fromDateFields(date)
                    .plusYears(amount(activity.yearsField))
                    .plusMonths(amount(activity.monthsField))
                    .plusDays(amount(activity.daysField));
            activity.newDateView.setText(newDate.toString("dd-MM-yyyy", new Locale("en")));
        }
    }

    public static int amount(EditText field) {
        return EditTextUtils.isEmpty(field) ? 0 : Integer.parseInt(field.getText().toString().trim());
    }
}
