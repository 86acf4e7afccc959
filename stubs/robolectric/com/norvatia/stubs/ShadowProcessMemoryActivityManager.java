// Stand-in for the Android device's process memory report: Robolectric's activity manager
// answers ActivityManager.getProcessMemoryInfo with null. This shadow answers it from the
// figures its caller sets, as ShadowActivityManager.setMemoryInfo serves getMemoryInfo.
// Registered in robolectric.properties; compiled with the tests and the start, never into the jar.
package com.norvatia.stubs;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowProcessMemoryActivityManager extends ShadowActivityManager
{
	private Debug.MemoryInfo processMemoryInfo = new Debug.MemoryInfo();

	/** Sets the PSS figures (dalvikPss, nativePss, otherPss, in kB) reported for each pid. */
	public void setProcessMemoryInfo(Debug.MemoryInfo memoryInfo)
	{
		processMemoryInfo = memoryInfo;
	}

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids)
	{
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		// Every pid gets the same shared object, whatever its value; Android reports each
		// process's own figures.
		java.util.Arrays.fill(infos, processMemoryInfo);
		return infos;
	}
}
