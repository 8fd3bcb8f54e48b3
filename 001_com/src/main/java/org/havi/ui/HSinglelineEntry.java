package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.KeySet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/**
 * An HSinglelineEntry is a one-line text field. Its text is the same in every interaction
 * state. While in edit mode, HKeyEvents insert and delete characters at the caret and
 * HTextEvents move the caret; TEXT_START_CHANGE and TEXT_END_CHANGE switch edit mode on and off.
 * <p>An {@link org.havi.ui.HSinglelineEntryLook HSinglelineEntryLook} renders the
 * contents of the entry field.</p>
 * @see org.havi.ui.HSinglelineEntryLook
 */
public class HSinglelineEntry extends HVisible implements HTextValue {

    /**
     * The system property names the class of the default look.
     */
    private static final String PROPERTY_LOOK = "org.havi.ui.HSinglelineEntry.defaultLook"; //$NON-NLS-1$

    /**
     * The number of characters allowed when none is given.
     */
    private static final int DEFAULT_MAX_CHARS = 16;

    private static HSinglelineEntryLook defaultLook;

    static {
        // Any failure falls back to a plain HSinglelineEntryLook. That covers an unset property, an
        // unknown class, and a class that is not an HSinglelineEntryLook.
        try {
            String lookClassname = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassname);
            setDefaultLook((HSinglelineEntryLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HSinglelineEntryLook();
        }
    }

    private int maxChars;

    private int caretPosition;

    /**
     * 0 while no echo character is set.
     */
    private char echoChar;

    private boolean editMode;

    private HSound gainFocusSound;

    private HSound loseFocusSound;

    private KeySet moveKeys = new KeySet();

    /**
     * Creates an empty HSinglelineEntry that takes up to 16 characters.
     */
    public HSinglelineEntry() {
        this(DEFAULT_MAX_CHARS);
    }

    /**
     * Creates an HSinglelineEntry with the given text, bounds, number of allowed characters,
     * font and colour.
     * @param text the initial text
     * @param x the x coordinate
     * @param y the y coordinate
     * @param width the width
     * @param height the height
     * @param maxChars the number of characters allowed
     * @param font the font of the text
     * @param color the colour of the text
     */
    public HSinglelineEntry(String text, int x, int y, int width, int height,
                            int maxChars, Font font, Color color) {
        this(x, y, width, height, maxChars);
        setFont(font);
        setForeground(color);
        setTextContent(text, ALL_STATES);
    }

    /**
     * Creates an empty HSinglelineEntry with the given bounds and number of allowed characters.
     * @param x the x coordinate
     * @param y the y coordinate
     * @param width the width
     * @param height the height
     * @param maxChars the number of characters allowed
     */
    public HSinglelineEntry(int x, int y, int width, int height, int maxChars) {
        super(getDefaultLook(), x, y, width, height);
        this.maxChars = maxChars;
    }

    /**
     * Creates an HSinglelineEntry with the given text, number of allowed characters, font and
     * colour.
     * @param text the initial text
     * @param maxChars the number of characters allowed
     * @param font the font of the text
     * @param color the colour of the text
     */
    public HSinglelineEntry(String text, int maxChars, Font font, Color color) {
        this(maxChars);
        setFont(font);
        setForeground(color);
        setTextContent(text, ALL_STATES);
    }

    /**
     * Creates an empty HSinglelineEntry with the given number of allowed characters.
     * @param maxChars the number of characters allowed
     */
    public HSinglelineEntry(int maxChars) {
        super(getDefaultLook());
        this.maxChars = maxChars;
    }

    /**
     * Sets the Look which will be used to render this HSinglelineEntry. The Look must be an
     * HSinglelineEntryLook, or a subclass of it.
     * @param l The Look to use to render this HVisible
     * @exception org.havi.ui.HInvalidLookException Thrown when the Look is not an HSinglelineEntryLook
     */
    public void setLook(HLook l) throws HInvalidLookException {
        if (l != null && !(l instanceof HSinglelineEntryLook)) {
            throw new HInvalidLookException();
        }
        super.setLook(l);
    }

    /**
     * Sets the default Look for HSinglelineEntry objects constructed afterwards.
     * @param l The Look to set as the default.
     */
    public static void setDefaultLook(HSinglelineEntryLook l) {
        defaultLook = l;
    }

    /**
     * Retrieves the default Look for HSinglelineEntry objects. It may be set by calling
     * {@link #setDefaultLook} or by the toolkit property
     * org.havi.ui.HSinglelineEntry.defaultLook.
     * @return The default Look for HSinglelineEntry objects.
     */
    public static HSinglelineEntryLook getDefaultLook() {
        return defaultLook;
    }

    // == text and caret =====================================================

    /**
     * Sets the text. The text is the same in every state, so the state is not used. The caret
     * moves to the end of the text.
     * @param string the text, or null
     * @param state not used
     */
    public void setTextContent(String string, int state) {
        super.setTextContent(string, ALL_STATES);
        setCaretCharPosition(string == null ? 0 : string.length());
    }

    /**
     * Returns the number of characters allowed on a line.
     * @return the number of characters given at construction.
     */
    public int getMaxCharsPerLine() {
        return maxChars;
    }

    /**
     * Returns the number of characters the whole text may hold. For a single line it is the
     * number allowed on the line.
     * @return the largest text length.
     */
    protected int totalCharsAllowed() {
        return maxChars;
    }

    /**
     * Moves the caret, kept between 0 and the text length.
     * @param position the new caret position
     * @return the caret position after the move
     */
    public int setCaretCharPosition(int position) {
        int length = getText().length();
        if (position < 0) {
            position = 0;
        } else if (position > length) {
            position = length;
        }
        int old = caretPosition;
        caretPosition = position;
        if (old != position) {
            // hint 5: the caret moved; the data holds the position before.
            a(new HChangeData(5, new Integer(old)));
        }
        return position;
    }

    /**
     * Returns the caret position: the index of the character the next one is inserted before.
     * @return the caret position
     */
    public int getCaretCharPosition() {
        return caretPosition;
    }

    /**
     * Inserts the character at the caret and moves the caret past it, unless the text already
     * holds the number of characters allowed.
     * @param c the character
     * @return true if the character was inserted
     */
    public boolean insertChar(char c) {
        String text = getText();
        if (text.length() >= totalCharsAllowed()) {
            return false;
        }
        int caret = caretPosition;
        super.setTextContent(text.substring(0, caret) + c + text.substring(caret), ALL_STATES);
        setCaretCharPosition(caret + 1);
        return true;
    }

    /**
     * Deletes the character before the caret, as the backspace key does.
     */
    private void deletePreviousChar() {
        int caret = caretPosition;
        if (caret > 0) {
            String text = getText();
            super.setTextContent(text.substring(0, caret - 1) + text.substring(caret), ALL_STATES);
            setCaretCharPosition(caret - 1);
        }
    }

    /**
     * Deletes the character at the caret, as the delete key does.
     */
    private void deleteNextChar() {
        String text = getText();
        int caret = caretPosition;
        if (caret < text.length()) {
            super.setTextContent(text.substring(0, caret) + text.substring(caret + 1), ALL_STATES);
        }
    }

    /**
     * The text, or an empty one while none is set.
     */
    private String getText() {
        String text = getTextContent(NORMAL_STATE);
        return text == null ? "" : text;
    }

    /**
     * Sets the character shown in place of every character of the text, as for a password.
     * @param c the echo character, or 0 to show the text itself
     */
    public void setEchoChar(char c) {
        char old = echoChar;
        echoChar = c;
        // hint 6: the echo character changed; the data holds the one before.
        a(new HChangeData(6, new Character(old)));
    }

    /**
     * Returns the echo character.
     * @return the echo character, or 0 if none is set
     */
    public char getEchoChar() {
        return echoChar;
    }

    /**
     * Tells whether an echo character is set.
     * @return true if the text is shown masked
     */
    public boolean echoCharIsSet() {
        return echoChar != 0;
    }

    // == HKeyboardInputPreferred ============================================

    /* javadoc copied from interface */
    public boolean getEditMode() {
        return editMode;
    }

    /* javadoc copied from interface */
    public void setEditMode(boolean edit) {
        boolean old = editMode;
        editMode = edit;
        if (old != edit) {
            // hint 7: the edit mode changed; the data holds the mode before.
            a(new HChangeData(7, new Boolean(old)));
        }
    }

    /**
     * Returns the input type: any character is accepted.
     * @return INPUT_ANY
     */
    public int getType() {
        return INPUT_ANY;
    }

    /**
     * Returns the characters accepted for INPUT_CUSTOMIZED; none are listed.
     * @return null
     */
    public char[] getValidInput() {
        return null;
    }

    /**
     * Tells whether the input type accepts the character.
     */
    private boolean isValidInput(char c) {
        switch (getType()) {
            case INPUT_NUMERIC:
                return Character.isDigit(c);
            case INPUT_ALPHA:
                return Character.isLetter(c);
            case INPUT_ALPHANUMERIC:
                return Character.isLetterOrDigit(c);
            case INPUT_CUSTOMIZED:
                char[] validInput = getValidInput();
                if (validInput != null) {
                    for (int i = 0; i < validInput.length; i++) {
                        if (validInput[i] == c) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Handles the text events: TEXT_START_CHANGE enters edit mode and offers the toolkit's
     * virtual keyboard, TEXT_END_CHANGE leaves edit mode, and in edit mode CARET_NEXT_CHAR and
     * CARET_PREV_CHAR move the caret. A single line ignores the line and page moves.
     * @param e the event
     */
    public void processHTextEvent(HTextEvent e) {
        switch (e.getID()) {
            case HTextEvent.TEXT_START_CHANGE:
                if (!getEditMode()) {
                    setEditMode(true);
                    HaviToolkit.getToolkit().showVirtualKeyboard(this);
                }
                break;
            case HTextEvent.TEXT_END_CHANGE:
                setEditMode(false);
                break;
            case HTextEvent.CARET_NEXT_CHAR:
                if (getEditMode()) {
                    setCaretCharPosition(caretPosition + 1);
                }
                break;
            case HTextEvent.CARET_PREV_CHAR:
                if (getEditMode()) {
                    setCaretCharPosition(caretPosition - 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a key pressed in edit mode: backspace and delete remove a character, and any
     * printable character the input type accepts is inserted at the caret. Keys outside edit
     * mode are ignored.
     * @param e the event
     */
    public void processHKeyEvent(HKeyEvent e) {
        if (!getEditMode() || e.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        char c = e.getKeyChar();
        switch (e.getKeyCode()) {
            case KeyEvent.VK_BACK_SPACE:
                deletePreviousChar();
                break;
            case KeyEvent.VK_DELETE:
                deleteNextChar();
                break;
            default:
                if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c) && isValidInput(c)) {
                    insertChar(c);
                }
                break;
        }
    }

    // == HNavigable =========================================================

    /* javadoc copied from interface */
    public void setMove(int key, HNavigable target) {
        moveKeys.put(key, target);
    }

    /* javadoc copied from interface */
    public HNavigable getMove(int key) {
        return (HNavigable) moveKeys.get(key);
    }

    /* javadoc copied from interface */
    public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left, HNavigable right) {
        setMove(KeyEvent.VK_UP, up);
        setMove(KeyEvent.VK_DOWN, down);
        setMove(KeyEvent.VK_LEFT, left);
        setMove(KeyEvent.VK_RIGHT, right);
    }

    /* javadoc copied from interface */
    public boolean isSelected() {
        return (getInteractionState() & FOCUSED_STATE_BIT) != 0;
    }

    /* javadoc copied from interface */
    public void setGainFocusSound(HSound sound) {
        gainFocusSound = sound;
    }

    /* javadoc copied from interface */
    public void setLoseFocusSound(HSound sound) {
        loseFocusSound = sound;
    }

    /* javadoc copied from interface */
    public HSound getGainFocusSound() {
        return gainFocusSound;
    }

    /* javadoc copied from interface */
    public HSound getLoseFocusSound() {
        return loseFocusSound;
    }

    /* javadoc copied from interface */
    public int[] getNavigationKeys() {
        return moveKeys.getKeysNull();
    }

    /**
     * Sets the focused bit on focus gained and clears it on focus lost, playing the sound for
     * the change, and moves the focus to the target set for the key of a focus transfer.
     * @param e the event
     */
    public void processHFocusEvent(HFocusEvent e) {
        switch (e.getID()) {
            case HFocusEvent.FOCUS_GAINED:
                if (!isSelected()) {
                    setInteractionState(getInteractionState() | FOCUSED_STATE_BIT);
                    if (gainFocusSound != null) {
                        gainFocusSound.play();
                    }
                }
                break;
            case HFocusEvent.FOCUS_LOST:
                if (isSelected()) {
                    setInteractionState(getInteractionState() & ~FOCUSED_STATE_BIT);
                    if (loseFocusSound != null) {
                        loseFocusSound.play();
                    }
                }
                break;
            case HFocusEvent.FOCUS_TRANSFER:
                int key = e.getTransferId();
                HNavigable target;
                if (key != HFocusEvent.NO_TRANSFER_ID && (target = getMove(key)) != null) {
                    ((Component) target).requestFocus();
                }
                break;
            default:
                break;
        }
    }
}
