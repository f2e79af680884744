/*
 * Indexes CA certificates by subject name so that a can find the CA that signed a given
 * certificate. The constructor puts the certificates into buckets by subject, in insertion order.
 * a looks up the bucket for the certificate's issuer name and accepts the first candidate whose
 * public key verifies the signature. Equality and hashing both go through the subject-to-bucket
 * map.
 */
package certs;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import collection.util.i;
import xc.d_2;

public final class IssuerCertificateIndex implements d_2 {
    public final LinkedHashMap certsByIssuer;

    public IssuerCertificateIndex(X509Certificate... caCerts) {
        LinkedHashMap map = new LinkedHashMap();
        X509Certificate caCert;
        int index = 0;
        int count = caCerts.length;
        while (index < count) {
            caCert = caCerts[index];
            ++index;
            X500Principal subject = caCert.getSubjectX500Principal();
            // Certificates that share a subject go into one bucket; copies of the same certificate
            // collapse into one because the bucket is a set.
            Object bucket = map.get(subject);
            if (bucket == null) {
                bucket = new LinkedHashSet();
                map.put(subject, bucket);
            }

            ((Set) bucket).add(caCert);
        }
        this.certsByIssuer = map;
    }

    // Returns the CA certificate whose key verifies the signature of the given certificate, or null.
    @Override
    public final X509Certificate a(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        // A matching name only narrows the candidates. The signature check below decides, so a CA
        // with the right name but the wrong key is skipped and the next one is tried.
        Set candidates = (Set) this.certsByIssuer.get(issuer);
        if (candidates == null) {
            return null;
        }

        for (Object candidate : candidates) {
            X509Certificate caCert = (X509Certificate) candidate;
            try {
                cert.verify(caCert.getPublicKey());
                return caCert;
            } catch (Exception e) {
                // not signed by this certificate; try the next one
            }
        }

        return null;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else if (other instanceof IssuerCertificateIndex) {
            result = i.a(((IssuerCertificateIndex) other).certsByIssuer, this.certsByIssuer);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
