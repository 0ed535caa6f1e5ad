/*
 * Forwards clicks on the offline button to ControlPanel.offline_actionPerformed, holding the panel
 * passed at construction.
 */
package nl.rennovo.id.tim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanel_offline_actionAdapter implements ActionListener {
  private ControlPanel adaptee;
  ControlPanel_offline_actionAdapter(ControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.offline_actionPerformed(e);
  }
}
