/*
 * Subtype of background configuration that adds no members beyond the two inherited flags.
 */
package com.brasafen.havi.ui;

public interface ExtendedStillImageBackgroundConfiguration extends ExtendedBackgroundConfiguration
{
}
