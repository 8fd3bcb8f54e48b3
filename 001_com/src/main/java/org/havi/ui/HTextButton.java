package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Color;
import java.awt.Font;

import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HFocusEvent;

/**
 * This class represents a text button.
 */

public class HTextButton extends HText implements HActionable {

    private String actionCommand;

    private HSound actionSound;

    private HActionListener actionListener;

    /**
     * Hides the HText default. Every constructor ends with this class's initialize. It runs after
     * the HText one, so it replaces the HText Look with this one.
     */
    private static HTextLook defaultLook;

    private static final String PROPERTY_LOOK = "org.havi.ui.HTextButton.defaultLook"; //$NON-NLS-1$

    static {
        try {
            String lookClassname = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassname);
            setDefaultLook((HTextLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HTextLook();
        }
    }

    /**
     * Create an HTextButton object that has no content.
     * The content must later be set using the setTextContent method.
     */
    public HTextButton() {
        // The implicit super() runs the HText constructor, which installs the HText default Look
        // first.
        initialize();
    }

    /**
     * Create an HTextButton object with the specified bounds and content.
     * @param value the text to display
     * @param x the x coordinate of the HTextButton object
     * @param y the y coordinate of the HTextButton object
     * @param width the width of the HTextButton object
     * @param height the height of the HTextButton object
     * @see org.havi.ui.HTextLook
     */
    public HTextButton(String value, int x, int y, int width, int height) {
        super(value, x, y, width, height);
        initialize();
    }

    /**
     * Create an HTextButton object with the specified bounds, content and layout manager.
     * @param value the text to display
     * @param x the x coordinate of the HTextButton object
     * @param y the y coordinate of the HTextButton object
     * @param width the width of the HTextButton object
     * @param height the height of the HTextButton object
     * @param font the font to use
     * @param foreground the foreground color
     * @param background the background color
     * @param layout the text layout manager
     * @see org.havi.ui.HTextLook
     */
    public HTextButton(String value, int x, int y, int width, int height, Font font, Color foreground, Color background, HTextLayoutManager layout) {
        super(value, x, y, width, height, font, foreground, background, layout);
        initialize();
    }

    /**
     * Create an HTextButton object with the specified content.
     * The button can be resized.
     * @param value the text to display
     */
    public HTextButton(String value) {
        super(value);
        initialize();
    }

    /**
     * Create an HTextButton object with the specified content and layout manager.
     * The button can be resized.
     * @param value the text to display
     * @param font the font to use
     * @param foreground the foreground color
     * @param background the background color
     * @param layout the text layout manager
     * @see org.havi.ui.HTextLook
     */
    public HTextButton(String value, Font font, Color foreground, Color background, HTextLayoutManager layout) {
        super(value, font, foreground, background, layout);
        initialize();
    }

    private void initialize() {
        try {
            // getDefaultLook here binds statically to the HTextButton default. The exception is
            // ignored because HStaticText.setLook accepts any HTextLook.
            setLook(getDefaultLook());
        } catch (HInvalidLookException e) {
        }
    }

    /**
     * Sets the default Look for all HTextButton objects to use. This is the Look that will be used by newly constructed HTextButton objects.
     * Existing HTextButton objects will be unaffected.
     * @param l The Look to set as the default.
     * @see org.havi.ui.HTextLook
     */
    public static void setDefaultLook(HTextLook l) {
        defaultLook = l;
    }

    /**
     * Retrieves the current default Look for an HTextButton object. This is the Look that will be used by default for all newly constructed
     * HTextButton objects. The default look may be set in a number of ways:
     *<ul>
     * <li> by calling {@link #setDefaultLook}
     * <li> by setting the toolkit property org.havi.ui.HTextButton.defaultLook to the classname of the default Look
     * </ul>
     * @return The default Look for HTextButton objects.
     * @see org.havi.ui.HTextLook
     */
    public static HTextLook getDefaultLook() {
        return defaultLook;
    }

    /** javadoc copied from interface */
    public void setMove(int key, HNavigable target)  {
        // This and the overrides below only delegate to HText and behave like the inherited
        // methods.
        super.setMove(key, target);
    }

    /** javadoc copied from interface */
    public HNavigable getMove(int key) {
        return super.getMove(key);
    }

    /** javadoc copied from interface */
    public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left, HNavigable right) {
        super.setFocusTraversal(up, down, left, right);
    }

    /** javadoc copied from interface */
    public boolean isSelected() {
        return super.isSelected();
    }

    /** javadoc copied from interface */
    public void setGainFocusSound(HSound gainFocusSound) {
        super.setGainFocusSound(gainFocusSound);
    }

    /** javadoc copied from interface */
    public void setLoseFocusSound(HSound loseFocusSound) {
        super.setLoseFocusSound(loseFocusSound);
    }

    /** javadoc copied from interface */
    public HSound getGainFocusSound() {
        return super.getGainFocusSound();
    }

    /** javadoc copied from interface */
    public HSound getLoseFocusSound() {
        return super.getLoseFocusSound();
    }

    /** javadoc copied from interface */
    public int[] getNavigationKeys() {
        return super.getNavigationKeys();
    }

    /** javadoc copied from interface */
    public void processHFocusEvent(HFocusEvent e) {
        super.processHFocusEvent(e);
    }

    /** javadoc copied from interface */
    public void addHActionListener(HActionListener l) {
        // All listeners share one field through HEventMulticaster, and fireAction calls it only
        // when it is not null.
        actionListener = HEventMulticaster.add(actionListener, l);
    }

    /** javadoc copied from interface */
    public void removeHActionListener(HActionListener l) {
        actionListener = HEventMulticaster.remove(actionListener, l);
    }

    /** javadoc copied from interface */
    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    /** javadoc copied from interface */
    public String getActionCommand() {
        return actionCommand;
    }

    /** javadoc copied from interface */
    public void setActionSound(HSound actionSound) {
        this.actionSound = actionSound;
    }

    public HSound getActionSound() {
        return actionSound;
    }

    /** javadoc copied from interface */
    public void processHActionEvent(HActionEvent e) {
        int interactionState = getInteractionState();
        // Ignored while disabled; the actioned bit is held only while listeners run
        if ((interactionState & DISABLED_STATE_BIT) == 0) {
            // Bit 2 is set before the sound and the listeners run, so they see it set.
            interactionState |= ACTIONED_STATE_BIT;
            setInteractionState(interactionState);
            HSound sound;
            if ((sound = getActionSound()) != null) {
                sound.play();
            }
            fireAction(e);
            // Re-reads the state instead of reusing the local copy. Any changes listeners made
            // survive, and only bit 2 is cleared.
            setInteractionState(getInteractionState() & ~ACTIONED_STATE_BIT);
        }
    }

    private void fireAction(HActionEvent e) {
        if (actionListener != null) {
            // Runs on the caller's thread, before processHActionEvent clears bit 2.
            actionListener.actionPerformed(e);
        }
    }

}
