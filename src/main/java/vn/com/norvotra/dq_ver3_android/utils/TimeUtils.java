/*
 * Date helpers: two date-picker dialogs write the chosen date into an EditText only when it is not
 * later than now, and otherwise show a toast with the given message. The remaining methods parse
 * and reformat date strings with SimpleDateFormat. Parse failures are printed and turned into
 * null, the unchanged input, or an "invalid" result map instead of being thrown. isValidDateTime
 * checks a time against the working hours in Constants and a minimum lead over the current time.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TimeUtils {
    public static void showCalendarDialog(final Activity activity, String date, final EditText editText, final String invalidMess) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final Calendar calendar = Calendar.getInstance();
        try {
            // If date does not match dd-MM-yyyy the error is printed and the calendar keeps the
            // current time, so the dialog opens on today.
            calendar.setTime(dateFormatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Only the date fields change; the time of day stays as parsed (midnight) or as
                // when the calendar was created.
                calendar.set(year, month, dayOfMonth);
                // newDate is now, so any later day is rejected with the toast; today is accepted
                // because the calendar's kept time is midnight or the earlier creation time.
                if (newDate.compareTo(calendar) >= 0) {
                    editText.setText(dateFormatter.format(calendar.getTime()));
                } else {
                    Toast.makeText(activity, invalidMess, Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Same flow as showCalendarDialog, but it opens on initDate (today when null), writes with the
     * caller's pattern and checks through checkBirthDate.
     */
    @SuppressLint("SimpleDateFormat")
    public static void showCalendarBirthDateDialog(final Activity activity, java.util.Date initDate, final EditText editText, final String invalidMess, final String pattern) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern, Locale.US);
        final Calendar selectdate = Calendar.getInstance();

        if (initDate != null) {
            selectdate.setTime(initDate);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar newData = Calendar.getInstance();
                selectdate.set(year, month, dayOfMonth);
                if (TimeUtils.checkBirthDate(selectdate, newData)) {
                    editText.setText(dateFormatter.format(selectdate.getTime()));
                } else {
                    Toast.makeText(activity, invalidMess, Toast.LENGTH_SHORT).show();
                }
            }
        }, selectdate.get(Calendar.YEAR), selectdate.get(Calendar.MONTH), selectdate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public static void showCalendarBirthDateDialog(final Activity activity, java.util.Date initDate, final EditText editText, final String invalidMess) {
        showCalendarBirthDateDialog(activity, initDate, editText, invalidMess, "dd-MM-yyyy");
    }

    /**
     * True when dateOfBirth is at or before date, compared to the millisecond.
     */
    public static boolean checkBirthDate(Calendar dateOfBirth, Calendar date) {
        return date.compareTo(dateOfBirth) >= 0;
    }

    public static java.util.Date convertDisplayStringToTimeString(String date) {
        return convertDisplayStringToTimeString(date, "dd-MM-yyyy");
    }

    /**
     * Uses the device's default locale and returns null when date does not match pattern.
     */
    @SuppressLint("SimpleDateFormat")
    public static java.util.Date convertDisplayStringToTimeString(String date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        java.util.Date result = null;
        try {
            result = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public static String convertLongToTimeString(long time) {
        // KK is the hour 0-11 and a is the AM/PM marker, so half past noon prints as 00:30 PM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy KK:mm a");
        return simpleDateFormat.format(new java.util.Date(time));
    }

    @SuppressLint("SimpleDateFormat")
    public static String convertPubDateString(String date) {
        // Expects an RFC 822 style string; on success it returns Date.toString() in the device
        // time zone, on failure the input unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

        java.util.Date result = null;
        try {
            result = sdf.parse(date);
            date = result.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Parses with inPattern in Locale.US, formats with outPattern in the default locale, and
     * returns dateString unchanged when it does not parse.
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertFormatDate(String dateString, String inPattern, String outPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(inPattern, Locale.US);

        Date result = null;
        try {
            result = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }

        SimpleDateFormat outSdf = new SimpleDateFormat(outPattern);
        return outSdf.format(result);
    }

    /**
     * The result always holds "reslut_status" set to "valid" or "invalid"; "error_message"
     * ("time_invalid" or "time_not_working") is added only when invalid.
     */
    @SuppressLint("SimpleDateFormat")
    public static Map<String, String> isValidDateTime(String dateString, String pattern) {
        Map<String, String> result = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        long currentTime = System.currentTimeMillis();
        long newTime = 0;
        Date date = null;
        try {
            date = sdf.parse(dateString);
            newTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            result.put("reslut_status", "invalid");
            result.put("error_message", "time_invalid");
            return result;
        }

        // Accepted hours run from START_TIME_WORK:00 up to exactly END_TIME_WORK:00; with an end
        // hour of 17, 17:00 passes but 17:01 and 18:00 fail.
        if (date.getHours() < Constants.START_TIME_WORK || (date.getHours() == Constants.END_TIME_WORK && date.getMinutes() > 0) || date.getHours() > Constants.END_TIME_WORK){
            result.put("reslut_status", "invalid");
            result.put("error_message", "time_not_working");
            return result;
        }

        // must be at least two hours ahead, allowing five minutes of slack
        long limitTime = newTime - 7200000L + 300000L;
        // The real minimum lead is 1h55m: a time 2h ahead gives a limit 5 minutes after now
        // (valid), while 1h50m ahead gives 5 minutes before now (invalid).
        if (limitTime >= currentTime){
            result.put("reslut_status", "valid");
        } else {
            result.put("reslut_status", "invalid");
            result.put("error_message", "time_invalid");
        }
        return result;
    }
}
