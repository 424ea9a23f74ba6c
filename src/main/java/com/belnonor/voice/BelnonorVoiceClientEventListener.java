package com.belnonor.voice;

/**
 * Callbacks from the voice client; failures carry an BelnonorVoiceError with a type and message.
 */
public interface BelnonorVoiceClientEventListener {

    public void onInitializationSuccess();
    public void onInitializationFailure( BelnonorVoiceError error );
    public void onAuthenticationFailure( BelnonorVoiceError error );
    public void onUploadLogSuccess();
    public void onUploadLogFailure( BelnonorVoiceError error );
    public void onLog(LogLevel logLevel, String TAG, String message);
}
