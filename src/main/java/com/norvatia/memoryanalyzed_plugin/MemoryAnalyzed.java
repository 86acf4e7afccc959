/*
 * Reports device and process memory in bytes to a Unity-hosted app, reaching ActivityManager
 * through the current Unity activity's application context. _GetTotalMemory returns total device
 * RAM and also stores the low-memory threshold in a shared static field that _GetMemoryThreshold
 * reads, so the threshold stays zero until _GetTotalMemory has run.
 */
package com.norvatia.memoryanalyzed_plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.unity3d.player.UnityPlayer;

public class MemoryAnalyzed 
{
	static private long _threshold; 
	
	public static long _GetTotalMemory()
	{
		Context context = UnityPlayer.currentActivity.getApplication().getApplicationContext();

		// Reset first because the threshold is added to below, so repeated calls would otherwise
		// accumulate.
		_threshold = 0;
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();

		am.getMemoryInfo(outInfo);

		long retValue = 0;

		// Below Jelly Bean both total memory and threshold stay zero.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		{
			retValue = outInfo.totalMem; // byte
			_threshold = _threshold + outInfo.threshold;
		}

		return retValue;
	}
	
	public static long _GetUsedMemory()
	{
		Context context = UnityPlayer.currentActivity.getApplication().getApplicationContext();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		int[] pids = new int[1];
		pids[0] = android.os.Process.myPid();

		Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(pids); 

		long retValue = 0;

		for (Debug.MemoryInfo pidMemoryInfo: memoryInfoArray)
		{

			retValue = retValue + pidMemoryInfo.getTotalPss(); // kB
		}

		// PSS is in kilobytes, e.g. 51200 kB becomes 52428800 bytes.
		retValue = retValue * 1024; // byte

		return retValue;
	}
	
	public static long _GetMemoryThreshold()
	{
		return _threshold;
	}
}
