package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for Unity's player activity (the game engine is not rebuilt): a plain dark green view
 * takes the place of the game, and the activity becomes UnityPlayer.currentActivity.
 */
public class UnityPlayerActivity extends Activity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View gameView = new View(this);
		gameView.setBackgroundColor(0xFF1B5E20);
		setContentView(gameView);
		UnityPlayer.currentActivity = this;
	}
}
