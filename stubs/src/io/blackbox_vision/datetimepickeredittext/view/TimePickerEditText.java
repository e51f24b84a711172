// Stand-in for the datetimepicker-edittext library (io.blackbox_vision.datetimepickeredittext), not
// served by the registry here: an EditText that, when tapped, opens the platform TimePickerDialog
// (24-hour) at the time it holds, or at the current time, and writes the picked time as zero-padded
// "HH:mm". The library shows its picker through the given FragmentManager; the platform dialog
// needs none, so setManager only keeps it.
package io.blackbox_vision.datetimepickeredittext.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerEditText extends EditText {

    private FragmentManager manager;

    public TimePickerEditText(Context context) {
        this(context, null);
    }

    public TimePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    private void showPicker() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        String text = getText().toString();
        if (text.matches("\\d{2}:\\d{2}")) {
            hour = Integer.parseInt(text.substring(0, 2));
            minute = Integer.parseInt(text.substring(3, 5));
        }
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour));
            }
        }, hour, minute, true).show();
    }
}
