// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView library, not served):
// a dialog with a date choice within the year range; confirm tells the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private String title;
    private boolean cancelable = true;
    private int startYear, endYear;
    private Date time = new Date();
    private OnTimeSelectListener listener;

    /** Only YEAR_MONTH_DAY is used: a date without a time of day. */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A date picker has no wrap-around setting: nothing to do. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time = date;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        Calendar c = Calendar.getInstance();
        if (endYear != 0) {
            c.clear();
            c.set(startYear, Calendar.JANUARY, 1);
            picker.setMinDate(c.getTimeInMillis());
            c.set(endYear, Calendar.DECEMBER, 31);
            picker.setMaxDate(c.getTimeInMillis());
        }
        c.setTime(time);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The date is picked in an AlertDialog with a DatePicker, where the library shows its own
        // year, month and day wheels from the bottom of the screen.
        new AlertDialog.Builder(context).setTitle(title).setView(picker).setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        listener.onTimeSelect(picked.getTime());
                    }
                }).show();
    }
}
