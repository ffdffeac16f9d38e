/*
 * Shows native Android pickers for a Unity caller and reports the choice back as a string through
 * UnitySendMessage to method ItemPicked. showPicker stores the target object name and the zone
 * offset in fields, then posts a list, date or time dialog to the UI thread. Date and time values
 * travel as local time counted in seconds, so the instance's date and time callbacks convert to
 * and from that form.
 */
package ua.org.melnemex.unity.nativepicker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AndroidPlugin implements TimePickerDialog.OnTimeSetListener,
		DatePickerDialog.OnDateSetListener {

	/**
	 * Name of the Unity object that receives results; each showPicker call overwrites it, so a
	 * dialog still open from an earlier call reports to the newest name.
	 */
	String _callbackObject;
	// Offset of the default time zone from UTC, in seconds
	long _offsetFromUtc;

	public void showPicker(final int type, final ArrayList<String> items,
			final long selectedItem, final String objectName) {
		TimeZone tz = TimeZone.getDefault();

		// Offset in seconds at the given date, so daylight saving in force then is included.
		// For example, UTC+2 gives 7200000 ms / 1000 = 7200.
		_offsetFromUtc = tz.getOffset(selectedItem * 1000) / 1000;
		_callbackObject = objectName;

		// Type 0 is a list, 1 a date, 2 a time; any other value shows nothing.
		if (type == 0) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					String[] stringArray = new String[items.size()];
					items.toArray(stringArray);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							UnityPlayer.currentActivity);
					// selectedItem is cast to the preselected row index; the click listener is
					// empty because the checked row is read only when OK is pressed.
					builder.setSingleChoiceItems(stringArray,
							(int) selectedItem,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									ListView lw = ((AlertDialog) dialog)
											.getListView();
									// With no row checked this is -1, which is sent as is.
									int pos = lw.getCheckedItemPosition();
									String response = String.valueOf(pos);

									UnityPlayer.UnitySendMessage(
											_callbackObject, "ItemPicked",
											response);
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					builder.create();

					builder.show();
				}
			});
		} else if (type == 1) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					// selectedItem holds local time as seconds; shift it back to UTC millis
					Date date = new Date(
							(selectedItem - _offsetFromUtc) * 1000);
					DatePickerDialog dialog = new DatePickerDialog(
							UnityPlayer.currentActivity,
							AndroidPlugin.this,
							date.getYear() + 1900,
							date.getMonth(),
							date.getDate()
							);
					

					dialog.show();
				}
			});
		} else if (type == 2) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Date date = new Date(
							(selectedItem - _offsetFromUtc) * 1000);

					TimePickerDialog dialog = new TimePickerDialog(
							UnityPlayer.currentActivity,
							AndroidPlugin.this,
							date.getHours(),
							date.getMinutes(),
							DateFormat
									.is24HourFormat(UnityPlayer.currentActivity));
					dialog.show();
				}
			});
		}
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Seconds since midnight
		long seconds = hourOfDay * 60 * 60 + minute * 60;
		String response = String.valueOf(seconds);
		
		UnityPlayer.UnitySendMessage(this._callbackObject,
				"ItemPicked", response);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// This builds local midnight; adding the zone offset gives the same local-seconds form
		// showPicker takes, so under UTC+2 midnight (22:00 UTC the day before) becomes midnight
		// counted as if UTC.
		Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
		String response = String.valueOf(date.getTime() / 1000
				+ TimeZone.getDefault().getOffset(date.getTime()) / 1000);
		
		UnityPlayer.UnitySendMessage(this._callbackObject,
				"ItemPicked", response);
	}
}
