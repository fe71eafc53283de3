/*
 * Resolves a CapabilityType to an installed service through the package manager and binds it,
 * handing back the raw binder for a Stub.asInterface call. find chooses the service, bind(Context,
 * IProvider) connects to it by action and package, and bind(Context, CapabilityType) chains the
 * two.
 */
package com.newland.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.IProvider;

import java.util.List;

/**
 * How an app finds a terminal service by its CapabilityType and binds it.
 */
public final class Capabilities {

    /**
     * The first installed service that answers the type's action, or null.
     */
    public static CapabilityProvider find(Context context, CapabilityType type) {
        // The string from type() is used as the intent action, and flags of 0 ask for no extra
        // resolution options.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(type.type()), 0);
        if (services.isEmpty()) {
            return null;
        }
        // When several services answer, the first entry in the list that queryIntentServices
        // returns wins.
        ResolveInfo service = services.get(0);
        return new CapabilityProvider(type, type.name(), service.serviceInfo.packageName, service.serviceInfo.name);
    }

    /**
     * Binds the provider's service and gives its binder. Robolectric delivers onServiceConnected
     * on the main looper, which is run here; on a terminal it comes by itself.
     */
    public static IBinder bind(Context context, IProvider provider) {
        // A one-element array lets the anonymous ServiceConnection write the binder back, because
        // captured locals must be effectively final.
        IBinder[] bound = new IBinder[1];
        Intent intent = new Intent(provider.getAction()).setPackage(provider.getPackageName());
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound[0] = null;
            }
        }, Context.BIND_AUTO_CREATE);
        // Until the main looper runs, onServiceConnected has not fired and bound[0] would still be
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    public static IBinder bind(Context context, CapabilityType type) {
        // Chains the lookup and the binding; see find for how the service is chosen.
        return bind(context, find(context, type));
    }

    private Capabilities() {
    }
}
