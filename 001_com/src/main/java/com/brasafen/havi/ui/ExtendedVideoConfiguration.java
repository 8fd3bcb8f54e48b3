/*
 * Empty interface for video configurations; it declares no members at all.
 */
package com.brasafen.havi.ui;

public interface ExtendedVideoConfiguration
{
}
