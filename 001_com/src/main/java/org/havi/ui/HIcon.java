package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.KeySet;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyEvent;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * The HIcon is an HStaticIcon which can be selected / deselected 
 * and the current state of the icon can be determined. An HIcon may be navigated 
 * to by setting its navigation keys. 
 * 
 * 
 * @see HStaticIcon
 * @see HNavigable
 * 
 */
public class HIcon extends HStaticIcon implements HNavigable {

    /**
     * The look for all instances of an HIcon
     */
    private static HGraphicLook defaultLook;

    /**
     * The HFocusListener for the HIcon
     */
    private HFocusListener focusListener;

    /**
     * The sound played when the visible gains focus; if the value is null, the HIcon
     * plays no sound. 
     */
    private HSound gainFocusSound;
    
    /**
     * The sound played when the visible loses focus; if the value is null the HIcon
     * plays no sound.
     */
    private HSound loseFocusSound;

    /**
     * A map from keys to navigation targets
     */
    private KeySet navigationKeys;

    /**
     * The toolkit property which names the class of the default look for HIcons.
     */
    protected static final String PROPERTY_LOOK = "org.havi.ui.HIcon.defaultLook"; //$NON-NLS-1$

    static {
    // Any failure falls back to a plain HGraphicLook. This covers an unset property
    // (Class.forName(null) throws), an unknown class, a class that is not an HGraphicLook, or a
    // failed instantiation.
    try {
        String look = HaviToolkit.getToolkit().
            getProperty(PROPERTY_LOOK);
        Class lc = Class.forName(look);
        // The named class needs an accessible no-argument constructor for newInstance.
        setDefaultLook((HGraphicLook) lc.newInstance());
    }
    catch (Exception e)
    {
        defaultLook = new HGraphicLook();
    }
    }

    // == Public constructors ===============================================

    /**
     * Default constructor for a blank HIcon which is used to set image content.
     */
    public HIcon()
    {
        super();
        init();
    }

    /**
     * Constructs an HIcon with the specified graphic content
     * as graphics content for all states.
     * @param content
     */
    public HIcon(Image content) {
        super();
        setGraphicContent(content, ALL_STATES);

        init();
    }
  
    /**
    * The constructor takes an Image and sets it as the default content for all interaction
    * states of the icon.
    *
    * @param content The image content to be used for all states of the icon;
    *    null values allowed, indicating there is no content for that state.
    * @param x The horizontal offset of the Icon in the parent
    * @param y The vertical offset of the Icon in the parent
    * @param width The horizontal size of the Icon
    * @param height The vertical size of the Icon
    */
    public HIcon(Image content, int x, int y, int width, int height)
    {
        super(content,x,y,width,height);
          setGraphicContent(content, ALL_STATES);
        init();
    }


    /**
    * The constructor takes two Images, the first Image is passed to the
    * HStaticIcon constructor as the normal content. The second Image is 
    * set as the content for state 129.
    *
    * @param normalContent The normal image to be used for the icon; null values allowed,
    *    indicating there is no content for that state.
    * @param focusedContent The image to be used for the icon in state 129; null values allowed,
    *    indicating there is no content for that state.
    * @param x The horizontal offset of the Icon in the parent
    * @param y The vertical offset of the Icon in the parent
    * @param width The horizontal size of the Icon
    * @param height The vertical size of the Icon
    */
    public HIcon(Image normalContent, Image focusedContent, int x, int y, int width, int height)
    {
        super(normalContent,x,y,width,height);
          // Normal content comes from the superclass constructor. A null focusedContent leaves
          // state 129 empty, so HGraphicLook falls back to state 128.
          setGraphicContent(focusedContent, FOCUSED_STATE);
        init();
    }

    // == Convenience methods ===============================================

    /**
     * Sets additional default values for this HIcon.
     */
    private void init()
    {
        // Every constructor reaches init, so the navigation map exists before any setMove call.
        navigationKeys = new KeySet();

        try
        {
            // A rejected look is ignored, and construction still completes.
            setLook(getDefaultLook());
        }
        catch (HInvalidLookException e) { }
    }

    // == Defaults ==========================================================

    /**
     * Sets the default look for HIcons.
     * @param l The default Look to use for all HIcons.
     */
    public static void setDefaultLook(HGraphicLook l)
    {
        // Only icons constructed afterwards pick this up, because init reads the default once per
        // icon.
        defaultLook = l;
    }

    /**
     * Returns the default HGraphicLook for HIcons.
     * @return The HGraphicLook to be used by default for all HIcons.
     */
    public static HGraphicLook getDefaultLook()
    {
        return defaultLook;
    }

    // == HNavigable methods ================================================

    /**
     * Sets the target of navigation from this HIcon based on the integer
     * navigation key code. The focus will move to the target component when
     * one of the navigation key is pressed while the HIcon has the focus.
     * @param key representing the key pressed.
     * @param target The target to navigate to when the specified key is pressed.
     * @see java.awt.event.KeyEvent
     */
    public void setMove(int key, HNavigable target)
    {
        // A null target is stored as is. getMove then returns null, and a transfer request for
        // that key leaves focus where it is.
        navigationKeys.put(key, target);
    }

