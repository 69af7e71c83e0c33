/*
 * Reads text aloud in Chinese through the platform TextToSpeech engine. initTts must run first: it
 * creates the engine, and once the engine reports ready it sets a low pitch, double speed and
 * Locale.CHINA. speak drops anything still queued and reads the new text, and release stops the
 * engine and shuts it down.
 */
package app.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class SpeechHelper {

    public TextToSpeech tts;
    public String tag = "SpeechUtil";

    public void initTts(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setPitch(0.3f);
                    tts.setSpeechRate(2.0f);

                    int result = tts.setLanguage(Locale.CHINA);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d(tag, "朗读失败");
                    }
                } else {
                    Log.d(tag, "不支持朗读功能");
                }
            }
        });
    }

    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    // 释放资源
    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
