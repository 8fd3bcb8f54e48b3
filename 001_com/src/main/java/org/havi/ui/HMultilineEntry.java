package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Color;
import java.awt.Font;

import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/**
 * An HMultilineEntry object allows a user to edit multiple lines of text. It extends
 * HSinglelineEntry: in edit mode the caret can be moved to the next and previous line,
 * and the line feed key inserts a new line.
 * <p>An {@link org.havi.ui.HMultilineEntryLook HMultilineEntryLook} renders the
 * contents of the entry field.</p>
 * @see org.havi.ui.HSinglelineEntry
 * @see org.havi.ui.HMultilineEntryLook
 */
public class HMultilineEntry extends HSinglelineEntry {

    /**
     * The system property names the class of the default look.
     */
    private static final String DEFAULT_LOOK_PROPERTY = "org.havi.ui.HMultilineEntry.defaultLook";

    private static HMultilineEntryLook defaultLook = null;

    static {
        // A missing property, an unloadable class, a failed instantiation or a class that is not
        // an HMultilineEntryLook all fall back to a new HMultilineEntryLook.
        try {
            Class c = Class.forName(HaviToolkit.getToolkit().getProperty(DEFAULT_LOOK_PROPERTY));
            setDefaultLook((HMultilineEntryLook) c.newInstance());
        } catch (Exception e) {
            defaultLook = new HMultilineEntryLook();
        }
    }

    /**
     * Constructs an HMultilineEntry instance by using the default values.
     * Creates an HLook by calling the {@link org.havi.ui.HMultilineEntry#getDefaultLook()}
     * method and associates it with this HMultilineEntry.
     */
    public HMultilineEntry() {
        super();
        try {
            this.setLook(getDefaultLook());
        } catch (HInvalidLookException e) {
            // the default look is an HMultilineEntryLook,
            // hence the look cannot be invalid
        }
    }


    /**
     * Creates an HMultilineEntry instance with the specified text, bounds, number of
     * allowed characters, font and colour.
     * Creates an HLook by calling the {@link org.havi.ui.HMultilineEntry#getDefaultLook()}
     * method and associates it with this HMultilineEntry.
     * @param text The initial text for this HMultilineEntry instance.
     * @param x The x coordinate of the top-left corner of this HMultilineEntry.
     * @param y The y coordinate of the top-left corner of this HMultilineEntry.
     * @param width The width of the bounding box of this HMultilineEntry instance.
     * @param height The height of the bounding box of this HMultilineEntry instance.
     * @param maxChars The maximum number of characters permitted in this HMultilineEntry.
     * @param font The font used for this HMultilineEntry's text.
     * @param foreGround The foreground colour of this HMultilineEntry.
     */
    public HMultilineEntry(String text, int x, int y, int width, int height,
                           int maxChars, Font font, Color foreGround) {

        super(text, x, y, width, height, maxChars, font, foreGround);
        try {
            this.setLook(getDefaultLook());
        } catch (HInvalidLookException ex) {
            // the default look is an HMultilineEntryLook,
            // hence the look cannot be invalid
        }
    }


    /**
     * Creates an HMultilineEntry instance with the specified bounds and number of allowed
     * characters.
     * Creates an HLook by calling the {@link org.havi.ui.HMultilineEntry#getDefaultLook()}
     * method and associates it with this HMultilineEntry.
     * @param x The x coordinate of the top-left corner of this HMultilineEntry.
     * @param y The y coordinate of the top-left corner of this HMultilineEntry.
     * @param width The width of the bounding box of this HMultilineEntry instance.
     * @param height The height of the bounding box of this HMultilineEntry instance.
     * @param maxChars The maximum number of characters permitted in this HMultilineEntry.
     */
    public HMultilineEntry(int x, int y, int width, int height, int maxChars) {
        super(x, y, width, height, maxChars);
        try {
            this.setLook(getDefaultLook());
        } catch (HInvalidLookException ex) {
            // the default look is an HMultilineEntryLook,
            // hence the look cannot be invalid
        }
    }


    /**
     * Creates an HMultilineEntry object with the specified text, number of allowed characters,
     * font and colour.
     * Creates an HLook by calling the {@link org.havi.ui.HMultilineEntry#getDefaultLook()}
     * method and associates it with this HMultilineEntry.
     * @param text The initial text for this HMultilineEntry instance.
     * @param maxChars The maximum number of characters permitted in this HMultilineEntry.
     * @param font The font used for this HMultilineEntry's text.
     * @param foreGround The foreground colour of this HMultilineEntry.
     */
    public HMultilineEntry(String text, int maxChars, Font font, Color foreGround) {
        super(text, maxChars, font, foreGround);
        try {
            this.setLook(getDefaultLook());
        } catch (HInvalidLookException ex) {
            // the default look is an HMultilineEntryLook,
            // hence the look cannot be invalid
        }
    }


