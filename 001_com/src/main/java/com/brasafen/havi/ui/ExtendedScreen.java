/*
 * Declares screen-level queries that relate video, graphics and background configurations to each
 * other. Each impact method returns a byte for how a given configuration affects one plane. Pixel
 * alignment and mixing support are asked about pairs of configurations. An emulated graphics
 * configuration can also be built from an array of templates.
 */
package com.brasafen.havi.ui;

import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HVideoConfiguration;

public interface ExtendedScreen
{
    byte getGraphicsImpact(HScreenConfiguration hVideoConfiguration);

    byte getVideoImpact(HScreenConfiguration hGraphicsConfiguration);

    byte getBackgroundImpact(HScreenConfiguration hGraphicsConfiguration);

    boolean isPixelAligned(HScreenConfiguration hVideoConfiguration, HScreenConfiguration hGraphicsConfiguration);

    boolean supportsVideoMixing(HGraphicsConfiguration hGraphicsConfiguration, HVideoConfiguration hVideoConfiguration);

    boolean supportsGraphicsMixing(HVideoConfiguration hVideoConfiguration, HGraphicsConfiguration hGraphicsConfiguration);

    HGraphicsConfiguration createEmulatedConfiguration(HGraphicsConfigTemplate[] hGraphicsConfigTemplates);
}
