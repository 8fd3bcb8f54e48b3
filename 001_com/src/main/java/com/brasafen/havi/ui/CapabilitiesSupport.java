package com.brasafen.havi.ui;

import java.awt.Font;
import java.io.IOException;

import org.havi.ui.event.HEventRepresentation;

/**
 * Interface of a class that reports the input and font capabilities
 * of the platform.
 */
public abstract class CapabilitiesSupport {

    /**
     * Is mouse supported?
     * 
     * @return <code>true<code> if mouse is supported.
     */
    public abstract boolean isMouseSupported();

    /**
     * Is the keyboard supported?
     *
     * @return <code>true<code> if the keyboard is supported
     */ 
    public abstract boolean isKeyboardSupported();

    /**
     * Is the key having keyCode <code>keyCode</code> available via
     * the keyboard?
     *
     * @return  Returns <code>true</code> if a keyboard is available and 
     *          supports the key passed in, otherwise <code>false</code>.
     */
    public abstract boolean isKeySupported(int keyCode);

    /**
     * Is the remote control supported?
     *
     * @return <code>true<code> if the remote-control is supported
     */ 
    public abstract boolean isRemoteSupported();

    /**
     * Is the remote control key having <code>rcKeyCode</code> available?
     *
     * @return  Returns <code>true</code> if a remote control is available and
     *          supports the key passed in, otherwise <code>false</code>.
     */
    public abstract boolean isRcKeySupported(int keyCode);

    /**
     * Retrieves the <code>HEventRepresentation</code> that represents a given
     * <code>HKeyEvent</code>.
     *
     * @return the <code>HEventRepresentation</code> of the key, or null if it
     *         is not supported.  
     */
    public abstract HEventRepresentation getRepresentation(int keyCode);
 
    /**
     * Retrieves an array of pairs of 32-bit values, delimiting subranges that
     * are available in the given font, where the value of NOT_ACCESSIBLE is
     * returned if the font is not accessible.
     *
     * @return an array of the valid subranges of the font or NOT_ACCESSIBLE if
     *          the font is not accessible.
     */
    public abstract int[] getCharRanges(Font font);

    /**
     * Computes whether a character is available in a given font.
     *
     * @return true if the character is available in the font, otherwise false,
     *       including the case that the font is not accessible.
     */
    public abstract boolean isCharAvailable(Font font, char c);

    /** 
     * Computes whether a font is currently accessible. 
     *
     * @return true if the font is accessible, otherwise false 
     */
    public abstract boolean fontAccessible(Font font);


    /**
     * Checks whether or not a given font is accessible. If the
     * font is not available, create it and store in in the cache.
     * If it cannot be created (e.g. because it does not fit in th 
     * cache) then a IOException will be thrown.
     */ 
     public abstract void downloadFont(Font font) throws IOException;
   

}
