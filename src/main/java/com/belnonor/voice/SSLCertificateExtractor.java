/*
 * Lazily creates one shared holder of domain and pin entries, filling it once through
 * extractCertificate at creation; SubscriberAuthentication iterates these entries to build its
 * OkHttp CertificatePinner.
 */
package com.belnonor.voice;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class SSLCertificateExtractor{

    private static SSLCertificateExtractor inst = null;
    /**
     * Filled only by extractCertificate and read through the iterator, which walks the live queue.
     */
    private Queue<CertifcateExtract> certifcateExtractList;


    private SSLCertificateExtractor(){
        certifcateExtractList = new LinkedList<>();
    }

    public static SSLCertificateExtractor getInstance() {
        if(null == inst){
            inst = new SSLCertificateExtractor();
            inst.extractCertificate();
        }
        return inst;
    }

    public Iterator<CertifcateExtract> getCertificateExtractListIterator(){
        return certifcateExtractList.iterator();
    }



    /**
     * Pairs one host pattern with its pin strings; the array reference is stored as passed.
     */
    public class CertifcateExtract{

        private String domain;
        private String[] pins;

        public CertifcateExtract(String domain, String[] pins) {
            this.domain = domain;
            this.pins = pins;
        }

        public String getDomain() {
            return domain;
        }

        public String[] getPins() {
            return pins;
        }
    }

    public void extractCertificate(){
        // No pins are added; certifcateExtractList stays empty
    }
}