    /**
     * Gets the target of navigation from this HIcon based on the integer
     * code. The focus will move to the target component when
     * one of the navigation keys is pressed while the HIcon has the focus.
     * If no target has been set for this key null is returned.
     * @param key The key pressed.
     * @return The focus traversal destination for the given key, or null if
     * none has been set.
     * @see java.awt.event.KeyEvent
     */
    public HNavigable getMove(int key)
    {
        return (HNavigable) navigationKeys.get(key);
    }

    /**
     * Sets the traversal order when focus is moved between
     * HNavigable objects using navigation keys. The order is arranged by
     * sending the focus to the appropriate HNavigable object when a certain
     * navigation key is pressed.
     * 
     * If any target is set to null, then focus will not be changed for that
     * direction.
     * 
     * @param up from above object.
     * @param down to below object.
     * @param left to the left of object.
     * @param right to the right of object.
     */
    public void setFocusTraversal(HNavigable up, HNavigable down,
        HNavigable left, HNavigable right)
    {
        // All four directions are written, so a null argument clears any target set earlier for
        // that direction.
        setMove(KeyEvent.VK_UP, up);
        setMove(KeyEvent.VK_DOWN, down);
        setMove(KeyEvent.VK_LEFT, left);
        setMove(KeyEvent.VK_RIGHT, right);
    }

    // == HStaticIcon methods ================================================

    /**
     * Return true if the HIcon has been selected, false otherwise.
     * @return <code>true</code> if the HIcon has been selected, 
     * <code>false</code> otherwise.
     */
    public boolean isSelected()
    {
        // Bit 1 is toggled by focus events below, so for example state 129 (128 | 1) counts as
        // selected.
        return ((getInteractionState() & FOCUSED_STATE_BIT) != 0);
    }

    // == Sound methods ======================================================

    /**
     * The setGainFocusSound() method specifies what sound should be played when the 
     * visible gains focus. If this sound is null, the HIcon shall not play any 
     * gain focus sound. 
     * 
     * @param sound Sound to be played when the HIcon gains focus; null if no 
     * sound is to be played.
     */
    public void setGainFocusSound(HSound sound) {
        gainFocusSound = sound;
    }

    /**
     * The setLoseFocusSound() method specifies what sound should be played when the visible 
     * loses focus. If this sound is null, the HIcon shall not play any lose focus sound. 
     * 
     * @param sound Sound to be played when the HIcon loses focus; null if no sound is to be played.
     */
    public void setLoseFocusSound(HSound sound) {
        loseFocusSound = sound;
    }

    /**
     * The getGainFocusSound() method returns the gain focus sound set by
     * setGainFocusSound(). 
     * 
     * @return The current value of the gain focus sound.
     */
    public HSound getGainFocusSound() {
        return gainFocusSound;
    }

    /**
     * The getLoseFocusSound() method returns the lose focus sound set by
     * setLoseFocusSound(). 
     * 
     * @return The current value of the lose focus sound.
     */
    public HSound getLoseFocusSound() {
        return loseFocusSound;
    }

    // == Implementation of HNavigable =======================================

    /**
     * Gets the keys which may be used for navigation. This is the complete set
     * of keys for which the setMove function has been called for on this object.
     * Returns a <code>null</code> if no navigation keys have been set.
     * @return an array of the KeyCodes reflecting the navigation keys
     * (specified as java.awt.event.KeyEvent values),
     * or <code>null</code> if no navigation keys have been set.
     * @see java.awt.event.KeyEvent
     */
    public int[] getNavigationKeys()
    {
        return navigationKeys.getKeysNull();
    }

    // == HFocusListener interface ===========================================

    /**
     * Adds the ability to process an HFocusEvent to the
     * processHFocusEvent according to the interface HFocusListener
     *
     * @param e An HFocusEvent
     *
     */
    public void processHFocusEvent(HFocusEvent e)
    {
        int activeState = getInteractionState();

        switch (e.getID())
        {
            case HFocusEvent.FOCUS_GAINED:
                // The bit is set only if clear. A repeated FOCUS_GAINED neither flips it back nor
                // replays the sound, but the listener is still notified.
                if (!isSelected())
                {
                    // The bit is known to be clear here, so the XOR sets it; for example, 128
                    // becomes 129.
                    activeState ^= FOCUSED_STATE_BIT;
                    setInteractionState(activeState);
                    
                    HSound playSound = getGainFocusSound();
                    if (playSound!=null)
                        playSound.play();
                }
                
                if (focusListener!=null)
                    focusListener.focusGained(e);
                break;
                
            case HFocusEvent.FOCUS_LOST:
                if (isSelected())
                {
                    // The bit is known to be set here, so the XOR clears it; for example, 129
                    // becomes 128.
                    activeState ^= FOCUSED_STATE_BIT;
                    setInteractionState(activeState);
                    
                    HSound playSound = getLoseFocusSound();
                    if (playSound!=null)
                        playSound.play();
                }
                
                if (focusListener!=null)
                    focusListener.focusLost(e);
                break;

            // focus transfer request
            case HFocusEvent.FOCUS_TRANSFER:
                // -1 carries no key. Any other id is looked up as a key code in the setMove map.
                int move = e.getTransferId();
                HNavigable newFocus;
        
                if (move != HFocusEvent.NO_TRANSFER_ID && (newFocus = getMove(move)) != null)
                    ((Component) newFocus).requestFocus();
                break;

        }
    }

}
