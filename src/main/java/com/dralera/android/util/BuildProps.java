/*
 * Each getInstance call reads the system build.prop file from the root directory into a fresh
 * Properties table, which then answers lookups.
 */
package com.dralera.android.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class BuildProps {
   private final Properties properties = new Properties();

   private BuildProps() throws IOException {
      FileInputStream stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
      this.properties.load(stream);
      stream.close();
   }

   public static BuildProps getInstance() throws IOException {
      return new BuildProps();
   }

   public final String getProperty(String key) {
      // Keys absent from the file return null.
      return this.properties.getProperty(key, (String)null);
   }
}
