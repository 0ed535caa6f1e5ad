/*
 * A small window of seven toggle buttons, one per presence mode plus offline, that both shows and
 * changes the user's presence. Each button click reaches its *_actionPerformed method through its
 * own adapter class. That method marks the button through deSelectAll and asks BuddyList to change
 * status or sign off. Outside code can call currentPresenceMode to bring the buttons in line with
 * a mode set elsewhere. Window position and size are read from Settings when the window is built
 * and written back by saveSettings.
 */
package nl.rennovo.id.tim;

import com.valhalla.jbother.BuddyList;
import com.valhalla.jbother.JBother;
import com.valhalla.jbother.StatusIconCache;
import com.valhalla.settings.Settings;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

import org.jivesoftware.smack.packet.Presence;

public class ControlPanel extends JFrame {

  private ResourceBundle resources = JBother.resources;

  FlowLayout flowLayout1      = new FlowLayout();

  JToggleButton     available = new JToggleButton();
  JToggleButton     away      = new JToggleButton();
  JToggleButton     offline   = new JToggleButton();
  JToggleButton     chat      = new JToggleButton();
  JToggleButton     dnd       = new JToggleButton();
  JToggleButton     xa        = new JToggleButton();
  JToggleButton     invisible = new JToggleButton();

  PresenceWatcher   pw        = null;
  /**
   * jbInit builds the buttons first so pack can size the window around them; the stored location
   * and size are applied afterwards and override the packed values. If jbInit throws, the trace is
   * printed and the window is still packed and placed with whatever was added.
   */
  public ControlPanel(PresenceWatcher pw) {
    this.pw = pw;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    this.pack();
    setPreferredLocation();
    setPreferredDimension();
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(flowLayout1);
    offline.setText(resources.getString("offline"));
    offline.addActionListener(new ControlPanel_offline_actionAdapter(this));
    available.setText(resources.getString("available"));
    available.addActionListener(new ControlPanel_available_actionAdapter(this));
    away.setText(resources.getString("away"));
    away.addActionListener(new ControlPanel_away_actionAdapter(this));
    chat.setText(resources.getString("chat"));
    chat.addActionListener(new ControlPanel_chat_actionAdapter(this));
    dnd.setText(resources.getString("dnd"));
    dnd.addActionListener(new ControlPanel_dnd_actionAdapter(this));
    xa.setText(resources.getString("xa"));
    xa.addActionListener(new ControlPanel_xa_actionAdapter(this));
    invisible.setText(resources.getString("invisible"));
    invisible.addActionListener(new ControlPanel_invisible_actionAdapter(this));
    
    // A null mode gives the offline icon, which is also the first window icon. Offline starts
    // selected but still enabled, unlike after deSelectAll.
    offline.setIcon(StatusIconCache.getStatusIcon(null));
    offline.setSelected(true);
    available.setIcon(StatusIconCache.getStatusIcon(Presence.Mode.AVAILABLE));
    away.setIcon(StatusIconCache.getStatusIcon(Presence.Mode.AWAY));
    chat.setIcon(StatusIconCache.getStatusIcon(Presence.Mode.CHAT));
    dnd.setIcon(StatusIconCache.getStatusIcon(Presence.Mode.DO_NOT_DISTURB));
    xa.setIcon(StatusIconCache.getStatusIcon(Presence.Mode.EXTENDED_AWAY));
    invisible.setIcon(StatusIconCache.getStatusIcon(Presence.Mode.INVISIBLE));

    offline.setSelected(true);
    this.setIconImage(StatusIconCache.getStatusIcon(null).getImage());
    this.setTitle("Presence Watcher");
    this.getContentPane().add(offline);
    this.getContentPane().add(available);
    this.getContentPane().add(away);
    this.getContentPane().add(chat);
    this.getContentPane().add(dnd);
    this.getContentPane().add(xa);
    this.getContentPane().add(invisible);
  }

  /**
   * A missing key falls back to 100, and so does a negative coordinate: a stored x of "-20.0"
   * becomes 100. Values are parsed as doubles because saveSettings writes them with
   * Double.toString, then cut to int. A non-numeric value makes parseDouble throw out of the
   * constructor.
   */
  protected void setPreferredLocation() {

    String xString = Settings.getInstance().getProperty("presenceWatcherX");
    String yString = Settings.getInstance().getProperty("presenceWatcherY");

    if (yString == null)
      yString = "100";
    if (xString == null)
      xString = "100";

    double x = Double.parseDouble(xString);
    double y = Double.parseDouble(yString);

    if (x < 0)
      x = 100;
    if (y < 0)
      y = 100;

    setLocation((int) x, (int) y);
  }

  /**
   * A missing key becomes -1, so the size is applied only when both stored values are present and
   * not negative. For example, width "300.0" with no height returns early and keeps the packed
   * size.
   */
  protected void setPreferredDimension() {

    String widthString = Settings.getInstance().getProperty("presenceWatcherWidth");
    String heightString = Settings.getInstance().getProperty("presenceWatcherHeight");

    if (heightString == null)
      heightString = "-1";
    if (widthString == null)
      widthString = "-1";

    double width = Double.parseDouble(widthString);
    double height = Double.parseDouble(heightString);

    if (width < 0)
      return;

    if (height < 0)
      return;

    setSize((int) width, (int) height);
  }

