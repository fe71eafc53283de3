/*
 * Stand-in for the terminal's package manager and service binding: makes a service of another
 * app visible to a Robolectric application (queryIntentServices finds it, getPackageInfo knows
 * its package) and makes bindService with its action and package deliver it through a
 * RemoteBinder.
 */
package com.newland.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import org.robolectric.shadows.ShadowPackageManager;

public final class ServiceInstaller {

    public static void register(Application application, String packageName, String action, String className,
                                IBinder service) {
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        try {
            application.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            packages.installPackage(info);
        }
        ComponentName component = new ComponentName(packageName, className);
        packages.addServiceIfNotPresent(component);
        packages.addIntentFilterForService(component, new IntentFilter(action));
        Intent intent = new Intent(action).setPackage(packageName);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component,
                new RemoteBinder(service));
        // as on Android, unbindService does not call onServiceDisconnected
        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    private ServiceInstaller() {
    }
}
