// A plain stand-in for the Unity engine's own UnityPlayer, which no registry serves: it holds the
// activity that Unity would give and prints each message that the game would receive.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

	/**
	 * Unity fills this itself, but here only start() assigns it.
	 */
	public static Activity currentActivity;

	public static void UnitySendMessage(String objectName, String methodName,
			String message) {
		System.out.println(objectName + " " + methodName + " " + message);
	}
}
