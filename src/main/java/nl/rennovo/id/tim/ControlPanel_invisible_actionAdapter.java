/*
 * Forwards clicks on the invisible button to ControlPanel.invisible_actionPerformed, holding the
 * panel passed at construction.
 */
package nl.rennovo.id.tim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanel_invisible_actionAdapter implements ActionListener {
  private ControlPanel adaptee;
  ControlPanel_invisible_actionAdapter(ControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.invisible_actionPerformed(e);
  }
}
