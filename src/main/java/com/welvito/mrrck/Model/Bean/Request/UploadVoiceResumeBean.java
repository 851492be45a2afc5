/*
 * Holds one voice length in seconds with a getter, setter and toString; there is no explicit
 * constructor, so a new instance starts at 0.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 上传语音简历，获取语音MP3路径，这个接口用来产生,xml字典用格式.
 **/
public class UploadVoiceResumeBean {

    private int voiceSeconds;//	int	语音时长,单位为秒


    public int getVoiceSeconds() {
        return voiceSeconds;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        this.voiceSeconds = voiceSeconds;
    }

    /**
     * For 45 seconds this returns UploadVoiceResumeBean [voiceSeconds=45].
     */
    @Override
    public String toString() {
        return "UploadVoiceResumeBean [voiceSeconds=" + voiceSeconds + "]";
    }
}
