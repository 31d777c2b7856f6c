/*
 * Holds a single voice-upload token string, null until set.
 */
package com.drasatro.moice.data.model;

public class Token {
    /**
     * 语音上传Token
     */
    private String voiceUpToken;

    public String getVoiceUpToken() {
        return voiceUpToken;
    }

    public void setVoiceUpToken(String voiceUpToken) {
        this.voiceUpToken = voiceUpToken;
    }
}
