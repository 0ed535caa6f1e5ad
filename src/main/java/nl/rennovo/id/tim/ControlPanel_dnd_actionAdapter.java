/*
 * Forwards clicks on the dnd button to ControlPanel.dnd_actionPerformed, holding the panel passed
 * at construction.
 */
package nl.rennovo.id.tim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanel_dnd_actionAdapter implements ActionListener {
  private ControlPanel adaptee;
  ControlPanel_dnd_actionAdapter(ControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.dnd_actionPerformed(e);
  }
}
