/*
 * Drives the plug-in through PresenceWatcher's init and unload on the Swing event thread, then
 * checks the window's buttons, placement, clicks and saved geometry against the shared BuddyList
 * and Settings singletons. Before each test, forgetState clears the settings, deletes the settings
 * file and signs off, and afterwards close stops the timer and disposes the panel. Every test
 * calls load first, because it fills watcher, panel and placed. When the presence changes outside
 * the panel, only the one-second timer moves the held button, so waitUntilHeld polls for it.
 */
package nl.rennovo.id.tim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valhalla.jbother.BuddyList;
import com.valhalla.jbother.JBother;
import com.valhalla.settings.Settings;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plug-in's jobs through PresenceWatcher, as the host client calls it, with the
 * stand-ins of stubs/ as the host. Swing needs a display and a window manager: see the README.
 */
public class PresenceWatcherTest {

  /**
   * Order matches the content pane's button order checked in the label test; index 0 is offline,
   * so the click test, whose buttons skip offline, reads labels at i + 1.
   */
  private static final String[] KEYS = {"offline", "available", "away", "chat", "dnd", "xa", "invisible"};

  /**
   * Same path that Settings loads and writes, so stored() reads back exactly what writeSettings
   * produced.
   */
  private File            file    = new File(System.getProperty("user.home"), "settings.properties");
  /**
   * getInstance loads the file only once, so deleting the file alone would not reset values
   * already in memory; forgetState also clears this object.
   */
  private Settings        saved   = Settings.getInstance();
  private PresenceWatcher watcher = null;
  private ControlPanel    panel   = null;
  private Rectangle       placed  = null;

  @Before
  public void forgetState() {
    saved.clear();
    file.delete();
    // A null mode makes the panel start held on offline, which the label test then waits for.
    BuddyList.getInstance().signOff();
  }

  @After
  public void close() throws Exception {
    // Runs on the event thread; placementFallsBackOnMissingOrNegativeValues also calls it directly
    // to dispose the first window before loading a second.
    onEdt(new Runnable() {
      public void run() {
        watcher.timer.stop();
        panel.dispose();
      }
    });
  }

  @Test
  public void loadShowsOneLabelledButtonPerMode() throws Exception {
    load();
    assertTrue(panel.isShowing());
    assertEquals("Presence Watcher", panel.getTitle());
    Component[] buttons = panel.getContentPane().getComponents();
    assertEquals(KEYS.length, buttons.length);
    for (int i = 0; i < KEYS.length; i++) {
      JToggleButton button = (JToggleButton) buttons[i];
      assertEquals(JBother.resources.getString(KEYS[i]), button.getText());
      assertTrue(button.getIcon() instanceof ImageIcon);
    }
    // Offline is expected because forgetState signed off and the timer's first tick has zero
    // delay.
    waitUntilHeld(panel.offline);
  }

  @Test
  public void placementTakesTheSavedGeometry() throws Exception {
    // Values use the "150.0" form that saveSettings writes, as the unload test shows.
    saved.setProperty("presenceWatcherX", "150.0");
    saved.setProperty("presenceWatcherY", "120.0");
    saved.setProperty("presenceWatcherWidth", "400.0");
    saved.setProperty("presenceWatcherHeight", "90.0");
    load();
    assertEquals(new Rectangle(150, 120, 400, 90), placed);
  }

  @Test
  public void placementFallsBackOnMissingOrNegativeValues() throws Exception {
    saved.setProperty("presenceWatcherX", "-5.0");
    saved.setProperty("presenceWatcherHeight", "90.0");
    load();
    // X is negative and Y and width are missing, so the expected bounds fall back to 100, 100 and
    // the preferred size; the valid height of 90 alone is not used.
    assertEquals(new Rectangle(100, 100, panel.getPreferredSize().width, panel.getPreferredSize().height), placed);
    close();
    saved.setProperty("presenceWatcherWidth", "400.0");
    // A valid width of 400 is still dropped when the height is negative: the whole size falls back
    // to preferred.
    saved.setProperty("presenceWatcherHeight", "-1.0");
    load();
    assertEquals(panel.getPreferredSize(), placed.getSize());
  }

  @Test
  public void clickSetsThePresenceWithItsLabel() throws Exception {
    load();
    final JToggleButton[] buttons = {panel.available, panel.away, panel.chat, panel.dnd, panel.xa, panel.invisible};
    final Presence.Mode[] modes = {Presence.Mode.AVAILABLE, Presence.Mode.AWAY, Presence.Mode.CHAT,
        Presence.Mode.DO_NOT_DISTURB, Presence.Mode.EXTENDED_AWAY, Presence.Mode.INVISIBLE};
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream out = System.out;
    // Captures the line BuddyList prints for each request; the finally block restores the real
    // stream even when an assertion fails.
    System.setOut(new PrintStream(printed, true));
    try {
      onEdt(new Runnable() {
        public void run() {
          for (int i = 0; i < buttons.length; i++) {
            // Cleared per click so only that click's line remains, for example ending ",
            // Available, false)" for the first button.
            printed.reset();
            buttons[i].doClick();
            assertSame(modes[i], BuddyList.getInstance().getCurrentPresenceMode());
            assertTrue(printed.toString().trim().endsWith(", " + JBother.resources.getString(KEYS[i + 1]) + ", false)"));
            assertOnlyHeld(buttons[i]);
          }
        }
      });
    }
    finally {
      System.setOut(out);
    }
  }