    /**
     * Creates an HMultilineEntry object with the specified number of allowed characters.
     * Creates an HLook by calling the {@link org.havi.ui.HMultilineEntry#getDefaultLook()}
     * method and associates it with this HMultilineEntry.
     * @param maxChars The maximum number of characters permitted in this HMultilineEntry.
     */
    public HMultilineEntry(int maxChars) {
        super(maxChars);
        try {
            this.setLook(getDefaultLook());
        } catch (HInvalidLookException ex) {
            // the default look is an HMultilineEntryLook,
            // hence the look cannot be invalid
        }
    }

    /**
     * Sets the default look for the HMultilineEntry class.
     * The default look is used for all HMultilineEntry instances unless otherwise specified,
     * via the {@link org.havi.ui.HVisible#setLook(org.havi.ui.HLook)}
     * method
     * @param look The HMultilineEntryLook that is to be the default for this widget class.
     */
    public static void setDefaultLook(HMultilineEntryLook look) {
        // null is stored as given; entries constructed afterwards get no look, which setLook
        // accepts.
        defaultLook = look;
    }

    /**
     * Gets the default look for the HMultilineEntry class.
     * @return the current default HMultilineEntryLook used by this widget class.
     */
    public static HSinglelineEntryLook getDefaultLook() {
        // The declared type is the base look type, but setDefaultLook only admits an
        // HMultilineEntryLook.
        return defaultLook;
    }

    /**
     * Sets the HMultilineEntryLook to be used by this instance.
     * @param look The HMultilineEntryLook to use for this instance, or null.
     * @throws org.havi.ui.HInvalidLookException if the look is not null and not
     * an HMultilineEntryLook.
     */
    @Override
    public void setLook(HLook look) throws HInvalidLookException {

        // null is accepted; any other look must be an HMultilineEntryLook, because the line
        // movement methods cast to it.
        if (look != null) {
            if (!(look instanceof HMultilineEntryLook)) {
                throw new HInvalidLookException();
            }
        }
        super.setLook(look);
    }

    /**
     * Moves the caret to the position on the next line, as computed by the
     * HMultilineEntryLook.
     */
    public void caretNextLine() {
        // The look must not be null; setLook only admits HMultilineEntryLook, so the cast holds.
        setCaretCharPosition(((HMultilineEntryLook) getLook()).getCaretPositionNextLine(this));
    }

    /**
     * Moves the caret to the position on the previous line, as computed by the
     * HMultilineEntryLook.
     */
    public void caretPreviousLine() {
        setCaretCharPosition(((HMultilineEntryLook) getLook()).getCaretPositionPreviousLine(this));
    }

    /**
     * HMultilineEntry does not limit the number of characters.
     *
     * @return Integer.MAX_VALUE.
     */
    @Override
    protected int totalCharsAllowed() {
        return Integer.MAX_VALUE; // an unreachable number
    }

    /**
     * Processes HTextEvent events occurring on this HMultilineEntry.
     * Line movement events move the caret between lines; all other events are
     * routed to the base class processing.
     * @param event The event that is received.
     */
    @Override
    public void processHTextEvent(HTextEvent event) {

        // This routine will handle the vertical caret movements for up and down and
        // pass on all other processing to the base class

        switch (event.getID()) {
            // move down
            case HTextEvent.CARET_NEXT_LINE:
            case HTextEvent.CARET_NEXT_PAGE:
                caretNextLine();
                break;
            // move up
            case HTextEvent.CARET_PREV_LINE:
            case HTextEvent.CARET_PREV_PAGE:
                caretPreviousLine();
                break;
            // Every other event ID goes to the base class unchanged.
            default:
                super.processHTextEvent(event);
                break;
        }
    }

    /**
     * Processes HKeyEvent events occurring on this HMultilineEntry while it is in edit
     * mode. The line feed key inserts a character; other keys are routed to the base
     * class processing.
     * @param event The event received.
     */
    @Override
    public void processHKeyEvent(HKeyEvent event) {

        int keyCode = event.getKeyCode();

        // Outside edit mode key events are not passed to the base class.
        if (getEditMode()) {
            switch (keyCode) {
                case '\n':
                    // A line feed character is inserted, so the text gets a new line whatever
                    // key char the event carries.
                    insertChar('\n');
                    break;
                default:
                    super.processHKeyEvent(event);
                    break;

            }
        }
    }
}
