package org.havi.ui.event;

import java.awt.event.FocusListener;

/**
 * The listener interface for receiving HFocusEvents from HNavigable components.
 */
public interface HFocusListener extends FocusListener {
}
