/*
 * Lazily created singleton that plays one bundled sound through a MediaPlayer. init must run first
 * to open the asset descriptor. playSound checks that sound is on and the ringer is not silent,
 * then restarts playback from the beginning, and stopSound releases the player.
 */
package com.ads.optimize;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundPlayer {
    private static SoundPlayer instance;
    private Context context;
    private boolean soundEnabled = true;
    private AssetManager assetManager;//资源管理器
    private MediaPlayer mediaPlayer;//多媒体对象
    private AssetFileDescriptor soundFd = null;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }
    public void init(Context con) {
        this.context = con;
        try {
            mediaPlayer = new MediaPlayer();
            //获取AssetManager对象
            assetManager = context.getResources().getAssets();
            // The descriptor is opened once here and reused for every play.
            soundFd = assetManager.openFd("sound.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public String playSound() {
        // Returns a prompt text when init has not run; every other path returns an empty string.
        if (assetManager == null) {
            return "请初始化操作！";
        }
        try {
            if (!isSoundEnabled()||!isRingerAudible()) {
                return "";
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // A sound that is still playing is stopped and its player replaced, so a new call
            // restarts the sound instead of overlapping it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            // reset puts a reused player back to idle, which setDataSource requires.
            mediaPlayer.reset();
            //直接从资源文件目录读取
            mediaPlayer.setDataSource(soundFd.getFileDescriptor(), soundFd.getStartOffset(),
                    soundFd.getLength());
            // prepare is synchronous and blocks the calling thread until the sound is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean isRingerAudible() {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                return false;
            }
            // Vibrate mode counts as audible here; silent mode, any other mode or an error returns
            // false.
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_VIBRATE:
                case AudioManager.RINGER_MODE_NORMAL:
                    return true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    public void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
