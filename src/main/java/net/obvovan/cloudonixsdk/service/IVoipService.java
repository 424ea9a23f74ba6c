/*
 * Binder contract through which a client drives the VoIP service: registration and configuration,
 * dialling and per-call control by call key, audio routing, foreground notifications and service
 * lifecycle. The nested Stub ties the interface to a Binder under a single descriptor string. The
 * service's Stub registers itself under that descriptor at construction, and asInterface later
 * finds it again on the client side. Every method declares RemoteException only because the Binder
 * contract requires it.
 */
package net.obvovan.cloudonixsdk.service;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import net.obvovan.cloudonixsdk.api.interfaces.CallStatus;

/**
 * Binder interface of {@link VoipService}, in the form an AIDL compiler gives: the service
 * implements {@link Stub}, the client gets it back with {@link Stub#asInterface(IBinder)}.
 * The service runs in the app's own process, so the binder is always the local Stub and no
 * cross-process proxy is needed.
 */
public interface IVoipService extends IInterface {
    void start() throws RemoteException;
    void stop() throws RemoteException;
    void setLogLevel(int logLevel) throws RemoteException;
    void setAccount(RegistrationDataParcel data) throws RemoteException;
    void setConfiguration(RegistrationDataParcel data) throws RemoteException;
    boolean dialWithHeaders(String sipUri, String headers) throws RemoteException;
    void hangup(String callkey) throws RemoteException;
    void localHold(String callkey, boolean onHold) throws RemoteException;
    void setWakeupTime(int wakeupTime) throws RemoteException;
    void setAutoRestart(boolean autoRestart) throws RemoteException;
    String getCallUrl(String callkey) throws RemoteException;
    String getCallKeyForIndex(int index) throws RemoteException;
    boolean isBluetoothAvailable() throws RemoteException;
    void setupService(String licenseKey, String intentSecret) throws RemoteException;
    int getNumberOfCalls() throws RemoteException;
    void unregister() throws RemoteException;
    void DTMF(String callKey, char c) throws RemoteException;
    boolean isRegistered() throws RemoteException;
    boolean isInitialized() throws RemoteException;
    boolean isLicensed() throws RemoteException;
    void answer(String callkey) throws RemoteException;
    void mute(boolean mute) throws RemoteException;
    void muteByKey(String callKey, boolean mute) throws RemoteException;
    boolean getMute(String callKey) throws RemoteException;
    String getSessionId(String callKey) throws RemoteException;
    void setAudioRoute(int nedwRoute) throws RemoteException;
    int getAudioRoute() throws RemoteException;
    String getSDKVersion() throws RemoteException;
    StatisticsParcel getStatistics(String callKey) throws RemoteException;
    void reject(String callKey) throws RemoteException;
    void setConfig(String key, String value) throws RemoteException;
    void commitConfig() throws RemoteException;
    long getCallStartTime(String callkey) throws RemoteException;
    CallStatus getCallStatus(String callkey) throws RemoteException;
    void setForegroundCustomNotification(Notification notification) throws RemoteException;
    void setForegroundStandardNotification(int smallIcon, String contentTitle, String contentText, Intent intent) throws RemoteException;
    void setForegroundExtendedNotification(int smallIcon, int priority, Bitmap largeIcon, String contentTitle, String contentText, Intent intent) throws RemoteException;
    void setForegroundInitNotification(int smallIcon, String channelId, String channelName, String contentTitle) throws RemoteException;
    void setAutoDisplay(boolean display) throws RemoteException;
    void addToForeground() throws RemoteException;
    void removeFromForeground() throws RemoteException;
    void reregister() throws RemoteException;
    void stopService() throws RemoteException;

    /**
     * Base class for the service-side implementation: it is at once the Binder handed to clients
     * and the IVoipService they call, so asBinder returns the object itself.
     */
    abstract class Stub extends Binder implements IVoipService {
        /**
         * The same string is used to attach and to look up the interface; if the two ever differ,
         * asInterface returns null for every binder.
         */
        private static final String DESCRIPTOR = "net.obvovan.cloudonixsdk.service.IVoipService";

        public Stub() {
            // Attaching this object under DESCRIPTOR is what later lets queryLocalInterface on
            // this binder hand back this same instance.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local Stub behind the binder, or null when the binder is not one of ours. */
        public static IVoipService asInterface(IBinder obj) {
            // A null binder, for example before a connection exists, gives null rather than an
            // exception.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the attached object only for a binder living in this
            // process under this descriptor; for any other binder it gives null, and no proxy is
            // built here, so the caller receives null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IVoipService) ? (IVoipService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, which makes the interface and its binder one object.
            return this;
        }
    }
}
