/*
 * Captures device, memory, storage and locale facts once, at construction, and serializes them to
 * JSON. The constructor reads platform build constants, runtime memory figures and filesystem
 * statistics directly. It takes battery, charging, screen size and device type from the options
 * object, which must be the EventOptionsImpl implementation. toJson() then writes each value under
 * a snake_case key and omits any field that is null.
 */
package app.core;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adjoe.sdk.EventOptionsImpl;
import io.adjoe.sdk.Formatter;
import io.adjoe.sdk.SdkUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo implements JsonObjectSource {
	@NonNull public final String name;
	@Nullable public final Double batteryLevel;
	@Nullable public final String manufacturer;
	@Nullable public final String screenResolution;
	@Nullable public final Integer screenHeightPixels;
	@Nullable public final Integer screenWidthPixels;
	@Nullable public final Boolean online;
	@Nullable public final Boolean charging;
	@Nullable public final Boolean simulator;
	/**
	 * These figures describe the runtime heap, not physical RAM: memorySize is the current heap
	 * size, freeMemory the unused part of it, and usableMemory the ceiling the heap may grow to.
	 */
	@Nullable public final Long memorySize;
	@Nullable public final Long freeMemory;
	@Nullable public final Long usableMemory;
	@Nullable public final Long storageSize;
	@Nullable public final Long freeStorage;
	@Nullable public final Long externalStorageSize;
	@Nullable public final Long externalFreeStorage;
	@Nullable public final String bootTime;
	@Nullable public final String timezone;
	@Nullable public final String language;
	@Nullable public final Integer processorCount;
	@Nullable public final String deviceType;
	@Nullable public final String family;
	@Nullable public final String model;
	@Nullable public final String modelId;
	@Nullable public final String arch;

	public DeviceInfo(@NonNull EventOptions options) {
		// Any other EventOptions implementation fails the cast with ClassCastException, and a null
		// options throws here before any field is read.
		Objects.requireNonNull((EventOptionsImpl) options);
		this.name = Build.MODEL;
		this.family = Build.BRAND;
		// model and manufacturer reuse name and family, so each pair always carries the same
		// value.
		this.model = this.name;
		this.modelId = Build.ID;
		this.arch = Build.CPU_ABI;
		EventOptionsImpl optionsImpl = (EventOptionsImpl) options;
		this.batteryLevel = optionsImpl.batteryLevel;
		this.manufacturer = this.family;
		// Width comes first, so a screen size with x=1080 and y=2400 gives "1080x2400".
		this.screenResolution = optionsImpl.screenSize.x + "x" + optionsImpl.screenSize.y;
		this.screenHeightPixels = optionsImpl.screenSize.y;
		this.screenWidthPixels = optionsImpl.screenSize.x;
		// online is set to TRUE as a constant; nothing here checks the network.
		this.online = Boolean.TRUE;
		this.charging = optionsImpl.charging;
		// The device counts as a simulator only when the build fingerprint contains "generic".
		this.simulator = Build.FINGERPRINT.contains("generic");
		this.memorySize = Runtime.getRuntime().totalMemory();
		this.freeMemory = Runtime.getRuntime().freeMemory();
		this.usableMemory = Runtime.getRuntime().maxMemory();
		// Internal storage size is block size times block count on the data partition; for
		// example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes.
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSizeLong();
		long totalBlocks = stat.getBlockCountLong();
		this.storageSize = totalBlocks * blockSize;
		this.freeStorage = SdkUtils.getFreeStorage();
		// Both external figures are null unless external storage is mounted; the free figure
		// counts only blocks available to applications, not every free block.
		this.externalStorageSize = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? null : (stat = new StatFs(Environment.getExternalStorageDirectory().getPath())).getBlockSizeLong() * stat.getBlockCountLong();
		this.externalFreeStorage = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? null : (stat = new StatFs(Environment.getExternalStorageDirectory().getPath())).getBlockSizeLong() * stat.getAvailableBlocksLong();
		// Boot time is the current wall-clock time minus the time elapsed since boot, in
		// milliseconds, before formatting; now = 50,000 and uptime = 20,000 give 30,000.
		this.bootTime = Formatter.formatTimestamp(System.currentTimeMillis() - SystemClock.elapsedRealtime());
		this.timezone = TimeZone.getDefault().getID();
		// Locale.toString() yields forms with an underscore, such as en_US.
		this.language = Locale.getDefault().toString();
		this.processorCount = Runtime.getRuntime().availableProcessors();
		this.deviceType = optionsImpl.deviceType;
	}

	@NonNull @Override public final JSONObject toJson() throws JSONException {
		// name is written unconditionally because it is the only field declared non-null; every
		// other key appears only when its value is set.
		final JSONObject json = new JSONObject().put("name", this.name);
		if (this.family != null) { json.put("family", this.family); }
		if (this.model != null) { json.put("model", this.model); }
		if (this.modelId != null) { json.put("model_id", this.modelId); }
		if (this.arch != null) { json.put("arch", this.arch); }
		if (this.batteryLevel != null) { json.put("battery_level", this.batteryLevel); }
		if (this.manufacturer != null) { json.put("manufacturer", this.manufacturer); }
		if (this.screenResolution != null) { json.put("screen_resolution", this.screenResolution); }
		if (this.screenHeightPixels != null) { json.put("screen_height_pixels", this.screenHeightPixels); }
		if (this.screenWidthPixels != null) { json.put("screen_width_pixels", this.screenWidthPixels); }
		if (this.online != null) { json.put("online", this.online); }
		if (this.charging != null) { json.put("charging", this.charging); }
		if (this.simulator != null) { json.put("simulator", this.simulator); }
		if (this.memorySize != null) { json.put("memory_size", this.memorySize); }
		if (this.freeMemory != null) { json.put("free_memory", this.freeMemory); }
		if (this.usableMemory != null) { json.put("usable_memory", this.usableMemory); }
		if (this.storageSize != null) { json.put("storage_size", this.storageSize); }
		if (this.freeStorage != null) { json.put("free_storage", this.freeStorage); }
		if (this.externalStorageSize != null) { json.put("external_storage_size", this.externalStorageSize); }
		if (this.externalFreeStorage != null) { json.put("external_free_storage", this.externalFreeStorage); }
		if (this.bootTime != null) { json.put("boot_time", this.bootTime); }
		if (this.timezone != null) { json.put("timezone", this.timezone); }
		if (this.language != null) { json.put("language", this.language); }
		if (this.processorCount != null) { json.put("processor_count", this.processorCount); }
		if (this.deviceType != null) { json.put("device_type", this.deviceType); }
		return json;
	}
}
