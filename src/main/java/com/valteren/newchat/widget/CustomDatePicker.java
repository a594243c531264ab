/*
 * Shows a bottom date-time dialog whose five PickerView wheels write straight into one Calendar,
 * selectedTime. show() fills the wheels from a parsed, clamped date. Each wheel's listener then
 * updates the matching Calendar field, and year and month changes also rebuild the day wheel.
 * Select clamps once more and formats the result. showSpecificTime must come before show() to
 * affect the zeroing of hour and minute.
 */
package com.valteren.newchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valteren.newchat.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year, month, day, hour and minute wheels (hour and minute only with
 * showSpecificTime(true)). Dates are "yyyy-MM-dd HH:mm"; the years run from the start date's to
 * the end date's, and a pick outside [start, end] is moved to the nearer bound. Select hands the
 * picked time to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Context context;
    private ResultHandler handler;
    private Dialog datePickerDialog;
    private PickerView pv_year, pv_month, pv_day, pv_hour, pv_minute;

    /**
     * Both bounds start as the moment of construction and keep that value if their string fails to
     * parse.
     */
    private Calendar startTime = Calendar.getInstance();
    private Calendar endTime = Calendar.getInstance();
    /**
     * Replaced by a new instance on each show(), so no earlier pick carries into the next opening.
     */
    private Calendar selectedTime = Calendar.getInstance();
    private boolean showTime = false;

    /**
     * initDialog must run before initView, which looks the wheels up in the dialog's content.
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        parse(startDate, startTime);
        parse(endDate, endTime);
        initDialog();
        initView();
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context, R.style.time_dialog);
        // Not cancelable, so the back key does not close it; only Cancel and Select do.
        datePickerDialog.setCancelable(false);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        pv_year = (PickerView) datePickerDialog.findViewById(R.id.pv_year);
        pv_month = (PickerView) datePickerDialog.findViewById(R.id.pv_month);
        pv_day = (PickerView) datePickerDialog.findViewById(R.id.pv_day);
        pv_hour = (PickerView) datePickerDialog.findViewById(R.id.pv_hour);
        pv_minute = (PickerView) datePickerDialog.findViewById(R.id.pv_minute);
        datePickerDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the handler.
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel picks made after show() can leave the range. For example, with start
                // "2020-03-15", a pick of 2020-01-10 gives "2020-03-15 00:00".
                if (selectedTime.before(startTime)) {
                    selectedTime.setTimeInMillis(startTime.getTimeInMillis());
                } else if (selectedTime.after(endTime)) {
                    selectedTime.setTimeInMillis(endTime.getTimeInMillis());
                }
                // A fixed locale keeps the output pattern independent of the device's locale.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selectedTime.getTime()));
                datePickerDialog.dismiss();
            }
        });
        bind(pv_year, Calendar.YEAR);
        bind(pv_month, Calendar.MONTH);
        bind(pv_day, Calendar.DAY_OF_MONTH);
        bind(pv_hour, Calendar.HOUR_OF_DAY);
        bind(pv_minute, Calendar.MINUTE);
    }

    /**
     * A wheel writes its number into the selected time; a new year or month refreshes the days.
     */
    private void bind(PickerView pickerView, final int field) {
        // The text is a two-digit string from numbers(), so "08" parses to 8.
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                int value = Integer.parseInt(text);
                // The wheel lists months 01–12 while Calendar.MONTH counts from 0, so "03" becomes
                // 2, March.
                if (field == Calendar.MONTH) {
                    value--;
                }
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    // The day is kept inside the new month, e.g. 31 March becomes 30 April.
                    int day = selectedTime.get(Calendar.DAY_OF_MONTH);
                    // Setting day 1 first stops the lenient Calendar rolling over. For example,
                    // from 29 Feb 2024, picking 2023 gives 28 Feb 2023 rather than 1 March.
                    selectedTime.set(Calendar.DAY_OF_MONTH, 1);
                    selectedTime.set(field, value);
                    selectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day, selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    // Only year and month change the number of days, so only they rebuild the day
                    // wheel.
                    loadDays();
                } else {
                    // Day, hour and minute go in directly; the day wheel lists only days of the
                    // current month.
                    selectedTime.set(field, value);
                }
            }
        });
    }

    private void loadDays() {
        pv_day.setData(numbers(1, selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The index is the day minus one because the list starts at 01; day 30 of April selects
        // index 29.
        pv_day.setSelected(selectedTime.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Both ends are inclusive, e.g. numbers(2019, 2021) gives "2019", "2020", "2021", and from >
     * to gives an empty list. %02d pads only values below 10, so 5 becomes "05".
     */
    private ArrayList<String> numbers(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }

    /**
     * Accepts "yyyy-MM-dd HH:mm" or a plain "yyyy-MM-dd"; anything else leaves the calendar as it
     * is.
     */
    private void parse(String date, Calendar calendar) {
        // The full pattern goes first because DateFormat.parse(String) may stop before the end.
        // "yyyy-MM-dd" would accept "2020-03-15 10:30" and drop the time.
        for (String format : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(date));
                return;
            } catch (ParseException e) {
                // try the next format
            }
        }
    }

    /**
     * Only sets the flag and the wheels' visibility; the flag takes effect at the next show().
     */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
        pv_hour.setVisibility(show ? View.VISIBLE : View.GONE);
        pv_minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        // Passes the flag to all five wheels, hidden ones included.
        pv_year.setIsLoop(isLoop);
        pv_month.setIsLoop(isLoop);
        pv_day.setIsLoop(isLoop);
        pv_hour.setIsLoop(isLoop);
        pv_minute.setIsLoop(isLoop);
    }

    /**
     * Opens the wheels on the given date (see parse), kept within [start, end].
     */
    public void show(String date) {
        selectedTime = Calendar.getInstance();
        parse(date, selectedTime);
        // Without time, hour and minute are zeroed, so a date equal to a date-only start bound is
        // not counted as before it.
        if (!showTime) {
            selectedTime.set(Calendar.HOUR_OF_DAY, 0);
            selectedTime.set(Calendar.MINUTE, 0);
        }
        // Clamping copies the bound's whole instant, including its hour and minute.
        if (selectedTime.before(startTime)) {
            selectedTime.setTimeInMillis(startTime.getTimeInMillis());
        } else if (selectedTime.after(endTime)) {
            selectedTime.setTimeInMillis(endTime.getTimeInMillis());
        }
        int startYear = startTime.get(Calendar.YEAR);
        pv_year.setData(numbers(startYear, endTime.get(Calendar.YEAR)));
        // The wheel index is the year offset: with start 2018 and selected 2020, the index is 2.
        pv_year.setSelected(selectedTime.get(Calendar.YEAR) - startYear);
        pv_month.setData(numbers(1, 12));
        // Calendar.MONTH is already the zero-based index into "01".."12".
        pv_month.setSelected(selectedTime.get(Calendar.MONTH));
        // Runs after year and month are set so the day list fits the selected month.
        loadDays();
        pv_hour.setData(numbers(0, 23));
        // The hour and minute wheels are filled even when hidden.
        pv_hour.setSelected(selectedTime.get(Calendar.HOUR_OF_DAY));
        pv_minute.setData(numbers(0, 59));
        pv_minute.setSelected(selectedTime.get(Calendar.MINUTE));
        datePickerDialog.show();
    }

    /**
     * Called only from Select, with the clamped time.
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
