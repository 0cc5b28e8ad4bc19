/*
 * Gives the base service client the details it needs to reach the AppSet service: the start
 * action, the interface descriptor, a minimum version and a feature list. createServiceInterface
 * turns the binder the base class receives into an IInterface. It reuses an in-process
 * AppSetServiceProxy when queryLocalInterface returns one, and otherwise wraps the binder in a new
 * proxy.
 */
package app.appset;

import api.ConnectedListener;
import api.ConnectionFailedListener;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.BaseServiceClient;

import com.google.android.gms.appset.zze;

import common.ApiFeature;

import settings.BrushState;

/**
 * A client for the AppSet service.
 */
public final class AppSetClient extends BaseServiceClient {

    public AppSetClient(Context context, Looper looper, int clientVersion, BrushState clientSettings,
            ConnectedListener connectedListener, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientVersion, clientSettings, connectedListener,
                connectionFailedListener);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy that wraps nothing.
        if (iBinder == null) {
            return null;
        }

        // Looks up the same descriptor string that getServiceDescriptor returns.
        IInterface localInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.appset.internal.IAppSetService");

        AppSetServiceProxy proxy;

        // If the binder for this service exists in the same process, use the binder directly.
        // Otherwise, create a proxy for the IPC.
        if (localInterface instanceof AppSetServiceProxy) {
            proxy = (AppSetServiceProxy) localInterface;
        } else {
            proxy = new AppSetServiceProxy(iBinder);
        }

        return proxy;
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return zze.zzb;
    }

    /**
     * Reports the feature as enabled every time, with no check.
     */
    @Override
    public final boolean isFeatureEnabled() {
        return true;
    }
}
