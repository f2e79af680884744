package ru.raltaria.snr.cpeconfig

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray
import ru.raltaria.snr.cpeconfig.api28.R

/**
 * The app's short sounds, loaded once into a SoundPool: soundIds maps a raw resource id to its
 * sound id. soundPool is set to null once released.
 */
class SoundHolder(context: Context, maxStreams: Int) {
    var soundPool: SoundPool? = SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    val soundIds = SparseIntArray()

    init {
        val raw = R.raw._262301__boulderbuff64__tongue_click
        soundIds.put(raw, soundPool!!.load(context, raw, 1))
    }
}
