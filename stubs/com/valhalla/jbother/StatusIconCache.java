package com.valhalla.jbother;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.jivesoftware.smack.packet.Presence;

/**
 * Stand-in for the host client's status icons, not the client itself: every mode, and null for
 * offline, gets a blank 16x16 placeholder icon.
 */
public class StatusIconCache {

  public static ImageIcon getStatusIcon(Presence.Mode mode) {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
