/*
 * Hides the soft keyboard for the activity Unity currently shows, using the focused view's window
 * token.
 */
package com.norvatia.pluginutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unity3d.player.UnityPlayer;

public class PluginUtil 
{
	public static void _CloseKeybord()
	{
		Activity activity = UnityPlayer.currentActivity;
		
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

	    View focusedView = activity.getCurrentFocus();
	    // With nothing focused, a new View for the activity is used so getWindowToken has an
	    // object to call.
	    if (focusedView == null)
	    {
	    	focusedView = new View(activity);
	    }
		// HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
		imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	
	}

}
