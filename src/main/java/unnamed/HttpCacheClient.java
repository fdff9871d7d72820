/*
 * Client for the ads HTTP assets cache service, built on the shared service client base class. The
 * constructor wraps the context and passes the constant 166 with no extra settings. The overrides
 * name the service interface and the start action, and turn the bound IBinder into a proxy that
 * getHttpCacheService hands out.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.zzc;

public final class HttpCacheClient
        extends zzc {
    public HttpCacheClient(Context context, Looper looper, ServiceClient.ConnectionCallbacks connectionCallbacks, ServiceClient.ConnectionFailedListener failedListener) {
        super(AdsContextWrapper.wrap(context), looper, 166, connectionCallbacks, failedListener, null);
    }

    @Override
    public final String k() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    @Override
    public final String l() {
        return "com.google.android.gms.ads.service.HTTP";
    }

    @Override
    public final IInterface e(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        // A local object that already is the proxy type is reused; any other binder, remote or
        // local, gets a new proxy wrapped around it.
        return iInterface instanceof HttpAssetsCacheServiceProxy ? (HttpAssetsCacheServiceProxy)iInterface : new HttpAssetsCacheServiceProxy(iBinder);
    }

    public final HttpAssetsCacheServiceProxy getHttpCacheService()
            throws DeadObjectException {
        // Casts the base class's connected service to the proxy type, so it is only usable once
        // the connection is up.
        return (HttpAssetsCacheServiceProxy) super.getService();
    }
}
