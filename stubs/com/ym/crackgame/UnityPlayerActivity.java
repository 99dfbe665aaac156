// Stand-in for the Unity engine's game activity, which HealthActivity opens: an empty Activity.
package com.ym.crackgame;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
