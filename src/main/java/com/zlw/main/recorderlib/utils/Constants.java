/*
 * Action strings for notification broadcasts; NotificationUtil's buttons send the sign, play/pause
 * and save ones.
 */
package com.zlw.main.recorderlib.utils;

/**
 * NotificationUtil播放通知相关
 */

public interface Constants {

    String ACTION_PLAY_OR_PAUSE = "action_play_or_pause";
    String ACTION_SIGN = "action_sign";
    String ACTION_SAVE = "action_save";
    String ACTION_GO_APP = "action_go_app";
}
