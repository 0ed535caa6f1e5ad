package com.valhalla.jbother;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import nl.rennovo.id.tim.PresenceWatcher;

/**
 * Stand-in for the host client that loads this plug-in, not the client itself: it holds the
 * labels that the plug-in reads, and its main does the host's part: loads the plug-in, waits for
 * Enter, unloads it.
 */
public class JBother {

  public static ResourceBundle resources = new ListResourceBundle() {
    protected Object[][] getContents() {
      return new Object[][] {
        {"offline", "Offline"}, {"available", "Available"}, {"away", "Away"}, {"chat", "Chat"},
        {"dnd", "DND"}, {"xa", "XA"}, {"invisible", "Invisible"}};
    }
  };

  public static void main(String[] args) throws Exception {
    PresenceWatcher watcher = new PresenceWatcher();
    watcher.init();
    System.out.println("Presence Watcher loaded: press Enter to unload it.");
    new BufferedReader(new InputStreamReader(System.in)).readLine();
    watcher.unload();
  }
}
