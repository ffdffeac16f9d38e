/*
 * Checks AndroidPlugin.showPicker for each picker kind as the tests use it: 0 is a list, 1 a date
 * and 2 a time. Each test shows a dialog, presses a button through PickerExample.press, and reads
 * what the UnityPlayer stub printed. Before each test, capture() resets the zone and activity and
 * sends System.out into sent, and received() drains it between assertions.
 */
package ua.org.melnemex.unity.nativepicker;

import static org.junit.Assert.assertEquals;
import static ua.org.melnemex.unity.nativepicker.PickerExample.press;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AndroidPluginTest {

	final PrintStream console = System.out;
	final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	final AndroidPlugin plugin = new AndroidPlugin();

	/**
	 * start() runs before every test, so each test begins in GMT+02:00 whatever zone the date loop
	 * left behind.
	 */
	@Before
	public void capture() {
		PickerExample.start();
		System.setOut(new PrintStream(sent, true));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	String received() {
		// The trim drops println's line end, and the reset means the next call sees only newer
		// output.
		String text = sent.toString().trim();
		sent.reset();
		return text;
	}

	@Test
	public void listSendsCheckedRowOrMinusOneAndCancelSendsNothing() {
		ArrayList<String> items = new ArrayList<String>(Arrays.asList("a", "b", "c"));
		plugin.showPicker(0, items, 2, "Obj");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Obj ItemPicked 2", received());
		plugin.showPicker(0, items, -1, "Obj");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Obj ItemPicked -1", received());
		plugin.showPicker(0, items, 1, "Obj");
		press(AlertDialog.BUTTON_NEGATIVE);
		// The negative button leads to no UnitySendMessage, so nothing was printed.
		assertEquals("", received());
	}

	@Test
	public void dateOpensOnGivenDateAndSendsItsMidnight() {
		plugin.showPicker(1, null, 1710460800, "Obj");
		// press returns the dialog it clicked, so the cast lets the test read the picker's shown
		// day.
		DatePicker picker = ((DatePickerDialog) press(AlertDialog.BUTTON_POSITIVE))
				.getDatePicker();
		assertEquals(15, picker.getDayOfMonth());
		assertEquals("Obj ItemPicked 1710460800", received());
		// 2024-01-15 and 2024-07-15: in each zone one of them is off today's daylight saving
		for (String zone : new String[] { "Europe/Berlin", "Australia/Sydney" }) {
			// The same seconds must come back in every zone, whatever its daylight saving on each
			// day.
			TimeZone.setDefault(TimeZone.getTimeZone(zone));
			for (long day : new long[] { 1705276800, 1721001600 }) {
				plugin.showPicker(1, null, day, "Obj");
				press(AlertDialog.BUTTON_POSITIVE);
				assertEquals("Obj ItemPicked " + day, received());
			}
		}
	}

	@Test
	public void timeOpensOnGivenTimeAndSendsSecondsSinceMidnight() {
		plugin.showPicker(2, null, 1710509400, "Obj");
		press(AlertDialog.BUTTON_POSITIVE);
		// 1710509400 − 1710460800 = 48600, which is 13·3600 + 30·60, the seconds from that day's
		// midnight.
		assertEquals("Obj ItemPicked 48600", received());
	}
}
