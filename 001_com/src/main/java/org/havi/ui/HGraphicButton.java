package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Image;

import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HFocusEvent;

/**
 * An HGraphicButton is an HIcon that can be activated by the user.
 * The user can focus the button and then press the select key to
 * simulate a press and release of a pushbutton. The HGraphicButton
 * notifies its HActionListeners when it processes an HActionEvent
 * while it is not disabled.
 * 
 */
public class HGraphicButton extends HIcon implements HActionable 
{
	// -------------------------------------------------------------------------- 
    // member variables
    // -------------------------------------------------------------------------- 

	/** The action command to be used for this button. */
	private String actionCommand;
	
	/** The sound to be played when this button is pressed. 
	 * 
	 * @see #setActionSound(HSound)
	 */
	private HSound actionSound;
	
	/** The listener to be notified when this button is be activated. */
	private HActionListener actionListener;
	
    /** The default look for this component */
    private static HGraphicLook defaultLook;

    /** 
     * Property name holding the class name of the default graphic button look. 
     */

    private static final String PROPERTY_LOOK = 
        "org.havi.ui.HGraphicButton.defaultLook";

    // initialize the look
    static {
      /* Initialize the default look */
      try {
        // Reads the look class name from the toolkit property and creates it through its
        // no-argument constructor.
        String defaultLookClass = 
          HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
        Class lookClass = Class.forName(defaultLookClass);
        setDefaultLook((HGraphicLook) lookClass.newInstance());
      } catch (Exception e) {
        // Any failure falls back to a plain HGraphicLook, such as an unset property, an unknown
        // class or a class that is not an HGraphicLook.
        defaultLook = new HGraphicLook();
      }
    }

	// -------------------------------------------------------------------------- 
    // constructors
    // -------------------------------------------------------------------------- 
 
	/**
     * Creates a default HGraphicButton. The default look is used for its 
	 * HLook.
	 */
	public HGraphicButton() 
	{
        initLook();
    }

	/**
	 * Creates a new HGraphicButton with the specified parameters. The default
	 * look is used for its HLook.
	 *
	 * <p>For the HIcon constructor parameters, see the HIcon constructor.
	 * 
	 * @param image An image.
	 * @param configurationX The horizontal origin of the button's Image in 
     * its presentation context.
	 * @param configurationY The vertical origin of the button's Image in 
     * its presentation context.
	 * @param width The width of the button (in pixels).
	 * @param height The height of the button (in pixels).
	 */
	public HGraphicButton(Image image, int configurationX, int configurationY, 
            int width, int height) 
    {
		super(image, configurationX, configurationY, width, height);
        initLook();
	}
	
	/**
	 * Creates a new HGraphicButton with the specified parameters. The default
	 * look is used for its HLook.
	 *
	 * <p>For the HIcon constructor parameters, see the HIcon constructor.
	 * 
	 * @param normalImage An image to paint when the button does not have 
     * focus.
	 * @param focusedImage An image to paint when the button has focus.
	 * @param actionedImage An image to paint when the button is actioned 
     * while it has focus.
	 * @param configurationX The horizontal origin of the button's Image in 
     * its presentation context.
	 * @param configurationY The vertical origin of the button's Image in 
     * its presentation context.
	 * @param width The width of the button (in pixels).
	 * @param height The height of the button (in pixels).
	 */
	public HGraphicButton(Image normalImage, Image focusedImage, 
            Image actionedImage, int configurationX, int configurationY, 
            int width, int height) 
    {
		super(normalImage, focusedImage, configurationX, configurationY, width,
                height);
        // Only the actioned image is set here, because the superclass constructor has already taken
        // the normal and focused images.
        setGraphicContent(actionedImage, ACTIONED_FOCUSED_STATE);
        initLook();
	}

	/**
	 * Creates a new HGraphicButton by specifying an image to paint. The default
	 * look is used for its HLook.
	 * 
	 * <p>For an HIcon constructor parameter, see the HIcon constructor.
	 * 
	 * @param image An image to paint.
	 */
	public HGraphicButton(Image image) 
	{
		super(image);
        initLook();
    }

