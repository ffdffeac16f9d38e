/*
 * Drives the plugin the way Unity would under Robolectric. start() fixes the zone and sets a live
 * activity, showPicker opens a dialog, and press() clicks it, after which the stub prints what the
 * game gets. AndroidPluginTest reuses start() and press().
 */
package ua.org.melnemex.unity.nativepicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

// The example: it does Unity's part under Robolectric, shows each picker and presses OK on it as a
// player would, and the stand-in prints what the game receives.
@RunWith(RobolectricTestRunner.class)
public class PickerExample {

	static void start() {
		// A fixed offset with no daylight saving gives the same results on every machine.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class)
				.setup().get();
	}

	static AlertDialog press(int button) {
		// Only the most recently shown dialog is pressed, so each showPicker must be followed by
		// its own press.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Idling runs the main-thread work the click posted, so the message is printed before
		// press returns.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void run() {
		start();
		AndroidPlugin plugin = new AndroidPlugin();
		plugin.showPicker(0, new ArrayList<String>(Arrays.asList("Red", "Green",
				"Blue")), 1, "Colour");
		press(AlertDialog.BUTTON_POSITIVE);
		// 2024-03-15 00:00 and 13:30 that day, as local wall-clock seconds
		plugin.showPicker(1, null, 1710460800, "Day");
		press(AlertDialog.BUTTON_POSITIVE);
		plugin.showPicker(2, null, 1710509400, "Hour");
		press(AlertDialog.BUTTON_POSITIVE);
	}
}
