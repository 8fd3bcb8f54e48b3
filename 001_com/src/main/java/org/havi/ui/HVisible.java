package org.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;

/**
 * HVisible is the base class of all HAVi components that show content. It keeps text, graphic
 * and animation content for each of the eight interaction states (NORMAL_STATE to
 * DISABLED_ACTIONED_FOCUSED_STATE), and hands its painting and sizing to an HLook.
 * <p/>
 * Content is stored per state; ALL_STATES stores it for every state at once. A state without
 * content of its own returns null here: the looks fall back to the content of a related state.
 * Every change of content or interaction state is passed to the look
 * through {@link HLook#widgetChanged}.
 *
 * @see HLook
 * @see HState
 */
public class HVisible extends HComponent implements HState {

    /**
     * The look leaves the background unpainted.
     */
    public static final int NO_BACKGROUND_FILL = 0;

    /**
     * The look fills the background with the background colour.
     */
    public static final int BACKGROUND_FILL = 1;

    /**
     * Horizontal alignments of the content.
     */
    public static final int HALIGN_LEFT = 0;
    public static final int HALIGN_CENTER = 1;
    public static final int HALIGN_RIGHT = 2;
    public static final int HALIGN_JUSTIFY = 3;

    /**
     * Vertical alignments of the content. They are multiples of 4 so that they never collide
     * with the horizontal ones.
     */
    public static final int VALIGN_TOP = 0;
    public static final int VALIGN_CENTER = 4;
    public static final int VALIGN_BOTTOM = 8;
    public static final int VALIGN_JUSTIFY = 12;

    /**
     * Returned by getDefaultSize while no default size is set. Callers compare against this
     * object by reference.
     */
    public static final Dimension NO_DEFAULT_SIZE = new Dimension(-1, -1);

    /**
     * Number of interaction states; a state's slot is its value without the 0x80 bit.
     */
    private static final int STATE_COUNT = 8;

    private String[] textContent = new String[STATE_COUNT];

    private Image[] graphicContent = new Image[STATE_COUNT];

    private Image[][] animateContent = new Image[STATE_COUNT][];

    private int interactionState = NORMAL_STATE;

    private HLook look;

    /**
     * Look data kept for each look that has stored some.
     */
    private Hashtable lookData = new Hashtable();

    private HTextLayoutManager textLayoutManager = new HDefaultTextLayoutManager();

    private int backgroundMode = NO_BACKGROUND_FILL;

    private int horizontalAlignment = HALIGN_CENTER;

    private int verticalAlignment = VALIGN_CENTER;

    /**
     * 0 keeps the natural size of images, 1 scales them keeping their aspect, 2 stretches them.
     */
    private int resizeMode = 0;

    private Dimension defaultSize = NO_DEFAULT_SIZE;

    /**
     * Creates an HVisible without a look; it paints nothing until a look is set.
     */
    public HVisible() {
        this(null);
    }

    /**
     * Creates an HVisible drawn with the given look.
     *
     * @param look the look, or null.
     */
    public HVisible(HLook look) {
        // The field is set directly: the setLook overrides of subclasses check the look type,
        // and their checks must not run before their own construction.
        this.look = look;
    }

    /**
     * Creates an HVisible with the given look and bounds.
     *
     * @param look   the look, or null.
     * @param x      the x coordinate.
     * @param y      the y coordinate.
     * @param width  the width.
     * @param height the height.
     */
    public HVisible(HLook look, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.look = look;
    }

    // == content ============================================================

    /**
     * Sets the text content for a state, or for every state with ALL_STATES.
     *
     * @param string the text, or null to remove it.
     * @param state  an interaction state or ALL_STATES.
     */
    public void setTextContent(String string, int state) {
        Object old = textContent.clone();
        store(textContent, string, state);
        // hint 0: the text content changed; the data holds the texts of all states before.
        a(new HChangeData(0, old));
    }

