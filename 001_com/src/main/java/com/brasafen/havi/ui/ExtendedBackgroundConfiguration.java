/*
 * Declares two capability flags for background configurations: changeable single colour and still
 * image.
 */
package com.brasafen.havi.ui;

public interface ExtendedBackgroundConfiguration
{
    boolean getChangeableSingleColor();

    boolean getStillImage();
}
