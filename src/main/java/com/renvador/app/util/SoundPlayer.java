/*
 * Plays short app sounds through one shared SoundPool of up to 4 streams. The public ints are
 * fixed keys 1 to 7, which loadSounds maps to the ids SoundPool returns; loadSounds must run
 * first, because playSound reads both the stored context and that map. Several keys share the same
 * raw resource.
 */
package com.renvador.app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.renvador.app.famishare.R;

import java.util.HashMap;

public class SoundPlayer {
    private static SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    private static HashMap<Integer, Integer> soundIds;
    public static int soundLike;
    public static int soundNotify;
    public static int soundError;
    public static int soundWarning;
    public static int soundMemberIn;
    public static int soundAlert;
    public static int soundGold;
    private static Context appContext;

    static {
        soundIds = new HashMap<>();
        soundLike = 1;
        soundNotify = 2;
        soundError = 3;
        soundWarning = 4;
        soundMemberIn = 5;
        soundAlert = 6;
        soundGold = 7;
    }

    public static void playSound(int soundId) {
        playSoundLoop(soundId, 0);
    }

    private static void playSoundLoop(int soundId, int loopCount) {
        AudioManager audioMgr = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Volume follows the music stream, so level 6 of a maximum of 15 plays both channels at
        // 0.4.
        float currentVolumePercentage = (float) audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) /
                (float) audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // A key with no loaded id makes get return null, which fails on unboxing; a loopCount of 0
        // plays once, at priority 1 and normal rate.
        soundPool.play(soundIds.get(soundId),
                currentVolumePercentage,
                currentVolumePercentage,
                1,
                loopCount,
                1.0f);
    }

    public static void loadSounds(Context ctx) {
        appContext = ctx;
        // SoundPool loads asynchronously, so a sound played right after this call may not be ready
        // yet.
        soundIds.put(soundLike, soundPool.load(appContext, R.raw.like, 1));
        soundIds.put(soundNotify, soundPool.load(appContext, R.raw.notifycation, 2));
        soundIds.put(soundError, soundPool.load(appContext, R.raw.exception, 3));
        soundIds.put(soundWarning, soundPool.load(appContext, R.raw.exception, 4));
        soundIds.put(soundMemberIn, soundPool.load(appContext, R.raw.member_in, 5));
        soundIds.put(soundAlert, soundPool.load(appContext, R.raw.exception, 6));
        soundIds.put(soundGold, soundPool.load(appContext, R.raw.gold, 7));
    }

}
