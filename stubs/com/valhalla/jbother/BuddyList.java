package com.valhalla.jbother;

import org.jivesoftware.smack.packet.Presence;

/**
 * Stand-in for the host client's buddy list, not the client itself: it keeps the current presence
 * mode (null while offline) and prints one line for each thing the client is asked to do.
 */
public class BuddyList {

  private static BuddyList instance = new BuddyList();

  private Presence.Mode currentMode = null;

  public static BuddyList getInstance() {
    return instance;
  }

  public synchronized Presence.Mode getCurrentPresenceMode() {
    return currentMode;
  }

  public synchronized void setStatus(Presence.Mode mode, String status, boolean flag) {
    currentMode = mode;
    System.out.println("BuddyList.setStatus(" + mode + ", " + status + ", " + flag + ")");
  }

  public synchronized void signOff() {
    currentMode = null;
    System.out.println("BuddyList.signOff()");
  }
}
