package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player (Unity itself can't run here): only the activity that the
 * game's scripts reach.
 */
public class UnityPlayer {

	public static Activity currentActivity;
}
