/*
 * Caches one X509 certificate in a keystore file under the app's files directory, and checks
 * whether a certificate is signed by a platform-trusted issuer. Read, write and delete share the
 * same path, alias and fixed password, so the entry writeCertificate stores is the one
 * readCertificate and deleteCertificate find. Failures are logged rather than thrown; reads then
 * return null and trust checks return false.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.obvovan.cloudonixsdk.utils.SDKLogger;

public class CertificateManager {

    /**
     * Path of the keystore file, the files directory plus "/certs", set once from the Context.
     */
    private String cacheCertPath;

    public CertificateManager(Context context) {
        cacheCertPath = context.getFilesDir().getPath() + "/certs";
    }

    public X509Certificate readCertificate() {
        X509Certificate x509Certificate = null;

        String keyStoreType = KeyStore.getDefaultType();

        try {
            KeyStore readKeyStore = KeyStore.getInstance(keyStoreType);
            // A missing or unreadable file lands in this catch and returns null, so null means no
            // usable cached certificate.
            try (InputStream certs = new FileInputStream(cacheCertPath)) {
                readKeyStore.load(certs, "Cloudonix".toCharArray());
            } catch (IOException e) {
                SDKLogger.i("cxsdk.CertificateManager", "Failed to locate cached certificate, will try to reload");
                return null;
            }
            // getCertificate gives null for an absent alias, and a non-X509 entry fails the cast
            // and is caught below, so both cases end as null.
            Certificate certificate = readKeyStore.getCertificate("CloudonixCert");
            x509Certificate = (X509Certificate) certificate;
        } catch (Exception e) {
            SDKLogger.e("cxsdk.CertificateManager", "Unexpected error trying to read cached certificate: " + e);
        }

        return x509Certificate;
    }

    public void writeCertificate(X509Certificate certificate) {

        String keyStoreType = KeyStore.getDefaultType();

        try {
            KeyStore writeKeyStore = KeyStore.getInstance(keyStoreType);
            // Starts from an empty keystore, so the written file holds only this entry and
            // replaces any earlier cache.
            writeKeyStore.load(null, null);

            writeKeyStore.setCertificateEntry("CloudonixCert", certificate);

            try (OutputStream keyStoreFos = new FileOutputStream(cacheCertPath)) {
                writeKeyStore.store(keyStoreFos, "Cloudonix".toCharArray());
            } catch (IOException e) {
                SDKLogger.e("cxsdk.CertificateManager", "Failed to cache license certificate: " + e.getMessage());
            }
        } catch (Exception e) {
            SDKLogger.e("cxsdk.CertificateManager", "Unexpected error trying to cache certificate: " + e);
        }
    }

    public void deleteCertificate() {
        String keyStoreType = KeyStore.getDefaultType();

        try {
            KeyStore writeKeyStore = KeyStore.getInstance(keyStoreType);
            // Loads the existing file so other entries survive; if it cannot be read, an empty
            // keystore is used and the file is rewritten empty.
            try (InputStream keyStoreFis = new FileInputStream(cacheCertPath);) {
                writeKeyStore.load(keyStoreFis, "Cloudonix".toCharArray());
            } catch (IOException e) {
                //we'll re-create the keystore anyway
                writeKeyStore.load(null, null);
            }

            writeKeyStore.deleteEntry("CloudonixCert");
            try (OutputStream keyStoreFos = new FileOutputStream(cacheCertPath)) {
                writeKeyStore.store(keyStoreFos, "Cloudonix".toCharArray());
            } catch (IOException e) {
                SDKLogger.e("cxsdk.CertificateManager", "Failed to store empty cache keystore - probably device error: " + e.getMessage());
            }

        } catch (Exception e) {
            SDKLogger.e("cxsdk.CertificateManager", "Unexpected error trying to create empty cache: " + e);
        }
    }

    public boolean checkTrustedRoot(X509Certificate cert) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store; its first
            // trust manager is taken as the X509 one.
            trustManagerFactory.init((KeyStore) null);
            String certIssuerCN = getIssuerCN(cert.getIssuerDN().getName());
            X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            // A certificate counts as trusted when some accepted issuer has the same issuer CN
            // element and its public key verifies the certificate's signature; any exception along
            // the way yields false.
            for (X509Certificate c : x509TrustManager
                    .getAcceptedIssuers()) {
                String acceptedIssuerCN = getIssuerCN(c.getIssuerDN().getName());
                // An empty CN never matches, so a DN with no CN element cannot pass this check.
                if (!TextUtils.isEmpty(certIssuerCN)
                        && !TextUtils.isEmpty(acceptedIssuerCN)
                        && certIssuerCN.equals(acceptedIssuerCN)
                        && isSignedBy(cert, c))
                    return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isSignedBy(X509Certificate cert, X509Certificate issuer) {
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private String getIssuerCN(String issuerName) {
        String issuerCN = "";
        // Splits the DN on commas and returns the first element starting with "CN=", prefix
        // included; e.g. "CN=Example Root,O=Example" gives "CN=Example Root", and no CN gives an
        // empty string.
        String[] elements = issuerName.split(",");
        for (String e : elements) {
            if(e.startsWith("CN="))
                return e;
        }
        return issuerCN;
    }

    public static String convertToPem(X509Certificate c) throws CertificateEncodingException {
        String begin = "-----BEGIN CERTIFICATE-----\n" ;
        String end = "-----END CERTIFICATE-----";
        byte[] der = c.getEncoded();
        // Base64.DEFAULT wraps lines and ends with a newline, so the end marker starts on its own
        // line.
        return begin + new String(Base64.encode(der, Base64.DEFAULT)) + end;
    }
}
