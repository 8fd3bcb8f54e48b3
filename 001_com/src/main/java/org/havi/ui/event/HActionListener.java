package org.havi.ui.event;

import java.awt.event.ActionListener;

/**
 * The listener interface for receiving HActionEvents. Listeners are registered on an
 * HActionable with addHActionListener and receive the event through actionPerformed.
 */
public interface HActionListener extends ActionListener {
}
