package com.drasatro.moice.data.enums;

/**
 * The four recording qualities of the sound-quality screen. Their values are stored in the
 * preferences under Constants.SP_SAMPLE_RATE and SP_BITS_PER_SAMPLE.
 */
public enum SoundQuality {
    BEST(44100, 16),
    GOOD(32000, 16),
    STANDARD(16000, 16),
    GENERAL(8000, 16);

    private final int sampleRate;
    private final int bitsPerSample;

    SoundQuality(int sampleRate, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }
}
