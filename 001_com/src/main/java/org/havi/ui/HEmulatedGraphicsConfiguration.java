/*
 * An emulated graphics configuration whose three template getters all return null, so callers must
 * handle a missing template.
 */
package org.havi.ui;

public class HEmulatedGraphicsConfiguration extends HGraphicsConfiguration
{
	/**
	 * Protected, so only this package or subclasses can create instances.
	 */
	protected HEmulatedGraphicsConfiguration()
	{
	}

	public HGraphicsConfigTemplate getConfigTemplate()
	{
		return null;
	}
	
        public HGraphicsConfigTemplate getEmulation()
        {
                return null;
        }

        public HGraphicsConfigTemplate getImplementation()
        {
                return null;
        }
}