  /**
   * Location and size are recorded only while visible, because getLocationOnScreen throws when the
   * frame is not showing. The settings are written out in either case.
   */
  public void saveSettings() {

    if (this.isVisible()) {
      Dimension d = getSize();
      Point locationOnScreen = this.getLocationOnScreen();

      // Screen coordinates are stored, matching what setPreferredLocation feeds to setLocation on
      // a top-level frame.
      Settings.getInstance().setProperty("presenceWatcherX", Double.toString(locationOnScreen.getX()));
      Settings.getInstance().setProperty("presenceWatcherY", Double.toString(locationOnScreen.getY()));

      Settings.getInstance().setProperty("presenceWatcherWidth", Double.toString(d.width));
      Settings.getInstance().setProperty("presenceWatcherHeight", Double.toString(d.height));
    }
    Settings.getInstance();
    Settings.writeSettings();
  }

  /**
   * Maps a mode to its button, so AWAY selects away. Any mode not listed, null included, selects
   * offline.
   */
  public void currentPresenceMode(Presence.Mode status) {

    if (status == Presence.Mode.AVAILABLE)
      deSelectAll(available);
    else if (status == Presence.Mode.AWAY)
      deSelectAll(away);
    else if (status == Presence.Mode.CHAT)
      deSelectAll(chat);
    else if (status == Presence.Mode.DO_NOT_DISTURB)
      deSelectAll(dnd);
    else if (status == Presence.Mode.EXTENDED_AWAY)
      deSelectAll(xa);
    else if (status == Presence.Mode.INVISIBLE)
      deSelectAll(invisible);
    else
      deSelectAll(offline);
  }

  /**
   * Leaves exactly one button selected and disabled and all others unselected and enabled. A
   * disabled current button cannot be clicked again to toggle it off.
   */
  public void deSelectAll(JToggleButton except) {

    if (except != offline) {
      offline.setSelected(false);
      offline.setEnabled(true);
    }
    if (except != available) {
      available.setSelected(false);
      available.setEnabled(true);
    }
    if (except != chat) {
      chat.setSelected(false);
      chat.setEnabled(true);
    }
    if (except != away) {
      away.setSelected(false);
      away.setEnabled(true);
    }
    if (except != xa) {
      xa.setSelected(false);
      xa.setEnabled(true);
    }
    if (except != dnd) {
      dnd.setSelected(false);
      dnd.setEnabled(true);
    }
    if (except != invisible) {
      invisible.setSelected(false);
      invisible.setEnabled(true);
    }
    except.setSelected(true);
    except.setEnabled(false);
    // The cast relies on every button having an ImageIcon, as set in jbInit. The window icon then
    // follows the current mode.
    setIconImage(((ImageIcon) except.getIcon()).getImage());
  }

  /**
   * Acts only when the click left the button selected. The current button is disabled, so in
   * practice the click comes from a button that was not selected.
   */
  public void offline_actionPerformed(ActionEvent e) {
    if (offline.isSelected()) {
      deSelectAll(offline);
      //If we are not offline, set us offline.
      if (BuddyList.getInstance().getCurrentPresenceMode() != null)
        BuddyList.getInstance().signOff();
    }
  }

  /**
   * The localized button label is sent as the status text. The same pattern follows for each
   * remaining mode.
   */
  public void available_actionPerformed(ActionEvent e) {
    if (available.isSelected()) {
      deSelectAll(available);
      BuddyList.getInstance().setStatus(Presence.Mode.AVAILABLE, resources.getString("available"), false);
    }
  }

  public void away_actionPerformed(ActionEvent e) {
    if (away.isSelected()) {
      deSelectAll(away);
      BuddyList.getInstance().setStatus(Presence.Mode.AWAY, resources.getString("away"), false);
    }
  }

  public void chat_actionPerformed(ActionEvent e) {
    if (chat.isSelected()) {
      deSelectAll(chat);
      BuddyList.getInstance().setStatus(Presence.Mode.CHAT, resources.getString("chat"), false);
    }
  }

  public void dnd_actionPerformed(ActionEvent e) {
    if (dnd.isSelected()) {
      deSelectAll(dnd);
      BuddyList.getInstance().setStatus(Presence.Mode.DO_NOT_DISTURB, resources.getString("dnd"), false);
    }
  }

  public void xa_actionPerformed(ActionEvent e) {
    if (xa.isSelected()) {
      deSelectAll(xa);
      BuddyList.getInstance().setStatus(Presence.Mode.EXTENDED_AWAY, resources.getString("xa"), false);
    }
  }

  public void invisible_actionPerformed(ActionEvent e) {
    if (invisible.isSelected()) {
      deSelectAll(invisible);
      BuddyList.getInstance().setStatus(Presence.Mode.INVISIBLE, resources.getString("invisible"), false);
    }
  }

}
