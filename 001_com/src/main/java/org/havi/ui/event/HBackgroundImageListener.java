package org.havi.ui.event;

import java.util.EventListener;

/**
 * The listener interface for being told when an HBackgroundImage has finished loading.
 */
public interface HBackgroundImageListener extends EventListener {

    /**
     * Called when the image has been loaded.
     *
     * @param e the event naming the loaded image.
     */
    public void imageLoaded(HBackgroundImageEvent e);
}
