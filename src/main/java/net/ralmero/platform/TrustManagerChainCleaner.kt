package net.ralmero.platform

import android.net.http.X509TrustManagerExtensions
import certificates.ChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class TrustManagerChainCleaner(
    val trustManager: X509TrustManager,
    val trustManagerExtensions: X509TrustManagerExtensions
) : ChainCleaner() {

    /**
     * Equality and hashCode go only by the identity of trustManager, so two cleaners wrapping the
     * same manager are equal whatever extensions object each holds.
     */
    override fun equals(other: Any?): Boolean =
        other is TrustManagerChainCleaner && other.trustManager === trustManager

    override fun hashCode(): Int = System.identityHashCode(trustManager)

    /**
     * Validates `chain` for `hostname` through the platform trust manager extensions and returns
     * the verified chain.
     *
     * @throws SSLPeerUnverifiedException when the certificate chain could not be validated.
     */
    override fun cleanChain(hostname: String, chain: List<Certificate>): List<Certificate> {
        // The cast checks nothing by itself; every element must really be an X509Certificate
        // before the array is built.
        @Suppress("UNCHECKED_CAST")
        val certificates = (chain as List<X509Certificate>).toTypedArray()
        try {
            return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (ce: CertificateException) {
            // Wraps the failure so callers see SSLPeerUnverifiedException, with the original
            // CertificateException kept as its cause.
            throw SSLPeerUnverifiedException(ce.message).apply { initCause(ce) }
        }
    }
}
