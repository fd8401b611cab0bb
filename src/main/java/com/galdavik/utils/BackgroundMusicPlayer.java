/*
 * A lazily created singleton that owns at most one MediaPlayer. Each play call releases the old
 * player before it opens the asset. A successful play and every resume clear mIsPaused; pause sets
 * it even when no player exists.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/** Plays one asset as background music with MediaPlayer; pause and resume keep the paused state. */
public class BackgroundMusicPlayer {
    private static final String TAG = "BackgroundMusicPlayer";
    private static BackgroundMusicPlayer sInstance;
    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private boolean mIsPaused;

    private BackgroundMusicPlayer(Context context) {
        // Holding the application context lets the singleton outlive any Activity that was passed
        // in.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; contexts passed by later callers are ignored.
     */
    public static synchronized BackgroundMusicPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BackgroundMusicPlayer(context);
        }
        return sInstance;
    }

    public void playBackgroundMusic(String path, boolean isLoop) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        AssetFileDescriptor fd = null;
        MediaPlayer player = null;
        try {
            fd = mContext.getAssets().openFd(path);
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor may be closed once setDataSource returns. Nulling it keeps the catch
            // block from closing it a second time.
            fd.close();
            fd = null;
            player.setLooping(isLoop);
            player.prepare();
            player.start();
            // The player is stored only after start succeeds. On any failure mMediaPlayer stays
            // null, because the old player was already released.
            mMediaPlayer = player;
            mIsPaused = false;
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + path + ": " + e);
            if (player != null) {
                player.release();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void pauseBackgroundMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mIsPaused = true;
    }

    public void resumeBackgroundMusic() {
        // For example, pause followed by resume starts the player again. Resume without a prior
        // pause does nothing, so a finished non-looping track stays stopped.
        if (mMediaPlayer != null && mIsPaused) {
            mMediaPlayer.start();
        }
        mIsPaused = false;
    }

    public boolean ismIsPaused() {
        return mIsPaused;
    }
}
