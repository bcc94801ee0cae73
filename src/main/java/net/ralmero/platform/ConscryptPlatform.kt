/*
 * Adapts Conscrypt TLS sockets for protocol negotiation. configureTls enables session tickets and
 * sets the ALPN list, which must happen before the handshake, and selectedProtocol reads the
 * negotiated protocol afterwards. Both act only on sockets Conscrypt recognises: other sockets are
 * left untouched, and selectedProtocol returns null for them.
 */
package net.ralmero.platform

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import platforms.ConscryptAvailability
import protocols.AlpnProtocolNames

/** Socket adapter that selects and configures application protocols on Conscrypt sockets. */
class ConscryptPlatform : SocketProtocolAdapter {

    override fun selectedProtocol(socket: SSLSocket): String? {
        if (matchesSocket(socket)) {
            return Conscrypt.getApplicationProtocol(socket)
        }
        return null
    }

    override fun matchesSocket(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override val isSupported: Boolean
        get() = ConscryptAvailability.isSupported
    
    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<String>) {
        if (matchesSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(socket, AlpnProtocolNames.of(protocols).toTypedArray())
        }
    }
}
