/*
 * Part of the stand-in for the store's servers: points the app's network at this machine, as a
 * hosts file would on a device. Every http and https URL the app opens for another host goes to the
 * StoreServer on 127.0.0.1, with its host as the first path segment; loopback URLs are opened as
 * they are. Started once per JVM; the port is kept in the system property standin.port.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class LocalNetwork {
    private LocalNetwork() {
    }

    /** Starts the stand-in server and routes the app's requests to it, once per JVM. */
    public static synchronized int start() throws IOException {
        String running = System.getProperty("standin.port");
        if (running != null) {
            return Integer.parseInt(running);
        }
        StoreServer server = StoreServer.start();
        // made before the factory is set, so URLs resolved against it keep the JDK's own handler
        URL base = new URL("http://127.0.0.1:" + server.port() + "/");
        URLStreamHandler toServer = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if ("http".equals(url.getProtocol()) && isLoopback(url.getHost())) {
                    // already this machine: opened as it is
                    return new URL(base, url.toString()).openConnection();
                }
                return new URL(base, "/" + url.getHost() + url.getFile()).openConnection();
            }
        };
        URL.setURLStreamHandlerFactory(protocol ->
                "http".equals(protocol) || "https".equals(protocol) ? toServer : null);
        System.setProperty("standin.port", String.valueOf(server.port()));
        return server.port();
    }

    /** Whether host is this machine; a name no resolver knows (the app's servers here) is not. */
    private static boolean isLoopback(String host) {
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (java.net.UnknownHostException e) {
            return false;
        }
    }
}
