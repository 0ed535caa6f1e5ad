/*
 * Forwards clicks on the away button to ControlPanel.away_actionPerformed, holding the panel
 * passed at construction.
 */
package nl.rennovo.id.tim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanel_away_actionAdapter implements ActionListener {
  private ControlPanel adaptee;
  ControlPanel_away_actionAdapter(ControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.away_actionPerformed(e);
  }
}
