package com.drasatro.moice.utils;

import com.drasatro.moice.player.MoicePlayer;

/**
 * Labels sent with analytics events.
 */
public class UMUtils {

    /**
     * The player's current mode, named as the player screen's toasts name it.
     */
    public static String getPlayMode() {
        switch (MoicePlayer.getInstance().getPlayMode()) {
            case 1:
                return "单录音循环";
            case 2:
                return "文件夹循环";
            case 3:
                return "顺序播放";
            default:
                return "关闭播放模式";
        }
    }

    /**
     * A word count's bucket: "0", "1-10", "11-50", "51-100" or "100+".
     */
    public static String getWordsCount(int count) {
        if (count <= 0) return "0";
        if (count <= 10) return "1-10";
        if (count <= 50) return "11-50";
        if (count <= 100) return "51-100";
        return "100+";
    }
}