  @Test
  public void offlineClickSignsOff() throws Exception {
    load();
    onEdt(new Runnable() {
      public void run() {
        panel.away.doClick();
        panel.offline.doClick();
        // Signing off leaves a null mode, which stands for offline.
        assertNull(BuddyList.getInstance().getCurrentPresenceMode());
        assertOnlyHeld(panel.offline);
      }
    });
  }

  @Test
  public void followsThePresenceSetElsewhereAndNullAsOffline() throws Exception {
    load();
    // Set from the test thread, not the panel, so only the timer can bring the panel to DND.
    BuddyList.getInstance().setStatus(Presence.Mode.DO_NOT_DISTURB, "DND", false);
    waitUntilHeld(panel.dnd);
    BuddyList.getInstance().signOff();
    waitUntilHeld(panel.offline);
  }

  @Test
  public void unloadStopsFollowingSavesTheGeometryAndCloses() throws Exception {
    load();
    onEdt(new Runnable() {
      public void run() {
        panel.setBounds(210, 130, 300, 80);
        watcher.unload();
      }
    });
    // invokeAndWait has returned, so unload has fully run before these checks.
    assertFalse(watcher.timer.isRunning());
    assertFalse(panel.isDisplayable());
    Properties stored = stored();
    assertEquals("210.0", stored.getProperty("presenceWatcherX"));
    assertEquals("130.0", stored.getProperty("presenceWatcherY"));
    assertEquals("300.0", stored.getProperty("presenceWatcherWidth"));
    assertEquals("80.0", stored.getProperty("presenceWatcherHeight"));
  }

  @Test
  public void saveOfAHiddenWindowKeepsTheStoredGeometryAndWritesTheFile() throws Exception {
    saved.setProperty("presenceWatcherX", "150.0");
    load();
    onEdt(new Runnable() {
      public void run() {
        // For a hidden window the stored X of 150.0 must survive rather than become 10; stored()
        // also proves the file was written, since forgetState deleted it.
        panel.setVisible(false);
        panel.setLocation(10, 10);
        panel.saveSettings();
      }
    });
    assertEquals("150.0", stored().getProperty("presenceWatcherX"));
  }

  private void load() throws Exception {
    watcher = new PresenceWatcher();
    onEdt(new Runnable() {
      public void run() {
        watcher.init();
        panel = watcher.panel;
      }
    });
    // Waits for the window manager to place the window just shown.
    new Robot().waitForIdle();
    placed = panel.getBounds();
  }

  private Properties stored() throws Exception {
    Properties stored = new Properties();
    // Throws FileNotFoundException, failing the test, if nothing was written.
    FileInputStream in = new FileInputStream(file);
    try {
      stored.load(in);
    }
    finally {
      in.close();
    }
    return stored;
  }

  /** Waits up to five seconds for the presence timer to hold the button, then checks all. */
  private void waitUntilHeld(final JToggleButton button) throws Exception {
    // At most 50 sleeps of 100 ms; held means selected and disabled. A timeout is not itself a
    // failure: the assertOnlyHeld check after the loop reports it.
    for (int i = 0; i < 50 && !(button.isSelected() && !button.isEnabled()); i++)
      Thread.sleep(100);
    onEdt(new Runnable() {
      public void run() {
        assertOnlyHeld(button);
      }
    });
  }

  /** The held button is selected and disabled, the frame shows its icon, the others are released. */
  private void assertOnlyHeld(JToggleButton held) {
    Component[] buttons = panel.getContentPane().getComponents();
    for (int i = 0; i < buttons.length; i++) {
      JToggleButton button = (JToggleButton) buttons[i];
      // The button's text is the message, naming which button broke the rule.
      assertEquals(button.getText(), button == held, button.isSelected());
      assertEquals(button.getText(), button != held, button.isEnabled());
    }
    // Compares image identity, so the frame must use the held button's own image.
    assertSame(((ImageIcon) held.getIcon()).getImage(), panel.getIconImage());
  }

  private static void onEdt(Runnable task) throws Exception {
    try {
      SwingUtilities.invokeAndWait(task);
    }
    catch (InvocationTargetException ex) {
      // A task throws only unchecked exceptions and errors, failed assertions among them.
      if (ex.getCause() instanceof Error)
        throw (Error) ex.getCause();
      throw (RuntimeException) ex.getCause();
    }
  }
}
