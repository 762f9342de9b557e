/*
 * Launcher activity: runs MTBActivity's startup, keeps itself in the static me, hands three ad
 * unit ids to initializeGDPR, and on back starts ExitDialog unless one is marked active.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.valtario.lib.ads.MTBActivity;
import com.valtario.lib.dialog.ExitDialog;

/**
 * The game's launcher activity. Starts the ads with the game's ad unit ids and opens the exit
 * dialog on back.
 */
public class AppActivity extends MTBActivity {
	public static AppActivity me;
	public static boolean isActiveExitDialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		initializeGDPR("ca-app-pub-0000000000000000/0000000001",
				"ca-app-pub-0000000000000000/0000000002",
				"ca-app-pub-0000000000000000/0000000003");
	}

	@Override
	public void onBackPressed() {
		// ExitDialog's onDestroy clears the flag, so back opens one dialog at a time.
		if (!isActiveExitDialog) {
			// Set before startActivity, so a second back that arrives before the dialog opens is
			// ignored.
			isActiveExitDialog = true;
			startActivity(new Intent(this, ExitDialog.class));
		}
	}
}
