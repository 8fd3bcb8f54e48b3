package org.havi.ui;

/**
* The <code>HEmulatedGraphicsDevice</code> defines an emulated screen device that
* can be use to target a different device type.
*
* @see HScreenDevice
*/
public abstract class HEmulatedGraphicsDevice extends HGraphicsDevice
{
	protected HEmulatedGraphicsDevice()
	{
	}

	/**
	 * Changing the configuration is not supported; always returns false.
	 *
	 * @param conf The new emulated configuration
	 */
	public boolean setGraphicsConfiguration(HEmulatedGraphicsConfiguration conf)
		throws SecurityException, HPermissionDeniedException, HConfigurationException

	{
		// Returns before using conf, so the configuration never changes and none of the declared
		// exceptions is thrown here.
		return false;
	}
}
