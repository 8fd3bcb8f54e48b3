/*
 * Gives a screen device access to its ExtendedScreen for cross-configuration queries.
 */
package com.brasafen.havi.ui;

public interface ExtendedScreenDevice
{
    ExtendedScreen getScreen();
}
