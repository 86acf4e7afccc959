/*
 * Calls both plug-ins the way a Unity script would, on a Robolectric activity that is made
 * UnityPlayer.currentActivity before any plug-in call. It first loads the activity manager's
 * shadow with device memory figures and per-process PSS figures. It then focuses a text field and
 * shows the soft keyboard. Finally it prints what MemoryAnalyzed returns, and whether the keyboard
 * is visible before and after PluginUtil._CloseKeybord.
 */
package com.norvatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norvatia.memoryanalyzed_plugin.MemoryAnalyzed;
import com.norvatia.pluginutil.PluginUtil;
import com.norvatia.stubs.ShadowProcessMemoryActivityManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * The start: does the Unity player's part on Robolectric's Android device, then calls the
 * plug-ins as a Unity script would and prints what they return.
 * Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
	@Test
	public void run()
	{
		// The Unity player opens its activity and hands it to the plug-ins.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;

		// The device's memory figures.
		ActivityManager am = (ActivityManager) activity.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo deviceMemory = new ActivityManager.MemoryInfo();
		// The L makes the product a long: 3 × 1024³ is 3221225472, which is past
		// Integer.MAX_VALUE, so int arithmetic would overflow.
		deviceMemory.totalMem = 3L * 1024 * 1024 * 1024;
		deviceMemory.threshold = 216L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(deviceMemory);
		Debug.MemoryInfo processMemory = new Debug.MemoryInfo();
		// PSS figures are in kB: 51200 + 102400 + 20480 = 174080 kB, which the rule
		// MemoryAnalyzedTest checks (total PSS × 1024) turns into 178257920 bytes of used memory.
		processMemory.dalvikPss = 51200;
		processMemory.nativePss = 102400;
		processMemory.otherPss = 20480;
		((ShadowProcessMemoryActivityManager) Shadow.extract(am)).setProcessMemoryInfo(processMemory);

		// A text field has the focus and shows the soft keyboard.
		EditText field = new EditText(activity);
		activity.setContentView(field);
		field.requestFocus();
		// Sets the view the activity's shadow reports as focused, so a caller asking the activity
		// for its current focus gets this field.
		shadowOf(activity).setCurrentFocus(field);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(field, 0);

		// Printed before _GetTotalMemory so the output shows the threshold as it reads before any
		// total read, next to the read that follows one.
		System.out.println("threshold before total read: " + MemoryAnalyzed._GetMemoryThreshold() + " bytes");
		System.out.println("total memory: " + MemoryAnalyzed._GetTotalMemory() + " bytes");
		System.out.println("low-memory threshold: " + MemoryAnalyzed._GetMemoryThreshold() + " bytes");
		System.out.println("used memory: " + MemoryAnalyzed._GetUsedMemory() + " bytes");
		System.out.println("keyboard shown before _CloseKeybord: " + shadowOf(imm).isSoftInputVisible());
		PluginUtil._CloseKeybord();
		System.out.println("keyboard shown after _CloseKeybord: " + shadowOf(imm).isSoftInputVisible());
	}
}
