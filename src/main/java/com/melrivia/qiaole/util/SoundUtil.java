/*
 * Plays a notification cue, either a bundled sound loaded into a SoundPool or one of the system
 * notification ringtones, plus an optional vibration, with the choices read from preferences. The
 * single instance ins keeps the pool, the map from resource id to loaded sound id and the last
 * play time in static fields. The ringtone manager, its cursor and the current stream id are
 * instance fields. play and playDefault create the pool lazily, stopPlay halts the ringtone and
 * the current stream, and releaseSoundPool frees the pool so the next play loads it again. The
 * public instance methods are synchronized on the instance.
 */
package com.melrivia.qiaole.util;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.SparseIntArray;

import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

/**
 * 音频及其震动的使用类
 * 
 */
public class SoundUtil
{

    public static SoundUtil ins = new SoundUtil();
    private static SoundPool spool;
    private static SparseIntArray soundSrc;
    private static long lastPlayTime = 0;
    private int currentStream = -1;
    private Cursor cursor;
    private RingtoneManager rm;

    private SoundUtil()
    {
    }

    /**
     * 初始化音频播放的资源
     * 
     * @param context
     * @param resId
     */
    public synchronized void initSoundResource(Context context, int resId)
    {
        int[] ids = new int[1];
        ids[0] = resId;
        int[] rawIds = new int[]
        {
            resId
        };
        // The pool holds one stream on the notification channel, and each call replaces both pool
        // and map, so only the last resId stays loaded.
        spool = new SoundPool(ids.length, AudioManager.STREAM_NOTIFICATION, 0);
        soundSrc = new SparseIntArray();
        for (int i = 0; i < rawIds.length; i++)
        {
            // Maps the resource id to the sound id returned by load; spool.play needs that sound
            // id, not the resource id.
            soundSrc.put(ids[i],
                    spool.load(context, rawIds[i], 1));
        }
        //初始化铃声对象
        initRingtoneManager(context);
    }
    
    private void initRingtoneManager(Context context)
    {
        rm = new RingtoneManager(context);
        rm.setType(RingtoneManager.TYPE_NOTIFICATION);// 设置铃声类型
        // With this set, starting a ringtone through the manager stops the one it started before.
        rm.setStopPreviousRingtone(true);// 停用之前的铃声
    }

    /**
     * 播放默认提示音，静音模式下改为震动
     * @param context
     * @param resId
     */
    public synchronized void playDefault(Context context, int resId)
    {
        boolean silent = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
        //静音模式下震动，否则播放声音
        if(silent)
        {
            vibrate(context);
        }else{
            if (spool == null)
            {
                initSoundResource(context, resId);
            }
            Integer soundId = soundSrc.get(resId);
            if (-1 != soundId)
            {
                // Full left and right volume, priority 1, no loop and normal rate; the returned
                // stream id is kept for stopPlay.
                currentStream = spool.play(soundId, 1, 1, 1, 0, 1);
            }
        }
    }
    
    /**
     * 播放
     * 
     * @param context
     * @param resId
     */
    public synchronized void play(Context context, int resId)
    {
        long now = DateUtil.currentTime();
        // A call within 2000 ms of the last accepted one returns at once, so neither sound nor
        // vibration fires: with lastPlayTime 10000, a call at 11500 is dropped and one at 12000
        // plays.
        if (now - lastPlayTime < 2000)
        {
            // 两秒内不重复播放
            return;
        }
        lastPlayTime = now;
        if ((Boolean)SPUtils.get("USER_SETTING_VOICE", true))
        {
            //根据设置播放铃声，0为应用自带提示音
            int type =  context.getSharedPreferences("ring", Context.MODE_PRIVATE).getInt("ring", 0);
            boolean silent = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
            // Setting 0 means the bundled sound, and any other value n picks ringtone n-1 from the
            // manager's notification list, so 3 plays position 2.
            if(type == 0)
            {
                if(!silent)
                {
                    if (spool == null)
                    {
                        initSoundResource(context, resId);
                    }
                    Integer soundId = soundSrc.get(resId);
                    if (-1 != soundId)
                    {
                        currentStream = spool.play(soundId, 1, 1, 1, 0, 1);
                    }
                }
            }else{
                if(!silent)
                {
                    if(rm == null)
                    {
                        initRingtoneManager(context);
                    }
                    
                    // 停止铃声
                    rm.stopPreviousRingtone();
                    // getCursor loads the ringtone list that getRingtone indexes into, and the
                    // cursor is kept so releaseSoundPool can close it.
                    cursor = rm.getCursor();
                    Ringtone ringtone = rm.getRingtone(type -1);
                    ringtone.play();
                }
            }
        }
        // Vibration depends only on its own setting, which defaults to off, and it runs even in
        // silent mode.
        if ((Boolean)SPUtils.get("USER_SETTING_SHAKE", false))
        {
            vibrate(context);
        }
    }

    /**
     * 按100/400毫秒的节奏震动两次
     * 
     * @param context
     */
    private void vibrate(Context context)
    {
        Vibrator vb = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on times starting with off: wait 100 ms, buzz 400 ms,
        // wait 100 ms, buzz 400 ms; -1 means no repeat.
        vb.vibrate(
                new long[]
                {
                        100, 400, 100, 400
                }, -1);
    }

    /**
     * 停止播放
     */
    public synchronized void stopPlay()
    {
        if(rm != null)
        {
            // 停止铃声
            rm.stopPreviousRingtone();
        }
        if (spool == null)
        {
            return;
        }
        if (-1 != currentStream)
        {
            spool.stop(currentStream);
            // Resetting to -1 makes later calls skip the stop until something plays again.
            currentStream = -1;
        }
    }

    /**
     * 释放资源
     */
    public synchronized void releaseSoundPool()
    {
        if (spool != null)
        {
            spool.release();
        }
        // Clearing the field makes the next play or playDefault rebuild the pool.
        spool = null;
        if (cursor != null)
        {
            cursor.close();
        }
    }
    
}
