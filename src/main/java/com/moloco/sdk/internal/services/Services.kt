package com.moloco.sdk.internal.services

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AudioService

/**
 * Services the container hands out; the SDK calls no member of these yet.
 */
interface AppInfoSource
class AppInfoSourceImpl : AppInfoSource

interface ClockBasedService
class ClockBasedServiceImpl : ClockBasedService

interface ClockService
class ClockServiceImpl : ClockService

interface ContextService
class ContextServiceImpl : ContextService

interface DeviceInfoService
class DeviceInfoServiceImpl : DeviceInfoService

/**
 * Whether video ads start muted.
 */
interface ConfigService : AudioService

/** Muted while the device's media volume is off. */
class ConfigServiceImpl(private val context: Context) : ConfigService {
    /**
     * Read on every access, so a volume change applies to the next check; only the media stream's
     * volume counts.
     */
    override val isMuted: Boolean
        get() = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getStreamVolume(AudioManager.STREAM_MUSIC) == 0
}

/**
 * When the app last went to the background, while it is there.
 */
interface ForegroundStateSource {
    /**
     * Null while in the foreground and before the first move to the background.
     */
    var backgroundedAt: Long?
}

class ForegroundStateSourceImpl : ForegroundStateSource {
    override var backgroundedAt: Long? = null
}

/**
 * The app's process lifecycle, watched for analytics.
 */
interface AppLifecycleService

class AppLifecycleServiceImpl(
    lifecycle: Lifecycle,
    listener: SingleObserverBackgroundThenForegroundAnalyticsListener,
) : AppLifecycleService {
    init {
        // The listener is added at construction and stays for the lifetime of lifecycle.
        lifecycle.addObserver(listener)
    }
}

/**
 * Records each move to the background, and the return to the foreground that follows it.
 */
class SingleObserverBackgroundThenForegroundAnalyticsListener(
    private val analyticsService: AnalyticsService,
    private val foregroundStateSource: ForegroundStateSource,
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        // Stamped before recording, so the onStart that follows can measure the time away.
        foregroundStateSource.backgroundedAt = System.currentTimeMillis()
        analyticsService.recordApplicationBackground()
    }

    override fun onStart(owner: LifecycleOwner) {
        // An onStart with no stamp, such as the first start, records nothing.
        val backgroundedAt = foregroundStateSource.backgroundedAt ?: return
        // Cleared so that a second onStart does not count the same time away again.
        foregroundStateSource.backgroundedAt = null
        // Time away in ms: stopped at 10,000 and started at 13,500 gives 3,500.
        analyticsService.recordApplicationForeground(System.currentTimeMillis() - backgroundedAt)
    }
}
