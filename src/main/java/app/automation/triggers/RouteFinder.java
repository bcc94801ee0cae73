/*
 * Finds or builds a connection for one address. a() tries several sources in order: the connection
 * the transmitter already holds, one from the pool, a remembered retry route, and finally a new
 * route picked by walking proxies and resolved socket addresses, which it then connects and
 * registers. b() repeats a() until the connection it gets has k equal to zero or passes a liveness
 * check. c() reports whether another route could still be tried, d() whether the held connection
 * qualifies for reuse, and e() raises nextRoute. All shared state is read and changed under the
 * lock of the pool object, while DNS lookups and connecting happen outside that lock.
 */
package app.automation.triggers;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.task.PlatformViewContext;
import app.tasks.TaskRepository;
import core.AppDispatchers;
import core.ApplicationMetrics;
import events.EventFeed;
import text.MessageFormats;
import V9.Intrinsics;

public final class RouteFinder {
    /**
     * Every block below that touches shared routing state is synchronized on this pool object, and
     * the pool is also asked for reusable connections.
     */
    public final Object connectionPool;
    /**
     * a() passes this to every connect step as the listener.
     */
    public final Object call;
    /**
     * The target the routes lead to. It is passed to each pool lookup and compared in d().
     */
    public Object address;
    /**
     * a() and c() read this as the route selector: its proxy list c with cursor b, its postponed
     * routes a, and its current socket addresses d drive each new selection.
     */
    public final Object connectionRetryEnabled;
    /**
     * Raised by e() and cleared at the start of every a() call.
     */
    public boolean nextRoute;
    /**
     * a() reads this transmitter's held connection f, and reads its cancel flag j under the
     * transmitter's own lock a.
     */
    public final Object connection;
    /**
     * a() and c() read this as the current route list a with cursor b. A selection counts as used
     * up once b reaches the size of a.
     */
    public Object routeSelection;
    /**
     * Set by a() to the connection it is about to connect, and cleared again after the connect
     * step succeeds.
     */
    public Object connecting;
    /**
     * a() and c() read this as a single route to try before any new selection. a() clears it once
     * the route has been taken.
     */
    public Object retryRoute;

    /**
     * Sets up the instance on the shared application dispatcher. The metrics, repository and feed
     * are stored, and a scope is built on that dispatcher.
     */
    public RouteFinder(ApplicationMetrics applicationMetrics, TaskRepository taskRepository, EventFeed eventFeed) {
        ob.W_2 coroutineDispatcher = AppDispatchers.dispatcher;
        Intrinsics.f(applicationMetrics, "applicationMetrics");
        Intrinsics.f(eventFeed, "eventFeed");
        Intrinsics.f(coroutineDispatcher, "dispatcher");
        this.routeSelection = applicationMetrics;
        this.connectionRetryEnabled = taskRepository;
        this.connecting = eventFeed;
        this.retryRoute = ob.B_2.b(Q8.j_2.J(coroutineDispatcher, ob.B_2.e()));
        this.connection = rb.g0_2.b(0, 7);
        this.connectionPool = rb.g0_2.c(new InitialValue(null, null));
        RouteFinderScope routeFinderScope = new RouteFinderScope(this, null);
        // Built last because the wrapper takes connection, which must already be assigned,
        // together with a RouteFinderScope bound to this instance.
        this.call = new rb.y0_2((rb.f0_2) this.connection, routeFinderScope);
    }

