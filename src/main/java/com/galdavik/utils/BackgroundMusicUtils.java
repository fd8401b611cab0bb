/*
 * Controls looping background music from a bundled asset. It starts playback after a delay when a
 * remote config switch is on and the asset exists, pauses and resumes with the activity lifecycle,
 * and toggles playback on request. Boolean flags kept in KeyValueStore are written when music
 * starts or is toggled, and they are read to decide whether pause and resume act. A static flag
 * makes only the first onResume after class load wait before resuming.
 */
package com.galdavik.utils;

import app.preload.model.SplitConfig;
import app.core3.KeyValueStore;
import app.core3.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;

import com.ads.runtime.AdManager;

public class BackgroundMusicUtils {
   private static final String KEY_OPEN_MUSIC = HexDecryptUtils.decrypt(new byte[]{}, 228);
   private static final String KEY_PLAY_MUSIC = HexDecryptUtils.decrypt(new byte[]{}, 220);
   private static final String MUSIC_FILE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 10);
   /**
    * Cleared by the first onResume, so later resumes act at once.
    */
   private static boolean isfirst = true;

   private static boolean checkIfBgmExists(Context context) {
      AssetManager assets = context.getAssets();

      try {
         // Lists only the top level of the asset folder, so a file in a subfolder is not found; an
         // IOException is logged and counts as absent.
         String[] names = assets.list("");
         int count = names.length;

         for(int i = 0; i < count; ++i) {
            if (names[i].equals(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
               return true;
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return false;
   }

   public static void initMusic() {
      // Nothing is scheduled when the config switch is off or missing.
      if (openBgMusic()) {
         MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
               // The context is fetched when the task runs, 2500 units after scheduling, not when
               // initMusic is called.
               Context context = AdManager.getInstance().firstRun();
               if (BackgroundMusicUtils.checkIfBgmExists(context)) {
                  BackgroundMusicPlayer.getInstance(context).playBackgroundMusic(HexDecryptUtils.decrypt(new byte[]{}, 107), true);
                  // The flag is written only after playback has been started, so a missing asset
                  // leaves it unset.
                  KeyValueStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 164), true);
               }

            }
         }, 2500L);
      }
   }

   public static void onPause() {
      if (KeyValueStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 107), false)) {
         BackgroundMusicPlayer.getInstance(AdManager.getInstance().getActivity()).pauseBackgroundMusic();
      }

   }

   public static void onResume() {
      if (isfirst) {
         // The first resume waits before restoring the music.
         MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
               // The 10000 delay is longer than the 2500 start delay in initMusic, so the flag set
               // there can be seen here.
               if (KeyValueStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 164), false)) {
                  BackgroundMusicPlayer.getInstance(AdManager.getInstance().getActivity()).resumeBackgroundMusic();
               }

            }
         }, 10000L);
         // Cleared right after scheduling, so at most one delayed resume is queued per class load.
         isfirst = false;
      } else if (KeyValueStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 198), false)) {
         BackgroundMusicPlayer.getInstance(AdManager.getInstance().getActivity()).resumeBackgroundMusic();
      }

   }

   public static boolean openBgMusic() {
      String value = SplitConfig.title().getString(Base64DecryptUtils.decrypt(new byte[]{}, 112));
      // An absent or empty value counts as off; otherwise the comparison ignores case.
      if (TextUtils.isEmpty(value)) {
         return false;
      } else {
         boolean enabled;
         if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
            enabled = true;
         } else {
            enabled = false;
         }

         return enabled;
      }
   }

   public static void openMusicSw(final MusicCallback callback) {
      // getActivity must return an activity here, since runOnUiThread is called on it directly.
      final Activity activity = AdManager.getInstance().getActivity();
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            // Flips the state: a paused player is reported as true and resumed, otherwise it is
            // reported as false and paused; the callback is told before the player changes.
            if (BackgroundMusicPlayer.getInstance(activity).ismIsPaused()) {
               callback.onMusic(true);
               BackgroundMusicPlayer.getInstance(activity).resumeBackgroundMusic();
               KeyValueStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 93), true);
            } else {
               callback.onMusic(false);
               BackgroundMusicPlayer.getInstance(activity).pauseBackgroundMusic();
               KeyValueStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 6), false);
            }

         }
      });
   }

   /**
    * Receives the new playing state after a toggle.
    */
   public interface MusicCallback {
      void onMusic(boolean playing);
   }
}
