/*
 * Declares two capability flags for graphics configurations: matte support and image scaling
 * support.
 */
package com.brasafen.havi.ui;

public interface ExtendedGraphicsConfiguration
{
    public boolean getMatteSupport();

    public boolean getImageScalingSupport();
}
