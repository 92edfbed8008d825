/*
 * Base screen that wraps an IjkVideoView. Subclasses supply the view ids, call setUpVideoPlayer to
 * load and start a video, and override the empty hooks to react to completion, seeks, info events,
 * progress and a time limit. Once resumed, a Handler ticks about once a second: it reports the
 * position, shows or hides a buffering prompt and, when the position reaches the limitTime extra,
 * pauses and rewinds. onPause pauses the player, and onDestroy releases it and clears the handler.
 */
package com.evnotra.ijkplayer.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.apkfuns.logutils.LogUtils;
import com.evnotra.core.base.BaseActivity;
import com.evnotra.ijkplayer.widget.media.AndroidMediaController;
import com.evnotra.ijkplayer.widget.media.IjkVideoView;
import com.evnotra.nurse.utils.BaseUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 对IJK视频播放框架进行再次封装的基类
 */
public abstract class IjkPlayerBaseActivity extends BaseActivity {
    public IjkVideoView mVideoView;
    public AndroidMediaController mMediaController;
    public TableLayout mHudView;
    private LinearLayout bufferingPrompt;
    private int mVideoViewId;
    private int bufferingPromptId;
    private int mHudViewId;
    private String mVideoPath = "";
    /**
     * Read from the limitTime intent extra in setUpVideoPlayer; the Long.MAX_VALUE default keeps
     * the limit check in the tick from ever firing.
     */
    private long limitTime = Long.MAX_VALUE;

    //维护数据的线程安全和出队、入队操作的快速进行
    private ConcurrentLinkedQueue<Integer> mPlayTimeQueue = new ConcurrentLinkedQueue<>();

    /** 具备刷新播放进度能力 **/
    private Handler handler;

    /**
     * 视频播放器初始化
     *
     * @param videoPath 视频路径
     */
    public void setUpVideoPlayer(String videoPath, int progress) {
        // The hook runs before the ids are read from the abstract assign methods, so a subclass
        // can prepare its layout here.
        onSetUp();
        mVideoViewId = assignVideoViewId();
        bufferingPromptId = assignBufferingPromptId();
        mHudViewId = assignHudViewId();
        limitTime = getIntent().getLongExtra("limitTime", Long.MAX_VALUE);

        // Only a non-empty path that differs from the loaded one rebuilds the player; a path that
        // BaseUtil.isEmpty rejects skips both blocks and leaves playback as it was.
        if (!BaseUtil.isEmpty(videoPath) && !videoPath.equals(mVideoPath)) {
            //释放队列
            mPlayTimeQueue.clear();
            mVideoPath = videoPath;
            // Views are looked up only once, and bufferingPrompt is found together with
            // mVideoView, so later calls reuse both.
            if (mVideoView == null) {
                mVideoView = findViewById(mVideoViewId);
                //缓冲提示
                bufferingPrompt = findViewById(bufferingPromptId);
            }
            // Shown while the new video loads; each tick's showBufferPrompt then decides whether
            // it stays.
            bufferingPrompt.setVisibility(View.VISIBLE);

            if (mHudView == null) {
                // VideoViewDebugHud
                mHudView = findViewById(mHudViewId);
            }
            if (mMediaController == null) {
                //初始化控制栏，并将非全屏作为参数进行传递
                mMediaController = new AndroidMediaController(this, false);
            }
            mVideoView.setMediaController(mMediaController);
            //监听结束事件
            mVideoView.setOnCompletionListener(onCompletionListener);
            //拖动事件
            mVideoView.setOnSeekCompleteListener(onSeekCompleteListener);
            //视频信息事件
            mVideoView.setOnInfoListener(onInfoListener);
            mVideoView.setHudView(mHudView);
            mVideoView.setVideoPath(videoPath);
            // The seek comes before start, so playback begins at progress milliseconds, for
            // example 30000 to resume at 0:30.
            mVideoView.seekTo(progress);
            mVideoView.start();
        }
        //同一视频路径则继续播放
        if (!BaseUtil.isEmpty(videoPath) && videoPath.equals(mVideoPath)) {
            // Right after the block above, mVideoPath equals videoPath, so start runs here for a
            // new path as well as for a repeated one.
            mVideoView.start();
        }
    }