    /**
     * Returns the text content stored for the state.
     *
     * @param state an interaction state.
     * @return the text, or null if none is stored for this state.
     */
    public String getTextContent(int state) {
        return textContent[slot(state)];
    }

    /**
     * Sets the graphic content for a state, or for every state with ALL_STATES.
     *
     * @param image the image, or null to remove it.
     * @param state an interaction state or ALL_STATES.
     */
    public void setGraphicContent(Image image, int state) {
        Object old = graphicContent.clone();
        store(graphicContent, image, state);
        // hint 1: the graphic content changed.
        a(new HChangeData(1, old));
    }

    /**
     * Returns the graphic content stored for the state.
     *
     * @param state an interaction state.
     * @return the image, or null if none is stored for this state.
     */
    public Image getGraphicContent(int state) {
        return graphicContent[slot(state)];
    }

    /**
     * Sets the animation frames for a state, or for every state with ALL_STATES.
     *
     * @param images the frames, or null to remove them.
     * @param state  an interaction state or ALL_STATES.
     */
    public void setAnimateContent(Image[] images, int state) {
        Object old = animateContent.clone();
        store(animateContent, images, state);
        // hint 2: the animation content changed.
        a(new HChangeData(2, old));
    }

    /**
     * Returns the animation frames stored for the state.
     *
     * @param state an interaction state.
     * @return the frames, or null if none are stored for this state.
     */
    public Image[] getAnimateContent(int state) {
        return animateContent[slot(state)];
    }

    /**
     * Stores the value in the slot of the state, or in every slot for ALL_STATES.
     */
    private static void store(Object[] content, Object value, int state) {
        if (state == ALL_STATES) {
            for (int i = 0; i < STATE_COUNT; i++) {
                content[i] = value;
            }
        } else {
            content[slot(state)] = value;
        }
    }

    /**
     * Maps NORMAL_STATE to DISABLED_ACTIONED_FOCUSED_STATE (128 to 135) to slots 0 to 7.
     */
    private static int slot(int state) {
        if ((state & ~ALL_STATES) != NORMAL_STATE) {
            throw new IllegalArgumentException("Invalid state: " + state);
        }
        return state & ALL_STATES;
    }

    // == interaction state ==================================================

    /**
     * Sets the interaction state: NORMAL_STATE with any of the focused, actioned and disabled
     * bits added.
     *
     * @param state the new state.
     */
    public void setInteractionState(int state) {
        slot(state);
        int old = interactionState;
        interactionState = state;
        if (old != state) {
            // hint 4: the interaction state changed; the data holds the state before.
            a(new HChangeData(4, new Integer(old)));
        }
    }

    /**
     * Returns the interaction state.
     *
     * @return NORMAL_STATE with the focused, actioned and disabled bits that are set.
     */
    public int getInteractionState() {
        return interactionState;
    }

    // == look ===============================================================

    /**
     * Sets the look that draws and sizes this component.
     *
     * @param look the look, or null to paint nothing.
     * @exception HInvalidLookException if the look cannot draw this component; subclasses
     *            check the type of the look.
     */
    public void setLook(HLook look) throws HInvalidLookException {
        this.look = look;
        repaint();
    }

    /**
     * Returns the look of this component.
     *
     * @return the look, or null.
     */
    public HLook getLook() {
        return look;
    }

    /**
     * Stores data that a look keeps with this component.
     *
     * @param look the look that owns the data.
     * @param data the data, or null to drop it.
     */
    public void setLookData(HLook look, Object data) {
        if (data == null) {
            lookData.remove(look);
        } else {
            lookData.put(look, data);
        }
    }

    /**
     * Returns the data that a look stored with this component.
     *
     * @param look the look that owns the data.
     * @return the data, or null if that look stored none.
     */
    public Object getLookData(HLook look) {
        return lookData.get(look);
    }

