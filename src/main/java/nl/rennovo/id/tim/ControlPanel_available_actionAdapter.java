/*
 * Forwards clicks on the available button to ControlPanel.available_actionPerformed, holding the
 * panel passed at construction.
 */
package nl.rennovo.id.tim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanel_available_actionAdapter implements ActionListener {
  private ControlPanel adaptee;
  ControlPanel_available_actionAdapter(ControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.available_actionPerformed(e);
  }
}
