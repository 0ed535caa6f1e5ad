package com.valhalla.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the host client's settings, not the client itself: one set of properties, loaded
 * once from settings.properties in the user.home folder and stored there by writeSettings.
 */
public class Settings extends Properties {

  private static Settings instance = null;

  private static File file() {
    return new File(System.getProperty("user.home"), "settings.properties");
  }

  public static synchronized Settings getInstance() {
    if (instance == null) {
      instance = new Settings();
      try {
        FileInputStream in = new FileInputStream(file());
        try {
          instance.load(in);
        }
        finally {
          in.close();
        }
      }
      catch (FileNotFoundException ex) {
        // Nothing saved yet.
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    return instance;
  }

  public static void writeSettings() {
    try {
      FileOutputStream out = new FileOutputStream(file());
      try {
        getInstance().store(out, "Settings");
      }
      finally {
        out.close();
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
  }
}
