/*
 * Forwards clicks on the xa button to ControlPanel.xa_actionPerformed, holding the panel passed at
 * construction.
 */
package nl.rennovo.id.tim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanel_xa_actionAdapter implements ActionListener {
  private ControlPanel adaptee;
  ControlPanel_xa_actionAdapter(ControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.xa_actionPerformed(e);
  }
}
