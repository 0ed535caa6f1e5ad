/*
 * Forwards clicks on the chat button to ControlPanel.chat_actionPerformed, holding the panel
 * passed at construction.
 */
package nl.rennovo.id.tim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanel_chat_actionAdapter implements ActionListener {
  private ControlPanel adaptee;
  ControlPanel_chat_actionAdapter(ControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.chat_actionPerformed(e);
  }
}
