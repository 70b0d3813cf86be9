/*
 * Replaces Play services' location entry point under Robolectric, so a fused location client
 * becomes a dynamic proxy over the context's LocationManager. A test seeds that manager, for
 * example with a simulated GPS fix, and code asking the fused client for its last location gets
 * that fix back as an already completed Task.
 */
package today;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Google Play services' location service does not run under Robolectric: the fused client answers
 * from the device's LocationManager (Robolectric's, which the test gives a location).
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // Each call to getLastLocation reads this manager at that moment, so a location simulated
        // after the client is created is still returned.
        LocationManager lm = context.getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        // Only the GPS provider is read. With no fix simulated, the Task completes
                        // with a null result.
                        case "getLastLocation": return Tasks.forResult(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        // A proxy also routes Object's methods through this handler, so
                        // identity-based answers are given here.
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "fused client on LocationManager";
                        // Every other method completes at once with a null result.
                        default: return Tasks.forResult(null);
                    }
                });
    }
}