    public abstract int assignVideoViewId();

    public abstract int assignBufferingPromptId();

    public abstract int assignHudViewId();

    //相关回调内容

    public void onSetUp() {
    }

    /**
     * Called from the completion listener; like the other empty hooks here, it only needs
     * overriding where a subclass reacts.
     */
    public void onComplete() {
    }

    public void onSeekCompletes() {
    }

    public void onInfoReach(IMediaPlayer iMediaPlayer, int what, int extra) {
    }

    protected void onSwitchScreen(boolean isFullScreen) {
    }


    /**
     * These three listeners only forward to the overridable hooks, so subclasses never touch the
     * player callbacks directly.
     */
    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            onComplete();
        }
    };

    IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            onSeekCompletes();
        }
    };

    //视频信息事件
    IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            LogUtils.i("media info what: " + what);
            LogUtils.i("media info extra: " + extra);
            LogUtils.i("media info duration: " + iMediaPlayer.getDuration());
            onInfoReach(iMediaPlayer, what, extra);
            return false;
        }
    };

    @Override
    protected void onResume() {
        //已存在handler则清除未处理的消息后重新开始刷新
        if (handler != null) {
            // Pending ticks are cleared first, so resuming again never runs two tick chains at
            // once.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(100);
        } else {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if(mVideoView != null) {
                        showBufferPrompt();
                        //视频播放进度
                        videoTimeCallback(mVideoView.getCurrentPosition());
                    }
                    // Example: a limitTime of 60000 stops playback on the first tick where the
                    // position is 60000 ms or more, rewinds to 0 and calls limitAlert.
                    if (mVideoView != null && limitTime <= mVideoView.getCurrentPosition()) {
                        mVideoView.pause();
                        //回到开头
                        mVideoView.seekTo(0);
                        limitAlert();
                    }
                    // Message 100 reschedules itself every 998 ms and keeps the loop alive; any
                    // other what, such as the 0 sent in onDestroy, clears the queue and ends it.
                    if (msg.what == 100) {
                        handler.sendEmptyMessageDelayed(100, 998);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            };
            handler.sendEmptyMessage(100);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // canPause guards players that cannot pause; the tick handler is not stopped here and
        // keeps running.
        if (mVideoView != null && mVideoView.canPause()) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release(true);
        }
        // handler is only created in onResume, so there is none when the page never resumed.
        if (handler != null) {
            handler.sendEmptyMessage(0);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Called after the tick has paused the player and rewound it to 0 because limitTime was
     * reached.
     */
    protected void limitAlert() {
    }

    /**
     * Receives the position in ms on every tick, about once a second, whenever mVideoView exists.
     */
    protected void videoTimeCallback(int currentMilliseconds) {
    }

    //displays after pause
    private void showBufferPrompt() {
        // Both views come from setUpVideoPlayer, so before it runs the tick changes nothing here.
        if (mVideoView != null && bufferingPrompt != null) {
            int previousPlayTime;
            //保存最近三次记录
            if (mPlayTimeQueue.size() < 3) {
                mPlayTimeQueue.add(mVideoView.getCurrentPosition());
                previousPlayTime = mPlayTimeQueue.peek();
            } else {
                mPlayTimeQueue.add(mVideoView.getCurrentPosition());
                previousPlayTime = mPlayTimeQueue.poll();
            }

            //当前播放时间与先前记录时间的间隔
            int betweenTime = mVideoView.getCurrentPosition() - previousPlayTime;
            //当前时间与结束时间的间隔
            int betweenDur = mVideoView.getDuration() - mVideoView.getCurrentPosition();
            //时间间隔变小，并且目标状态不为4方可显示加载组件，同时时间最后3s无需显示加载组件
            if (!mVideoView.isPlaying()
                    && mVideoView.getTargetState() != IjkVideoView.STATE_PAUSED
                    && betweenTime >= 0
                    && betweenTime <= 1000
                    && betweenDur > 3000) {
                bufferingPrompt.setVisibility(View.VISIBLE);
            } else {
                bufferingPrompt.setVisibility(View.GONE);
            }
        }
    }

    public IjkVideoView getMVideoView() {
        return mVideoView;
    }

}
