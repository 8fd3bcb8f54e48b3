/*
 * Extends screen devices with access to their display mediator and with building emulated graphics
 * configurations from one template or an array of them.
 */
package com.brasafen.havi.ui;

import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;

public interface ExtendedGraphicsDevice extends ExtendedScreenDevice
{
    DisplayMediator getDisplayMediator();

    HGraphicsConfiguration createEmulatedConfiguration(HGraphicsConfigTemplate template);

    HGraphicsConfiguration createEmulatedConfiguration(HGraphicsConfigTemplate[] templates);
}
