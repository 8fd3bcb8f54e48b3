/*
 * Connects HAVi scenes to one AWT frame. Scenes live inside a shared HContainer, while key
 * listeners and focus are handled at frame level. A modal dialog holding a DefaultVirtualKeyboard
 * is created on first use and then reused for editing text components.
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.DefaultVirtualKeyboard;
import com.brasafen.havi.ui.DisplayMediator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyListener;

import org.havi.ui.HContainer;
import org.havi.ui.HScene;
import org.havi.ui.HTextValue;

public class DisplayMediatorImpl implements DisplayMediator {
  
  private Frame frame;
  private Container container;
  private HContainer hContainer;
  private Dialog keyboardDialog;
  private DefaultVirtualKeyboard virtualKeyboard;
  
  DisplayMediatorImpl(Frame frame, Container c1, HContainer c2) {
    this.frame = frame;
    this.container = c1;
    this.hContainer = c2;
  }

  public void add(HScene hScene) {
    hContainer.add(hScene);
  }

  public void remove(HScene hScene) {
    hContainer.remove(hScene);
  }

  public Container getContainer() {
    return hContainer;
  }

  public void popToFront(Component component) {
    hContainer.popToFront(component);
  }

  public void addKeyListener(HScene scene, KeyListener listener) {
    // The scene argument is ignored, so the listener receives key events for the whole frame, not
    // only for this scene.
    frame.addKeyListener(listener);
  }

  public void removeKeyListener(HScene scene, KeyListener listener) {
    frame.removeKeyListener(listener);
  }

  public boolean isOnDevice(Component c) {
    return hContainer.isAncestorOf(c);
  }

  public Component getFocusOwner(HScene scene) {
    Component c = frame.getFocusOwner();
    // The frame's focus owner is returned only when it lies inside the given scene, so focus in
    // another scene yields null.
    if(scene.isAncestorOf(c)) {
      return c;
    } else {
      return null;
    }
  }

  public boolean showVirtualKeyboard(HTextValue hTextVal) {
    if(keyboardDialog == null) {
      keyboardDialog = new Dialog(frame, "", true);
      keyboardDialog.setResizable(false);
      virtualKeyboard = new DefaultVirtualKeyboard(this, keyboardDialog);
      keyboardDialog.add(virtualKeyboard);
      keyboardDialog.pack();
    }
    // The keyboard is limited to the frame's inner area, which is its bounds minus its insets. For
    // example, bounds (10,20,800,600) with a top inset of 30 and 5 on the other sides give
    // (15,50,790,565).
    Rectangle r = frame.getBounds();
    Insets i = frame.getInsets();
    r.x += i.left;
    r.y += i.top;
    r.width -= i.left + i.right;
    r.height -= i.top + i.bottom;
    virtualKeyboard.setLegalBounds(r);
    virtualKeyboard.setEditComponent(hTextVal);
    keyboardDialog.show();  /* modal */
    // the edited component takes the focus back, also where no window manager returns it
    ((Component) hTextVal).requestFocus();
    return true;
  }

  public void hideVirtualKeyboard() {
    // Valid only after showVirtualKeyboard has created the dialog. Before that, keyboardDialog is
    // null and this call throws NullPointerException.
    keyboardDialog.hide();
  }
}