    /**
     * Returns a connection for address. A held or pooled connection is returned as it is. A new
     * connection is connected here using i, i2 and i3, and it is dropped in favour of a pooled one
     * if the final pool lookup succeeds. z allows TLS failures to be retried on the same route.
     */
    public final Lb.f_2 a(int i, int i2, int i3, boolean z) {
        try {
            Socket socket;
            Lb.f_2 connection2;
            boolean foundPooledConnection;
            Hb.B_2 selectedRoute;
            // First locked section: it decides whether an existing connection can be used, or
            // which preset route, if any, to build on.
            synchronized ((Lb.h_2) this.connectionPool) {
                Lb.n_2 transmitter = (Lb.n_2) this.connection;
                boolean canceled;
                synchronized (transmitter.a) {
                    canceled = transmitter.j;
                }
                // Cancellation is checked before any reuse or route work, so a canceled call never
                // touches the pool.
                if (canceled) {
                    throw new IOException("Canceled");
                }
                this.nextRoute = false;
                Lb.n_2 transmitter2 = (Lb.n_2) this.connection;
                Lb.f_2 connection = transmitter2.f;
                // When the held connection has flag i set, the transmitter's g() returns a socket,
                // which is passed to Ib.b_2.d only after the lock is released.
                if (connection != null && connection.i) {
                    socket = transmitter2.g();
                } else {
                    socket = null;
                }
                Lb.n_2 transmitter3 = (Lb.n_2) this.connection;
                connection2 = transmitter3.f;
                if (connection2 == null) {
                    connection2 = null;
                }
                // With no held connection, the pool is asked first, with no route list. If that
                // fails, retryRoute is taken and cleared so it is used only once; otherwise, if
                // d() accepts the held connection, its route q is used.
                if (connection2 == null) {
                    if (((Lb.h_2) this.connectionPool).h((Hb.a_2) this.address, transmitter3, null, false)) {
                        connection2 = ((Lb.n_2) this.connection).f;
                        foundPooledConnection = true;
                        selectedRoute = null;
                    } else {
                        selectedRoute = (Hb.B_2) this.retryRoute;
                        if (selectedRoute != null) {
                            this.retryRoute = null;
                            foundPooledConnection = false;
                        } else if (!d()) {
                            foundPooledConnection = false;
                            selectedRoute = null;
                        } else {
                            Lb.f_2 connection3 = ((Lb.n_2) this.connection).f;
                            if (connection3 == null) {
                                Intrinsics.l();
                                throw null;
                            }
                            selectedRoute = connection3.q;
                            foundPooledConnection = false;
                        }
                    }
                } else {
                    foundPooledConnection = false;
                    selectedRoute = null;
                }
            }
            if (socket != null) {
                Ib.b_2.d(socket);
            }
            if (foundPooledConnection && connection2 == null) {
                Intrinsics.l();
                throw null;
            }
            // A held or pooled connection is returned at once, with no connect step.
            if (connection2 != null) {
                return connection2;
            }
            boolean newRouteSelection;
            // A new selection is built only when no route was preset and the current selection is
            // missing or used up.
            if (selectedRoute == null) {
                Lb.j_2 routeSelection = (Lb.j_2) this.routeSelection;
                if (routeSelection == null || routeSelection.b >= routeSelection.a.size()) {
                    Lb.k_2 routeSelector = (Lb.k_2) this.connectionRetryEnabled;
                    // The selector is fully drained when its cursor b has passed the last proxy
                    // and no postponed routes remain in a. In that case no route can be offered.
                    if (routeSelector.b >= ((List) routeSelector.c).size() && ((ArrayList) routeSelector.a).isEmpty()) {
                        throw new NoSuchElementException();
                    }
                    ArrayList arrayList = new ArrayList();
                    // Proxies are taken one at a time until one of them yields at least one route
                    // not seen before. Each proxy's socket addresses replace the selector's list
                    // d.
                    while (routeSelector.b < ((List) routeSelector.c).size()) {
                        boolean hasNextProxy = routeSelector.b < ((List) routeSelector.c).size();
                        Hb.a_2 routeAddress = (Hb.a_2) routeSelector.e;
                        if (!hasNextProxy) {
                            throw new SocketException("No route to " + routeAddress.a.e + "; exhausted proxy configurations: " + ((List) routeSelector.c));
                        }
                        Proxy proxy = (Proxy) ((List) routeSelector.c).get(routeSelector.b++);
                        ArrayList arrayList2 = new ArrayList();
                        routeSelector.d = arrayList2;
                        String str;
                        int i4;
                        // For an HTTP proxy the proxy's own host and port are dialled. For DIRECT
                        // and SOCKS, the target URL's host e and port f are dialled instead.
                        if (proxy.type() != Proxy.Type.DIRECT && proxy.type() != Proxy.Type.SOCKS) {
                            SocketAddress address2 = proxy.address();
                            if (address2 instanceof InetSocketAddress) {
                                InetSocketAddress inetSocketAddress2 = (InetSocketAddress) address2;
                                Intrinsics.g(inetSocketAddress2, "$this$socketHost");
                                // If the proxy address is already resolved, its literal IP text is
                                // used. Otherwise its host name is resolved further down.
                                InetAddress address3 = inetSocketAddress2.getAddress();
                                if (address3 != null) {
                                    String hostAddress = address3.getHostAddress();
                                    Intrinsics.b(hostAddress, "address.hostAddress");
                                    str = hostAddress;
                                } else {
                                    str = inetSocketAddress2.getHostName();
                                    Intrinsics.b(str, "hostName");
                                }
                                i4 = inetSocketAddress2.getPort();
                            } else {
                                throw new IllegalArgumentException(("Proxy.address() is not an InetSocketAddress: " + String.valueOf(address2.getClass())).toString());
                            }
                        } else {
                            Hb.p_2 url = routeAddress.a;
                            str = url.e;
                            i4 = url.f;
                        }
                        // The port must lie within 1 to 65535. For example, port 0 or port 70000
                        // fails here with a SocketException.
                        if (1 > i4 || 65535 < i4) {
                            throw new SocketException("No route to " + str + ':' + i4 + "; port is out of range");
                        }
                        // SOCKS targets are kept unresolved, so the proxy does the name
                        // resolution.
                        if (proxy.type() == Proxy.Type.SOCKS) {
                            arrayList2.add(InetSocketAddress.createUnresolved(str, i4));
                        } else {
                            Intrinsics.g(str, "domainName");
                            routeAddress.d.getClass();
                            List resolved;
                            try {
                                // If InetAddress.getAllByName throws a NullPointerException, it is
                                // rethrown as an UnknownHostException with the original as its
                                // cause. An empty address list also fails, just below.
                                InetAddress[] allByName = InetAddress.getAllByName(str);
                                Intrinsics.b(allByName, "InetAddress.getAllByName(hostname)");
                                resolved = I9.i_2.h0(allByName);
                            } catch (NullPointerException e) {
                                Throwable unknownHostException2 = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(str));
                                unknownHostException2.initCause(e);
                                throw unknownHostException2;
                            }
                            if (resolved.isEmpty()) {
                                throw new UnknownHostException(routeAddress.d + " returned no addresses for " + str);
                            }
                            for (InetAddress inetAddress : (List<InetAddress>) resolved) {
                                arrayList2.add(new InetSocketAddress(inetAddress, i4));
                            }
                        }
                        // Each socket address becomes a route for this proxy. The route is checked
                        // against the shared set in routeSelector.f while holding that set's lock.
                        for (Iterator iterator = ((List) routeSelector.d).iterator(); iterator.hasNext();) {
                            InetSocketAddress inetSocketAddress = (InetSocketAddress) iterator.next();
                            Hb.a_2 address6 = (Hb.a_2) routeSelector.e;
                            Hb.B_2 route2 = new Hb.B_2(address6, proxy, inetSocketAddress);
                            PlatformViewContext platformViewContext2 = (PlatformViewContext) routeSelector.f;
                            boolean z2;
                            synchronized (platformViewContext2) {
                                z2 = ((LinkedHashSet) platformViewContext2.target).contains(route2);
                            }
                            if (z2) {
                                // Routes that failed before are tried last.
                                ((ArrayList) routeSelector.a).add(route2);
                                continue;
                            }
                            arrayList.add(route2);
                        }
                        // Stops at the first proxy that produced a usable route, leaving later
                        // proxies for later selections.
                        if (!arrayList.isEmpty()) {
                            break;
                        }
                    }
                    // Only when every route found had failed before are the postponed routes in a
                    // drawn on. a is then cleared, so those routes are retried instead of the
                    // selection coming back empty.
                    if (arrayList.isEmpty()) {
                        I9.s_2.Z((ArrayList) routeSelector.a, arrayList);
                        ((ArrayList) routeSelector.a).clear();
                    }
                    // The new selection starts its cursor b at its first route. newRouteSelection
                    // makes the second locked section ask the pool again.
                    this.routeSelection = new Lb.j_2(arrayList);
                    newRouteSelection = true;
                } else {
                    newRouteSelection = false;
                }
            } else {
                newRouteSelection = false;
            }
            ArrayList routes;
            // Second locked section: cancellation is checked again because the proxy and DNS work
            // above ran without the lock.
            synchronized ((Lb.h_2) this.connectionPool) {
                Lb.n_2 transmitter = (Lb.n_2) this.connection;
                boolean canceled;
                synchronized (transmitter.a) {
                    canceled = transmitter.j;
                }
                if (canceled) {
                    throw new IOException("Canceled");
                }
                if (newRouteSelection) {
                    Lb.j_2 routeSelection = (Lb.j_2) this.routeSelection;
                    if (routeSelection == null) {
                        Intrinsics.l();
                        throw null;
                    }
                    routes = routeSelection.a;
                    // With a fresh route list, the pool is asked again, and this time the routes
                    // are passed along.
                    if (((Lb.h_2) this.connectionPool).h((Hb.a_2) this.address, (Lb.n_2) this.connection, routes, false)) {
                        connection2 = ((Lb.n_2) this.connection).f;
                        foundPooledConnection = true;
                    }
                } else {
                    routes = null;
                }
                // If nothing pooled was found, the preset route is used, or else the next route of
                // the selection, which advances cursor b and throws NoSuchElementException when
                // the selection is used up. A new connection object is built for that route and
                // published in connecting.
                if (!foundPooledConnection) {
                    if (selectedRoute == null) {
                        Lb.j_2 routeSelection = (Lb.j_2) this.routeSelection;
                        if (routeSelection == null) {
                            Intrinsics.l();
                            throw null;
                        }
                        if (routeSelection.b >= routeSelection.a.size()) {
                            throw new NoSuchElementException();
                        }
                        selectedRoute = (Hb.B_2) routeSelection.a.get(routeSelection.b++);
                    }
                    Lb.h_2 connectionPool2 = (Lb.h_2) this.connectionPool;
                    if (selectedRoute == null) {
                        Intrinsics.l();
                        throw null;
                    }
                    connection2 = new Lb.f_2(connectionPool2, selectedRoute);
                    this.connecting = connection2;
                }
            }
            // A connection the pool supplied from the route list is returned without connecting.
            if (foundPooledConnection) {
                if (connection2 == null) {
                    Intrinsics.l();
                    throw null;
                }
                return connection2;
            }
            if (connection2 == null) {
                Intrinsics.l();
                throw null;
            }
            // The listener in call is passed to every connect step below.
            Hb.w_2 eventListener3 = (Hb.w_2) this.call;
            // A connection object is connected only once. If e is already set, an
            // IllegalStateException is thrown.
            if (connection2.e != null) {
                throw new IllegalStateException("already connected");
            }
            // The spec selector is created once for the whole retry loop, so its flags c and b
            // carry over from one attempt to the next.
            List connectionSpecs = connection2.q.a.c;
            Lb.b_2 connectionSpecSelector2 = new Lb.b_2(connectionSpecs);
            Hb.a_2 routeAddress = connection2.q.a;
            // A plain connection (the address has no f_3) needs the cleartext spec Hb.j_2.f in the
            // spec list, and its host must pass Pb.k_2.a.j, which is reported as a network
            // security policy refusal. A TLS address may not ask for H2_PRIOR_KNOWLEDGE. Each of
            // these failures is wrapped in Lb.i_2.
            if (routeAddress.f_3 == null) {
                if (!connectionSpecs.contains(Hb.j_2.f)) {
                    throw new Lb.i_2(new UnknownServiceException("CLEARTEXT communication not enabled for client"));
                }
                String host = connection2.q.a.a.e;
                if (!Pb.k_2.a.j(host)) {
                    throw new Lb.i_2(new UnknownServiceException(MessageFormats.concat("CLEARTEXT communication to ", host, " not permitted by network security policy")));
                }
            } else if (routeAddress.b.contains(Hb.u_2.H2_PRIOR_KNOWLEDGE)) {
                throw new Lb.i_2(new UnknownServiceException("H2_PRIOR_KNOWLEDGE cannot be used with HTTPS"));
            }
            // Collects the failures for this route. The first failure becomes the exception that
            // is thrown; later ones are added to C as suppressed and stored in B.
            Lb.i_2 routeException = null;
            // Every pass connects the same route and the same connection object. Only a TLS
            // failure that may be retried loops again.
            while (true) {
                Hb.B_2 route = connection2.q;
                // A TLS address reached through an HTTP proxy takes the tunnel path through d().
                // Every other route uses c() and then e() with the spec selector.
                boolean tunnel = route.a.f_3 != null && route.b.type() == Proxy.Type.HTTP;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (tunnel) {
                        connection2.d(i, i2, i3, eventListener3);
                        // On the tunnel path, e() runs only if d() left a raw socket in b. If b is
                        // null, that is caught after the try block as a failed tunnel.
                        if (connection2.b != null) {
                            connection2.e(connectionSpecSelector2, eventListener3);
                            Intrinsics.g(connection2.q.c, "inetSocketAddress");
                        }
                    } else {
                        connection2.c(i, i2, eventListener3);
                        connection2.e(connectionSpecSelector2, eventListener3);
                        Intrinsics.g(connection2.q.c, "inetSocketAddress");
                    }
                } catch (IOException e) {
                    Socket socket3 = connection2.c;
                    if (socket3 != null) {
                        Ib.b_2.d(socket3);
                    }
                    Socket rawSocket = connection2.b;
                    if (rawSocket != null) {
                        Ib.b_2.d(rawSocket);
                    }
                    connection2.c = null;
                    connection2.b = null;
                    connection2.g = null;
                    connection2.h = null;
                    connection2.d = null;
                    connection2.e = null;
                    connection2.f_3 = null;
                    connection2.m_2 = 1;
                    Intrinsics.g(connection2.q.c, "inetSocketAddress");
                    if (routeException == null) {
                        routeException = new Lb.i_2(e);
                    } else {
                        routeException.C.addSuppressed(e);
                        routeException.B = e;
                    }
                    // Retrying needs z. For example, an SSLHandshakeException caused by a
                    // CertificateException is thrown at once, even with z set. A bare SSLException
                    // is retried, but only if the selector's b flag is also set.
                    if (z) {
                        connectionSpecSelector2.c = true;
                        // Only TLS failures that a fallback connection spec may fix are retried.
                        if (connectionSpecSelector2.b && !(e instanceof ProtocolException) && !(e instanceof InterruptedIOException)
                                && (!(e instanceof SSLHandshakeException) || !(e.getCause() instanceof CertificateException))
                                && !(e instanceof SSLPeerUnverifiedException) && e instanceof SSLException) {
                            continue;
                        }
                    }
                    throw routeException;
                }
                // Once connected, a tunnel that ended with no raw socket b is treated as used up.
                // Otherwise the route is removed from the failed-route set F held by the pool.
                Hb.B_2 connectedRoute = connection2.q;
                if (connectedRoute.a.f_3 != null && connectedRoute.b.type() == Proxy.Type.HTTP && connection2.b == null) {
                    ProtocolException protocolException = new ProtocolException("Too many tunnel connections attempted: 21");
                    throw new Lb.i_2(protocolException);
                }
                ((PlatformViewContext) ((Lb.h_2) this.connectionPool).F).removeRoute(connection2.q);
                Socket socket2;
                // Third locked section: connecting is cleared and the pool is asked once more,
                // with last argument true. If that succeeds, the new connection gets flag i, its
                // socket is released after the lock, the transmitter's f is returned instead, and
                // the route is kept in retryRoute.
                synchronized ((Lb.h_2) this.connectionPool) {
                    this.connecting = null;
                    if (((Lb.h_2) this.connectionPool).h((Hb.a_2) this.address, (Lb.n_2) this.connection, routes, true)) {
                        connection2.i = true;
                        socket2 = connection2.c;
                        if (socket2 == null) {
                            Intrinsics.l();
                            throw null;
                        }
                        connection2 = ((Lb.n_2) this.connection).f;
                        this.retryRoute = selectedRoute;
                    } else {
                        // Otherwise the new connection joins the pool's deque E, C is called with
                        // D and 0L, and the connection is passed to the transmitter's a().
                        Lb.h_2 connectionPool4 = (Lb.h_2) this.connectionPool;
                        connectionPool4.getClass();
                        ((ArrayDeque) connectionPool4.E).add(connection2);
                        ((Kb.b_2) connectionPool4.C).c((Lb.g_2) connectionPool4.D, 0L);
                        ((Lb.n_2) this.connection).a(connection2);
                        socket2 = null;
                    }
                }
                if (socket2 != null) {
                    Ib.b_2.d(socket2);
                }
                if (connection2 == null) {
                    Intrinsics.l();
                    throw null;
                }
                return connection2;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked IOExceptions included, leaves a() unchanged through
            // sneakyThrow, which is why a() declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loops over a() until it gets a usable connection. A connection that fails the health check
     * gets g() called on it, and a() is asked again. z2 turns on the read probe for connections
     * without f_3.
     */
    public final Lb.f_2 b(int i, int i2, int i3, boolean z, boolean z2) {
        while (true) {
            Lb.f_2 a = a(i, i2, i3, z);
            synchronized ((Lb.h_2) this.connectionPool) {
                // A connection whose k is zero, read under the pool lock, is returned with no
                // health check.
                if (a.k == 0) {
                    return a;
                }
            }
            Socket socket = a.c;
            if (socket != null) {
                Ub.o_2 source = a.g;
                if (source != null) {
                    boolean z3 = false;
                    // A socket that is closed, or shut down for input or output, fails the check
                    // straight away.
                    if (!socket.isClosed() && !socket.isInputShutdown() && !socket.isOutputShutdown()) {
                        Ob.o_2 http2Connection = a.f_3;
                        // With f_3 set, the connection passes only while G is false and either O
                        // is at least N or the current nanoTime is still before P. For example,
                        // with G false, O at 3 and N at 5, it passes only while nanoTime is below
                        // P.
                        if (http2Connection != null) {
                            long nanoTime = System.nanoTime();
                            synchronized (http2Connection) {
                                if (!http2Connection.G) {
                                    if (http2Connection.O >= http2Connection.N || nanoTime < http2Connection.P) {
                                        z3 = true;
                                    }
                                }
                            }
                        } else if (z2) {
                            try {
                                if (false) {
                                    throw (SocketTimeoutException) null;
                                }
                                int soTimeout = socket.getSoTimeout();
                                boolean exhausted;
                                try {
                                    socket.setSoTimeout(1);
                                    exhausted = source.a();
                                } finally {
                                    socket.setSoTimeout(soTimeout);
                                }
                                z3 = !exhausted;
                            } catch (SocketTimeoutException unused) {
                                z3 = true;
                            } catch (IOException unused2) {
                            }
                        } else {
                            z3 = true;
                        }
                    }
                    if (!z3) {
                        a.g();
                    } else {
                        return a;
                    }
                } else {
                    Intrinsics.l();
                    throw null;
                }
            } else {
                Intrinsics.l();
                throw null;
            }
        }
    }

    /**
     * Reports whether a later a() call could still find a route. It is true when retryRoute is
     * already set, when d() accepts the held connection (whose route is then saved in retryRoute),
     * or when the selection or the selector still has routes left.
     */
    public final boolean c() {
        synchronized ((Lb.h_2) this.connectionPool) {
            Hb.B_2 route = (Hb.B_2) this.retryRoute;
            boolean z = true;
            if (route == null) {
                if (d()) {
                    Lb.f_2 connection2 = ((Lb.n_2) this.connection).f;
                    if (connection2 == null) {
                        Intrinsics.l();
                        throw null;
                    }
                    this.retryRoute = connection2.q;
                    return true;
                }
                Lb.j_2 routeSelection2 = (Lb.j_2) this.routeSelection;
                // Only when the current selection is missing or used up does the selector decide.
                // z turns false only once its proxies and its postponed routes are both gone.
                if (routeSelection2 == null || routeSelection2.b >= routeSelection2.a.size()) {
                    Lb.k_2 routeSelector = (Lb.k_2) this.connectionRetryEnabled;
                    if (routeSelector.b >= ((List) routeSelector.c).size() && ((ArrayList) routeSelector.a).isEmpty()) {
                        z = false;
                    }
                }
                return z;
            }
        }
        return true;
    }

    /**
     * True only when a connection is held, its j is zero, and Ib.b_2.a accepts the URL of that
     * connection's route together with this address's URL.
     */
    public final boolean d() {
        Lb.f_2 connection2 = ((Lb.n_2) this.connection).f;
        if (connection2 == null) {
            return false;
        }
        if (connection2.j != 0) {
            return false;
        }
        if (!Ib.b_2.a(connection2.q.a.a, ((Hb.a_2) this.address).a)) {
            return false;
        }
        return true;
    }

    /**
     * Raises nextRoute under the pool lock. The next a() call clears it again.
     */
    public final void e() {
        synchronized ((Lb.h_2) this.connectionPool) {
            this.nextRoute = true;
        }
    }

    /**
     * The route selector is built from the address, the pool's F and the listener. Because F is
     * shared this way, the routes removed after a connect affect which routes later selections
     * postpone.
     */
    public RouteFinder(Lb.n_2 transmitter, Lb.h_2 connectionPool, Hb.a_2 address, Hb.w_2 eventListener) {
        Intrinsics.g(transmitter, "transmitter");
        Intrinsics.g(connectionPool, "connectionPool");
        this.connection = transmitter;
        this.connectionPool = connectionPool;
        this.address = address;
        this.call = eventListener;
        this.connectionRetryEnabled = new Lb.k_2(address, (PlatformViewContext) connectionPool.F, eventListener);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
