/*
 * Writes one event and one alert reminder through the calendar content provider. addCalendarEvent
 * first resolves a calendar id with calendarId, which returns the first calendar row the query
 * finds or inserts a local calendar when there is none. It then inserts the event, and finally a
 * reminder tied to the new event's id. A failed step makes it return false, and no later step
 * runs.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Books a live's start in the system calendar: an event at reminderTime (epoch milliseconds) with
 * a reminder previousDate minutes before it, in the first calendar account, or in a local account
 * made for the app when there is none. Needs the calendar read and write permissions.
 */
public class CalendarReminderUtils {
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000. An event starting at 1,000,000
     * therefore ends at 4,600,000.
     */
    private static final long EVENT_LENGTH = 60 * 60 * 1000;

    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        long calendarId = calendarId(context);
        // A negative id means calendarId could neither find nor create a calendar, so nothing is
        // inserted.
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_LENGTH);
        // Flags the event as having reminders, matching the reminder row added below.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for events that are not all-day. The device's default
        // zone is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // parseId takes the numeric id at the end of the returned event URI, which links the
        // reminder to that event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // previousDate is a count of minutes before DTSTART. With 10, the alert fires ten minutes
        // before the start.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The result is true only when both inserts return a URI. A false result here can still
        // leave the event inserted without its reminder.
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    private static long calendarId(Context context) {
        // try-with-resources closes the cursor on every path. A null cursor is simply not closed.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Takes the first row of any calendar, whatever its account.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        // The package name serves as the calendar name, account name, display name and owner of
        // the new local calendar.
        String account = context.getPackageName();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting into Calendars requires the sync-adapter flag together with the account name
        // and type as query parameters.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // -1 tells addCalendarEvent that the insert failed. On a later call, the query above finds
        // the calendar created here.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
