/*
 * Plays a short scratching sound while the pointer moves, raising its playback rate with stroke
 * speed and waiting longer between restarts at lower rates. Loading, playing and stopping happen
 * only while enabled is true.
 */
package com.samsung.smartcalli.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.samsung.smartcalli.R;

public class ScratchSoundPlayer {
    private SoundPool soundPool = null;
    private int soundId;
    private int streamId;
    private boolean enabled = false;
    private long nextPlayTime;

    public ScratchSoundPlayer(Context context) {

        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        if(enabled) {
            soundId = soundPool.load(context, R.raw.scratching, 0);
        }
    }

    public void playScratch(MotionEvent motionEvent) {
        if(enabled) {
            float speed = 0.0f;

            if (motionEvent.getHistorySize() > 0) {
                float dx = motionEvent.getX() - motionEvent.getHistoricalX(0);
                float dy = motionEvent.getY() - motionEvent.getHistoricalY(0);
                // Speed is in pixels per millisecond, measured from the oldest historical sample
                // to the current position; an event with no history counts as speed 0.
                speed = (float) Math.sqrt(dx * dx + dy * dy) / (float) (motionEvent.getEventTime() - motionEvent.getHistoricalEventTime(0));
            }

            // speed : xx px/ms
            float pitch = speed / 20;
            pitch = pitch > 1.0f ? 1.0f : pitch;

            long currentTime = SystemClock.elapsedRealtime();
            pitch += 1.0f;
            if (currentTime >= nextPlayTime) {
                soundPool.stop(streamId);
                streamId = soundPool.play(soundId, 0.2f, 0.2f, 1, 0, pitch);
                // Example: 10 px/ms gives pitch 0.5 + 1 = 1.5, so the next restart waits 260 / 1.5
                // = 173 ms. At 20 px/ms or faster the rate caps at 2.0 and the wait at 130 ms.
                nextPlayTime = (long) (260 / pitch) + currentTime;
            }
        }
    }
    public void stopScratch() {
        if(enabled) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }
}
