/*
 * Checks MemoryAnalyzed against figures placed in Robolectric's activity manager: total memory and
 * threshold must equal the device MemoryInfo, used memory must be the process PSS sum in bytes,
 * and both device figures must read zero when SDK_INT is below 16. setUp runs before each test,
 * installing a fresh activity as UnityPlayer.currentActivity and new device figures.
 */
package com.norvatia.memoryanalyzed_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.norvatia.stubs.ShadowProcessMemoryActivityManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MemoryAnalyzedTest
{
	private ActivityManager activityManager;

	@Before
	public void setUp()
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		activityManager = (ActivityManager) UnityPlayer.currentActivity.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 4000000000 exceeds Integer.MAX_VALUE (2147483647), so the assertion also shows the total
		// is not narrowed to an int on the way.
		info.totalMem = 4000000000L;
		info.threshold = 300000000L;
		shadowOf(activityManager).setMemoryInfo(info);
	}

	@Test
	public void totalMemoryAndThresholdComeFromTheDevice()
	{
		assertEquals(4000000000L, MemoryAnalyzed._GetTotalMemory());
		assertEquals(300000000L, MemoryAnalyzed._GetMemoryThreshold());
		// A second read replaces the threshold rather than adding to it.
		MemoryAnalyzed._GetTotalMemory();
		assertEquals(300000000L, MemoryAnalyzed._GetMemoryThreshold());
	}

	@Test
	public void usedMemoryIsTheProcessTotalPssInBytes()
	{
		Debug.MemoryInfo pss = new Debug.MemoryInfo();
		pss.dalvikPss = 1000;
		pss.nativePss = 2000;
		pss.otherPss = 48;
		((ShadowProcessMemoryActivityManager) Shadow.extract(activityManager)).setProcessMemoryInfo(pss);

		// (1000 + 2000 + 48) kB = 3048 kB, which is 3121152 bytes.
		assertEquals((1000 + 2000 + 48) * 1024L, MemoryAnalyzed._GetUsedMemory());
	}

	@Test
	public void belowSdk16TotalAndThresholdAreZero()
	{
		// Reads once at the real SDK level so the threshold already holds 300000000; the zeros
		// asserted below then cannot come merely from nothing having been read yet.
		MemoryAnalyzed._GetTotalMemory();
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try
		{
			assertEquals(0, MemoryAnalyzed._GetTotalMemory());
			assertEquals(0, MemoryAnalyzed._GetMemoryThreshold());
		}
		finally
		{
			// Restored in finally so a failed assertion does not leave SDK 15 in place for later
			// tests.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
