/*
 * Decides whether the device has a smart bar, first by calling a hasSmartBar method on Build by
 * reflection and otherwise by device name.
 */
package com.dralera.android.util;

import android.os.Build;

import java.lang.reflect.Method;

public final class DeviceUtils {
   public static boolean hasSmartBar() {
      boolean defaultValue = false;

      boolean hasSmartBar;
      try {
         Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
         // The method is invoked statically with a null target; any failure, including a missing
         // method, drops to the name checks.
         hasSmartBar = ((Boolean)method.invoke((Object)null, new Object[0])).booleanValue();
         return hasSmartBar;
      } catch (Exception e) {
         // Fall back to known device models
      }

      String device = Build.DEVICE;
      // Only the names "mx2" and "mx3" give true; every other name, including "mx" and "m9", gives
      // false.
      if(device.equals("mx2")) {
         return true;
      } else {
         String deviceForMx3 = Build.DEVICE;
         if(deviceForMx3.equals("mx3")) {
            return true;
         } else {
            String deviceForMx = Build.DEVICE;
            if(!deviceForMx.equals("mx")) {
               String deviceForM9 = Build.DEVICE;
               if(!deviceForM9.equals("m9")) {
                  return defaultValue;
               }
            }

            return false;
         }
      }
   }
}
