/*
 * Application subclass that, at process start, initializes AppResources and configures the global
 * ImageLoader singleton with a 2 MiB memory cache and a 50 MiB, 100-file disk cache. It holds a
 * RunState whose start time is stamped whenever it is marked running. It also logs available
 * memory from the low-memory and trim callbacks.
 */
package com.samsung.smartcalli;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.samsung.smartcalli.utility.AppResources;

import java.io.File;
import java.io.IOException;

public class SmartCalliApplication extends Application {

	/**
	 * One instance lives for the whole application; getState hands out this same mutable object,
	 * so callers see later setRunning changes.
	 */
	private RunState state = new RunState();

	public void setRunning(boolean running) {
		state.running = running;
		// Only a switch to running restamps startTime; setting false keeps the last start time.
		if (state.running) {
			state.startTime = SystemClock.elapsedRealtime();
		}
	}

	public RunState getState() {
		return state;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("jf0505", "SmartCalliApplication onCreate()");
		AppResources.init(this.getApplicationContext());
		initImageLoader(this.getApplicationContext());
	}

	private static void initImageLoader(Context context) {
		// 2 * 1024 * 1024 = 2,097,152 bytes, the same limit that is passed to memoryCacheSize
		// below.
		int cacheMaxByteNum = 1024 * 1024 * 2;
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
		// Images decoded into memory are capped at 480x800 and kept at one size each, three
		// threads load them, and LIFO order serves the latest request first. The disk size and
		// file count repeat the limits in createDiskCache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(cacheMaxByteNum))
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb disk cache
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileCount(100)
				.diskCache(createDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private static DiskCache createDiskCache(File cacheDir) {
		try {
			// No reserve directory, file names from URI hash codes, and 50L * 1024 * 1024 =
			// 52,428,800 bytes with at most 100 files; keep these equal to the builder's disk
			// settings.
			return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(),
					50L * 1024 * 1024, 100);
		} catch (IOException e) {
			// null lets the builder create its default cache with the configured limits.
			return null;
		}
	}

	@Override
	public void onLowMemory() {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

		am.getMemoryInfo(mi);

		long totalSize = mi.totalMem; // 设备内存总大小。
		long freeSize = mi.availMem; // 可使用内存。
		// Headroom above the system low-memory threshold, negative once availMem falls below it;
		// for example, 150 MB available with a 200 MB threshold gives -50 MB.
		long lowMemory = mi.availMem - mi.threshold;
		super.onLowMemory();

		Log.i("test_memory_management", "onLowMemory called, availMem = " + freeSize);

	}

	@Override
	public void onTrimMemory(int level) {
		// Every listed level falls through to default, so all levels get the same handling: read
		// the memory info, pass the level to super, and log it.
		switch (level) {
		case TRIM_MEMORY_RUNNING_CRITICAL:
		case TRIM_MEMORY_RUNNING_LOW:
		case TRIM_MEMORY_COMPLETE:
		case TRIM_MEMORY_MODERATE:
		case TRIM_MEMORY_BACKGROUND:
		case TRIM_MEMORY_UI_HIDDEN:
		default:
			ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
					Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

			am.getMemoryInfo(mi);

			long totalSize = mi.totalMem; // 设备内存总大小。
			long freeSize = mi.availMem; // 可使用内存。
			long lowMemory = mi.availMem - mi.threshold;
			super.onTrimMemory(level);

			Log.i("test_memory_management", "onTrimMemory called, availMem = " + freeSize
					+ "level = " + level);
			break;

		}

	}
}
