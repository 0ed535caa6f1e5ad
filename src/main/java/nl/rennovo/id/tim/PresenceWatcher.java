package nl.rennovo.id.tim;

import com.valhalla.jbother.BuddyList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * The plug-in's start, called by the host client: init opens the Presence Watcher window and
 * makes it follow the client's presence each second; unload saves its geometry and closes it.
 */
public class PresenceWatcher {

  ControlPanel panel = null;
  Timer        timer = null;

  public void init() {
    panel = new ControlPanel(this);
    panel.setVisible(true);
    timer = new Timer(1000, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        panel.currentPresenceMode(BuddyList.getInstance().getCurrentPresenceMode());
      }
    });
    timer.setInitialDelay(0);
    timer.start();
  }

  public void unload() {
    timer.stop();
    panel.saveSettings();
    panel.dispose();
  }
}
