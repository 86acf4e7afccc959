/*
 * Checks that PluginUtil._CloseKeybord hides the soft keyboard shown through the activity's
 * InputMethodManager, both when a text field holds the focus and when no view is focused. Each
 * test gets a new activity, set as UnityPlayer.currentActivity before the call.
 */
package com.norvatia.pluginutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilTest
{
	private Activity activity;
	private InputMethodManager imm;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Test
	public void hidesTheKeyboardOfTheFocusedView()
	{
		EditText editText = new EditText(activity);
		activity.setContentView(editText);
		assertTrue(editText.requestFocus());
		// The activity's shadow is told the focus directly, so getCurrentFocus returns the field.
		shadowOf(activity).setCurrentFocus(editText);
		imm.showSoftInput(editText, 0);
		ShadowInputMethodManager shadowImm = shadowOf(imm);
		assertTrue(shadowImm.isSoftInputVisible());

		PluginUtil._CloseKeybord();

		assertFalse(shadowImm.isSoftInputVisible());
	}

	@Test
	public void withNothingFocusedTheHideCallIsStillMade()
	{
		// The decor view is used only to mark the keyboard as shown; it is not focused, as the
		// null check below confirms.
		imm.showSoftInput(activity.getWindow().getDecorView(), 0);
		ShadowInputMethodManager shadowImm = shadowOf(imm);
		assertTrue(shadowImm.isSoftInputVisible());
		assertNull(activity.getCurrentFocus());

		PluginUtil._CloseKeybord();

		// Passing here means hiding does not depend on a focused view.
		assertFalse(shadowImm.isSoftInputVisible());
	}
}
