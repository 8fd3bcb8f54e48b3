/*
 * Marks video devices as screen devices, inheriting only getScreen() and adding nothing.
 */
package com.brasafen.havi.ui;

public interface ExtendedVideoDevice extends ExtendedScreenDevice
{
}
