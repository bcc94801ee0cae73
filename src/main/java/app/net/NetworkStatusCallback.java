/*
 * One network callback class whose behaviour is picked by type, with target cast to a different
 * class for each type. Type 0 pushes TRUE or FALSE into its target on gain or loss. Type 1 turns
 * capabilities into a list and posts an update through the monitor, and on loss posts a
 * TaskRunnable after a delay. Type 2 posts an F0_2 carrying true or false, and type 3 recomputes a
 * value for its target.
 */
package app.net;

import O4.F0_2;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import app.tasks.TaskRunnable;
import java.util.ArrayList;
import qb.u_2;
import qb.v_2;

public final class NetworkStatusCallback extends ConnectivityManager.NetworkCallback {
    public final int type;
    public final Object target;

    public NetworkStatusCallback(Object obj, int i) {
        super();
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onAvailable(Network network) {
        // Any type other than 0, 1 and 2 falls through to the platform default.
        switch (this.type) {
            case 0:
                ((u_2) (v_2) this.target).p(Boolean.TRUE);
                return;
            case 1: {
                T8.a_2 monitor = (T8.a_2) this.target;
                // onAvailable receives only the network, unlike onCapabilitiesChanged below, so
                // the capabilities are read from the ConnectivityManager here.
                ArrayList list = P5.c_2.P(((ConnectivityManager) monitor.B.C).getNetworkCapabilities(network));
                A2.t_2 update = new A2.t_2(22, monitor, list);
                monitor.D.post(update);
                return;
            }
            case 2: {
                F0_2 f0 = new F0_2(this, true, 1);
                g3.l.f().post(f0);
                return;
            }
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        Object obj = this.target;
        switch (this.type) {
            case 1: {
                T8.a_2 monitor = (T8.a_2) obj;
                ArrayList list = P5.c_2.P(capabilities);
                A2.t_2 update = new A2.t_2(22, monitor, list);
                monitor.D.post(update);
                return;
            }
            case 3: {
                q2.o_2.a();
                int tag = x2.h_2.a;
                capabilities.toString();
                x2.g_2 ws = (x2.g_2) obj;
                ws.b(x2.h_2.a(ws.f));
                return;
            }
            default:
                super.onCapabilitiesChanged(network, capabilities);
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((u_2) (v_2) obj).p(Boolean.FALSE);
                return;
            case 1: {
                T8.a_2 monitor = (T8.a_2) obj;
                TaskRunnable retry = new TaskRunnable(monitor, 14);
                // Loss is not acted on immediately: the TaskRunnable is scheduled with a delay of
                // 500, while gains and capability changes are posted at once.
                monitor.D.postDelayed(retry, 500L);
                return;
            }
            case 2: {
                F0_2 f0 = new F0_2(this, false, 1);
                g3.l.f().post(f0);
                return;
            }
            // Handles type 3 and any type other than 0 to 2 the same way that type 3 is handled in
            // onCapabilitiesChanged.
            default: {
                q2.o_2.a();
                int tag = x2.h_2.a;
                x2.g_2 ws = (x2.g_2) obj;
                ws.b(x2.h_2.a(ws.f));
                return;
            }
        }
    }
}
