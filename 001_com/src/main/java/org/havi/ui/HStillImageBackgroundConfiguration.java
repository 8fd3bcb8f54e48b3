package org.havi.ui;

import java.awt.Color;
import java.io.IOException;

/**
 * This class supports the configuration of a background that uses a still image.
 */
public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration {

    /**
     * Protected, so only this package and subclasses can create instances. Both displayImage
     * overloads and setColor are empty. They accept any argument, including null, and never throw
     * the declared IOException, HPermissionDeniedException or HConfigurationException.
     */
    protected HStillImageBackgroundConfiguration() {
    }

    /**
     * Displays an image on the background of the screen. Has no effect in this implementation.
     * @param image the image to be displayed
     * @exception java.io.IOException  If the image could not be accessed or displayed properly
     * @exception org.havi.ui.HConfigurationException  If an underlying configuration problem causes the operation to fail
     * @exception org.havi.ui.HPermissionDeniedException  If the appropriate permissions are not held
     */
    public void displayImage(HBackgroundImage image) throws IOException, HPermissionDeniedException, HConfigurationException {
    }

    /**
     * Displays an image on a specified area of the screen. Has no effect in this implementation.
     * @param image the image to be displayed
     * @param area the area in which the image is to be displayed
     * @exception java.io.IOException  If the image could not be accessed or displayed properly
     * @exception org.havi.ui.HConfigurationException  If an underlying configuration problem causes the operation to fail
     * @exception org.havi.ui.HPermissionDeniedException If the appropriate permissions are not held
     */
    public void displayImage(HBackgroundImage image, HScreenRectangle area)
        throws IOException, HPermissionDeniedException, HConfigurationException {
    }

    /**
     * Sets the background color. Has no effect in this implementation.
     * @param color the color to set
     * @exception org.havi.ui.HConfigurationException If an underlying configuration problem causes the operation to fail
     * @exception org.havi.ui.HPermissionDeniedException If the appropriate permissions are not held
     */
    public void setColor(Color color) throws HPermissionDeniedException, HConfigurationException {
    }

}