	/**
	 * Creates a new HGraphicButton by specifying an image to paint. The default
	 * look is used for its HLook.
	 * 
	 * <p>For an HIcon constructor parameter, see the HIcon constructor.
	 * 
	 * @param normalImage An image to paint when the button does not have focus.
	 * @param focusedImage An image to paint when the button has focus.
	 * @param actionedImage An image to paint when the button is actioned 
     * while it has focus.
	 */
	public HGraphicButton(Image normalImage, Image focusedImage, 
		 Image actionedImage) 
	{
		// No images go to the superclass here, so all three are set explicitly.
		setGraphicContent(normalImage, NORMAL_STATE);
		setGraphicContent(focusedImage, FOCUSED_STATE);
		setGraphicContent(actionedImage, ACTIONED_FOCUSED_STATE);

        initLook();
    }

    /**
     * Every constructor ends here, after its images are set. The default look is read at
     * construction time.
     */
    private void initLook() {
        try {
            // A rejected look is ignored, so construction never fails because of the look.
            setLook(getDefaultLook());
        } catch (HInvalidLookException ile) {
            // ignored
        }
    }

    /**
     * Sets the default graphic button look.
     */

    public static void setDefaultLook(HGraphicLook look) {
        // This affects only buttons constructed after the call. Existing buttons keep the look
        // they were given.
        defaultLook = look;
    }

    /**
     * Returns the default graphic button look.
     */

    public static HGraphicLook getDefaultLook() {
        return defaultLook;
    }

	// -------------------------------------------------------------------------- 
    // implementation
    // -------------------------------------------------------------------------- 
	
    // ------------------------------
    // HNavigable
    // ------------------------------

	/** 
	 * {@inheritDoc}
	 */
	public void setMove(int keyValue, HNavigable component) {
		// These HNavigable methods only forward to HIcon.
		super.setMove(keyValue, component);
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public HNavigable getMove(int keyValue) {
		return super.getMove(keyValue);
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void setFocusTraversal(HNavigable up, HNavigable down, 
		 HNavigable left, HNavigable right) 
	{
		super.setFocusTraversal(up, down, left, right);
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public boolean isSelected() {
		return super.isSelected();
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void setGainFocusSound(HSound sound) 
	{
		super.setGainFocusSound(sound);
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void setLoseFocusSound(HSound sound) 
	{
		super.setLoseFocusSound(sound);
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public HSound getGainFocusSound() 
	{
		return super.getGainFocusSound();
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public HSound getLoseFocusSound() 
	{
		return super.getLoseFocusSound();
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public int[] getNavigationKeys() 
	{
		return super.getNavigationKeys();
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void processHFocusEvent(HFocusEvent e) 
	{
		super.processHFocusEvent(e);
	}
    
    // ------------------------------
    // HActionable
    // ------------------------------
    
	/** 
	 * {@inheritDoc}
	 */
	public void addHActionListener(HActionListener l)
	{
		// Listeners are chained through HEventMulticaster. The field starts as null while none is
		// registered.
		actionListener = HEventMulticaster.add(actionListener, l);
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void removeHActionListener(HActionListener l)
	{
		actionListener = HEventMulticaster.remove(actionListener, l);
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void setActionCommand(String command)
	{
		actionCommand = command;
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public String getActionCommand()
	{
		return actionCommand;
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void setActionSound(HSound sound)
	{
		actionSound = sound;
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public HSound getActionSound()
	{
		return actionSound;
	}
    
	/** 
	 * {@inheritDoc}
	 */
	public void processHActionEvent(HActionEvent e)
	{
		// A disabled button returns here without playing its sound, notifying listeners or
		// changing its state.
		int interactionState = getInteractionState();
		// bit 4: disabled
		if ((interactionState & DISABLED_STATE_BIT) != 0) {
			return;
		}
		// bit 2: actioned
		interactionState |= ACTIONED_STATE_BIT;
		// The actioned bit stays set while the sound is started and the listeners run.
		setInteractionState(interactionState);
		HSound sound = getActionSound();
		if (sound != null) {
			// The sound is started before any listener is notified.
			sound.play();
		}
		
		// call listeners
		notifyActionListener(e);
		
		// redraw
		interactionState = getInteractionState();
		// The state is read again because listeners may have changed it. Only the actioned bit is
		// cleared, so their changes are kept.
		interactionState &= ~ACTIONED_STATE_BIT;
		setInteractionState(interactionState);
	}

	/**
	 * Listeners run on the calling thread, before processHActionEvent clears the actioned bit.
	 */
	void notifyActionListener(HActionEvent event) {
		if (actionListener != null) {
			actionListener.actionPerformed(event);
		}
	}
}
