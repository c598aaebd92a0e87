package link.zamin.balonet.launch;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * bindService as the system does it for the app's own services (declared in its manifest): the
 * service is created once and its onBind answers each binding. Robolectric otherwise connects every
 * binding to a null binder, on which Firebase Sessions' lifecycle client fails at the app's start.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class OwnServiceBinding extends ShadowContextImpl {

  private static final Map<String, Service> running = new HashMap<>();

  private static final java.util.Set<ServiceConnection> bound =
      java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

  @Implementation
  @Override
  protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
    ComponentName name = intent.getComponent();
    Class<? extends Service> type;
    try {
      String app = RuntimeEnvironment.getApplication().getPackageName();
      if (name == null || !name.getPackageName().equals(app)) {
        return super.bindService(intent, connection, flags);
      }
      RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(name, 0);
      type = Class.forName(name.getClassName()).asSubclass(Service.class);
    } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
      return super.bindService(intent, connection, flags);
    }
    bound.add(connection);
    // the system creates the service and answers the binding on the app's main thread
    new Handler(Looper.getMainLooper()).post(() -> {
      Service service = running.get(name.getClassName());
      if (service == null) {
        service = Robolectric.buildService(type, intent).create().get();
        running.put(name.getClassName(), service);
      }
      connection.onServiceConnected(name, service.onBind(intent));
    });
    return true;
  }

  /** A start the app asked of its own running service (startService), handed to it as the system does. */
  public static Service start(Intent intent) {
    Service service = running.get(intent.getComponent().getClassName());
    service.onStartCommand(intent, 0, 1);
    return service;
  }

  /** The system tells a connection of nothing when the app itself unbinds it. */
  @Implementation
  @Override
  protected void unbindService(ServiceConnection connection) {
    if (!bound.remove(connection)) {
      super.unbindService(connection);
    }
  }
}