    /**
     * Tells the look about a change. Does nothing while there is no look.
     *
     * @param change the change.
     */
    protected void a(HChangeData change) {
        HLook l = look;
        if (l != null) {
            l.widgetChanged(this, new HChangeData[] { change });
        }
    }

    /**
     * Draws this component with its look in its current interaction state.
     *
     * @param g the graphics context.
     */
    public void paint(Graphics g) {
        HLook l = look;
        if (l != null) {
            l.showLook(g, this, getInteractionState());
        }
    }

    /**
     * Returns the preferred size given by the look.
     *
     * @return the preferred size.
     */
    public Dimension getPreferredSize() {
        HLook l = look;
        return l != null ? l.getPreferredSize(this) : super.getPreferredSize();
    }

    /**
     * Returns the minimum size given by the look.
     *
     * @return the minimum size.
     */
    public Dimension getMinimumSize() {
        HLook l = look;
        return l != null ? l.getMinimumSize(this) : super.getMinimumSize();
    }

    /**
     * Returns the maximum size given by the look.
     *
     * @return the maximum size.
     */
    public Dimension getMaximumSize() {
        HLook l = look;
        return l != null ? l.getMaximumSize(this) : super.getMaximumSize();
    }

    // == layout properties ==================================================

    /**
     * Sets the manager that draws the text content.
     *
     * @param manager the text layout manager.
     */
    public void setTextLayoutManager(HTextLayoutManager manager) {
        textLayoutManager = manager;
        repaint();
    }

    /**
     * Returns the manager that draws the text content.
     *
     * @return the text layout manager.
     */
    public HTextLayoutManager getTextLayoutManager() {
        return textLayoutManager;
    }

    /**
     * Sets whether the look fills the background.
     *
     * @param mode NO_BACKGROUND_FILL or BACKGROUND_FILL.
     */
    public void setBackgroundMode(int mode) {
        backgroundMode = mode;
        repaint();
    }

    /**
     * Returns whether the look fills the background.
     *
     * @return NO_BACKGROUND_FILL or BACKGROUND_FILL.
     */
    public int getBackgroundMode() {
        return backgroundMode;
    }

    /**
     * Sets the horizontal alignment of the content.
     *
     * @param halign one of the HALIGN_ values.
     */
    public void setHorizontalAlignment(int halign) {
        horizontalAlignment = halign;
        repaint();
    }

    /**
     * Returns the horizontal alignment of the content.
     *
     * @return one of the HALIGN_ values.
     */
    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * Sets the vertical alignment of the content.
     *
     * @param valign one of the VALIGN_ values.
     */
    public void setVerticalAlignment(int valign) {
        verticalAlignment = valign;
        repaint();
    }

    /**
     * Returns the vertical alignment of the content.
     *
     * @return one of the VALIGN_ values.
     */
    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * Sets how images are fitted into the component: 0 keeps their natural size, 1 scales them
     * keeping their aspect, 2 stretches them to the bounds.
     *
     * @param resize the resize mode.
     */
    public void setResizeMode(int resize) {
        resizeMode = resize;
        repaint();
    }

    /**
     * Returns how images are fitted into the component.
     *
     * @return 0, 1 or 2; see setResizeMode.
     */
    public int getResizeMode() {
        return resizeMode;
    }

    /**
     * Sets the size the look prefers for this component, without the look's insets.
     *
     * @param size the size, or NO_DEFAULT_SIZE to remove it.
     */
    public void setDefaultSize(Dimension size) {
        defaultSize = (size == null || size == NO_DEFAULT_SIZE) ? NO_DEFAULT_SIZE : new Dimension(size);
    }

    /**
     * Returns the default size of this component.
     *
     * @return a copy of the default size, or NO_DEFAULT_SIZE itself if none is set.
     */
    public Dimension getDefaultSize() {
        return defaultSize == NO_DEFAULT_SIZE ? NO_DEFAULT_SIZE : new Dimension(defaultSize);
    }
}
