package com.rallevik.ets.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;

import backend.BackendServer;
import backend.VoipRoutes;

import com.rallevik.ets.belnonor.model.VoipInitializationResponse;
import com.rallevik.ets.belnonor.service.NewVoiceAppService;
import com.rallevik.ets.belnonor.ui.VoipActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.managers.CertificateManager;
import net.obvovan.cloudonixsdk.utils.managers.SipAlarmTimer;
import net.obvovan.cloudonixsdk.utils.managers.VoipStarterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

/**
 * The in-app call to the driver. The voice client starts from the backend's subscriber data and the voice
 * host it names (127.0.0.1); the SIP library's licence check (the native stand-in) refuses, so the SDK never comes up
 * and the call screen's dial is refused: no call is placed.
 */
@RunWith(AppTestRunner.class)
public class VoipCallTest {
  /** The licence host's certificate as an earlier download cached it (the test never calls that host). */
  private static final String CACHED_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
      + "MIIBUjCB+KADAgECAgkAn28siKMfpzYwCgYIKoZIzj0EAwIwHTEbMBkGA1UEAxMS\n"
      + "bGljZW5jZS52b2ljZS50ZXN0MB4XDTI2MTIxNDA4MjIyM1oXDTM2MTIxMTA4MjIy\n"
      + "M1owHTEbMBkGA1UEAxMSbGljZW5jZS52b2ljZS50ZXN0MFkwEwYHKoZIzj0CAQYI\n"
      + "KoZIzj0DAQcDQgAEWfcgBz5z2o235XIRNLxafaWxInEma3o++S0drACNBZaVzBEd\n"
      + "98FKpZjJeL8TL3YkUQYgsGhZ22/JuUJm1hxDuqMhMB8wHQYDVR0OBBYEFEa9brPG\n"
      + "rqwzZg9B6KSmjpwvulW+MAoGCCqGSM49BAMCA0kAMEYCIQC/LSj1IDCaQ6gtPKcB\n"
      + "ExbFs7XKusho7cQspx/kg1FfRAIhANVFiFC5uuHWRX8y+8JWzGUsMqEl/acR+PBj\n"
      + "mNDrmDwZ\n"
      + "-----END CERTIFICATE-----\n";

  private BackendServer backend;
  private VoipRoutes voip;

  @After
  public void tearDown() {
    if (backend != null) backend.stop();
  }

  @Test
  public void refusedLicenceLeavesTheSdkDownAndTheCallScreenPlacesNoCall() throws Exception {
    Application app = startVoiceWithRefusedLicence();
    shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
        .addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)); // the phone's proximity sensor
    VoipActivity screen = openCallScreen(app);
    TestApp.waitUntil(screen::isFinishing);
    assertEquals(List.of("5001"), voip.mappedTrips());
    assertEquals(List.of("POST access-token", "GET profile"), voip.voiceRequests()); // no voip-sessions: no call
    assertNull(shadowOf(screen).getResultIntent().getExtras().get("call_time"));
  }

  /** On a phone without a proximity sensor the user opens the call screen: it places no call and closes. */
  @Test
  public void callScreenWithoutProximitySensorPlacesNoCallAndCloses() throws Exception {
    Application app = startVoiceWithRefusedLicence();
    VoipActivity screen = openCallScreen(app);
    TestApp.waitUntil(screen::isFinishing);
    assertEquals(List.of("5001"), voip.mappedTrips());
    assertEquals(List.of("POST access-token", "GET profile"), voip.voiceRequests()); // no voip-sessions: no call
  }

  /**
   * With the SDK down, its refresh alarm fires and opens the SDK's starter, which waits for the service under a wake
   * lock; the service never comes up, so the starter stops waiting, closes and lets the wake lock go.
   */
  @Test
  public void starterWhoseServiceNeverComesUpClosesAndReleasesItsWakeLock() throws Exception {
    Application app = startVoiceWithRefusedLicence();
    new SipAlarmTimer().onReceive(app, new Intent());
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(VoipStarterActivity.class.getName(), started.getComponent().getClassName());
    VoipStarterActivity starter = Robolectric.buildActivity(VoipStarterActivity.class, started).create().get();
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    assertTrue(starter.isFinishing());
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  /** Starts the voice service from the backend's subscriber data; the licence is refused and the SDK stays down. */
  private Application startVoiceWithRefusedLicence() throws Exception {
    Application app = TestApp.app();
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    backend = SignedIn.start();
    CertificateManager certificates = new CertificateManager(app);
    certificates.writeCertificate((X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(CACHED_CERTIFICATE.getBytes(StandardCharsets.US_ASCII))));
    // The SDK's background tasks run only when the test runs them: after the refusal it would download the
    // licence certificate again from its outside host, which the test leaves unrun.
    Queue<Runnable> background = new ConcurrentLinkedQueue<>();
    ShadowPausedAsyncTask.overrideExecutor(background::add);

    // The app's two services, bound in-process as Android binds them.
    Intent sipIntent = new Intent(app, VoipService.class).setAction("net.obvovan.cloudonixsdk.INITIALIZE");
    VoipService sip = Robolectric.buildService(VoipService.class, sipIntent).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(sipIntent, sipIntent.getComponent(), sip.onBind(sipIntent));
    NewVoiceAppService voice = Robolectric.buildService(NewVoiceAppService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewVoiceAppService.class),
        voice.onBind(null));

    // As the tracking screen does: the backend's subscriber data starts the voice service.
    AtomicReference<VoipInitializationResponse> subscriber = new AtomicReference<>();
    new NetworkManager(app).getSubscriberToken("a1b2c3d4e5f60718", subscriber::set, Throwable::printStackTrace);
    TestApp.waitUntil(() -> subscriber.get() != null);
    assertTrue(subscriber.get().getHostName().startsWith(backend.baseUrl()));
    voice.onStartCommand(new Intent(app, NewVoiceAppService.class).putExtra("VoipDataResponse", subscriber.get()), 0, 1);

    // Access token and profile from the voice host, then the SIP service checks the licence: refused, so it drops
    // the cached certificate (to fetch it again).
    TestApp.waitUntil(() -> {
      Runnable task = background.poll();
      if (task != null) task.run();
      return certificates.readCertificate() == null;
    });
    voip = VoipRoutes.of(backend);
    assertEquals(List.of("POST access-token", "GET profile"), voip.voiceRequests());
    assertNotEquals(Boolean.TRUE, voice.isSdkInit());
    voice.setTripId("5001");
    voice.setDriverName("Ravi Kumar");
    return app;
  }

  /**
   * The call screen (opened as the tracking screen opens it, the trip and driver set on the service) maps the trip
   * to the call, but the SDK is down: the dial is refused and the screen closes.
   */
  private static VoipActivity openCallScreen(Application app) {
    Intent call = new Intent(app, VoipActivity.class).putExtra("trip_id", "5001").putExtra("driverName", "Ravi Kumar");
    return Robolectric.buildActivity(VoipActivity.class, call).setup().get();
  }
}
