package com.drasatro.moice.utils;

import android.media.AudioFormat;

import com.drasatro.moice.App;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.enums.SoundQuality;

public class SoundQualityUtils {

    /**
     * The quality whose sample rate is stored under Constants.SP_SAMPLE_RATE; STANDARD when none
     * is stored or the rate is not one of the four.
     */
    public static SoundQuality getCurrentSoundQuality() {
        int sampleRate = (int) SPUtils.get(App.getContext(), Constants.SP_SAMPLE_RATE,
                SoundQuality.STANDARD.getSampleRate());
        for (SoundQuality quality : SoundQuality.values()) {
            if (quality.getSampleRate() == sampleRate) {
                return quality;
            }
        }
        return SoundQuality.STANDARD;
    }

    /**
     * The AudioRecord encoding for a sample size in bits: 8 or else 16.
     */
    public static int getAudioFormatBits(int bits) {
        return bits == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
    }

    public static String getSettingStr() {
        return getSettingStr(getCurrentSoundQuality().getSampleRate());
    }

    /**
     * The quality's name for a sample rate, e.g. 16000 gives "标准"; another rate shows as Hz.
     */
    public static String getSettingStr(int sampleRate) {
        switch (sampleRate) {
            case 44100:
                return "最佳";
            case 32000:
                return "良好";
            case 16000:
                return "标准";
            case 8000:
                return "一般";
            default:
                return sampleRate + "Hz";
        }
    }
}
