// Stand-in for the Unity player (the host, not rebuilt): only the member the plug-ins read.
// It is left out of the plug-in jar; the game brings the real class.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
	/**
	 * Never set here; Unity's player assigns it.
	 */
	public static Activity currentActivity;
}
