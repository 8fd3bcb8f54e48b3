package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.KeySet;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HItemEvent;

/**
 * An HListGroup shows a list of {@link org.havi.ui.HListElement}s, each an icon and a label,
 * laid out along its orientation from the scroll position on. One element is current; in
 * selection mode HItemEvents move the current element and toggle whether it is selected. At
 * most one element is selected at a time.
 * <p>An {@link org.havi.ui.HListGroupLook HListGroupLook} renders the list.</p>
 * @see org.havi.ui.HListGroupLook
 */
public class HListGroup extends HVisible implements HItemValue, HOrientable {

    private static final String PROPERTY_LOOK = "org.havi.ui.HListGroup.defaultLook"; //$NON-NLS-1$

    private static HListGroupLook defaultLook;

    static {
        // Any failure falls back to a plain HListGroupLook. That covers an unset property, an
        // unknown class, and a class that is not an HListGroupLook.
        try {
            String lookClassname = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassname);
            setDefaultLook((HListGroupLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HListGroupLook();
        }
    }

    /**
     * Null while the list is empty.
     */
    private HListElement[] content;

    /**
     * 2 lays the elements out from top to bottom.
     */
    private int orientation = 2;

    private int scrollPosition;

    /**
     * -1 while the list is empty.
     */
    private int currentIndex = -1;

    /**
     * -1 while no element is selected.
     */
    private int selectedIndex = -1;

    private boolean selectionMode;

    private HSound gainFocusSound;

    private HSound loseFocusSound;

    private KeySet moveKeys = new KeySet();

    /**
     * Creates an empty HListGroup.
     */
    public HListGroup() {
        this(null);
    }

    /**
     * Creates an HListGroup holding the elements.
     * @param items the elements, or null for an empty list
     */
    public HListGroup(HListElement[] items) {
        super(getDefaultLook());
        setListContent(items);
    }

    /**
     * Creates an HListGroup holding the elements, with the given bounds.
     * @param items the elements, or null for an empty list
     * @param x the x coordinate
     * @param y the y coordinate
     * @param width the width
     * @param height the height
     */
    public HListGroup(HListElement[] items, int x, int y, int width, int height) {
        super(getDefaultLook(), x, y, width, height);
        setListContent(items);
    }

    /**
     * Sets the Look which will be used to render this HListGroup. The Look must be an
     * HListGroupLook, or a subclass of it.
     * @param l The Look to use to render this HVisible
     * @exception org.havi.ui.HInvalidLookException Thrown when the Look is not an HListGroupLook
     */
    public void setLook(HLook l) throws HInvalidLookException {
        if (l != null && !(l instanceof HListGroupLook)) {
            throw new HInvalidLookException();
        }
        super.setLook(l);
    }

    /**
     * Sets the default Look for HListGroup objects constructed afterwards.
     * @param l The Look to set as the default.
     */
    public static void setDefaultLook(HListGroupLook l) {
        defaultLook = l;
    }

    /**
     * Retrieves the default Look for HListGroup objects. It may be set by calling
     * {@link #setDefaultLook} or by the toolkit property org.havi.ui.HListGroup.defaultLook.
     * @return The default Look for HListGroup objects.
     */
    public static HListGroupLook getDefaultLook() {
        return defaultLook;
    }

    // == content ============================================================

    /**
     * Replaces the elements. The first element becomes current and shows at the top; no
     * element is selected.
     * @param elements the elements, or null or empty for an empty list
     */
    public void setListContent(HListElement[] elements) {
        HListElement[] old = content;
        content = (elements == null || elements.length == 0) ? null : elements;
        currentIndex = content == null ? -1 : 0;
        selectedIndex = -1;
        scrollPosition = 0;
        // hint 14: the list content changed; the data holds the elements before.
        a(new HChangeData(14, old));
    }

    /**
     * Returns the elements.
     * @return the elements, or null if the list is empty
     */
    public HListElement[] getListContent() {
        return content;
    }

    /**
     * Returns the number of elements.
     * @return the number of elements
     */
    public int getNumItems() {
        return content == null ? 0 : content.length;
    }

    /**
     * Returns the element at the index.
     * @param index the index
     * @return the element
     */
    public HListElement getItem(int index) {
        return content[index];
    }

    /**
     * Returns the size given to each icon. -3 as width and -4 as height tell the look to take
     * the size of the icon image.
     * @return a new Dimension, which the caller may change
     */
    public Dimension getIconSize() {
        return new Dimension(-3, -4);
    }

    /**
     * Returns the size given to each label. -1 as width and -2 as height tell the look to
     * measure the label text.
     * @return a new Dimension, which the caller may change
     */
    public Dimension getLabelSize() {
        return new Dimension(-1, -2);
    }

    // == current element, selection and scrolling ===========================

    /**
     * Returns the index of the current element.
     * @return the index, or -1 if the list is empty
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Makes the element at the index current, keeping it inside the list, and scrolls so that
     * it shows.
     * @param index the index
     */
    private void setCurrentIndex(int index) {
        int count = getNumItems();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        int old = currentIndex;
        currentIndex = index;
        if (old != index) {
            // hint 12: the item value changed; the data holds the current index before.
            a(new HChangeData(12, new Integer(old)));
        }
        scrollToCurrent();
    }

    /**
     * Moves the scroll position the least so that the current element is among the elements
     * the look shows.
     */
    private void scrollToCurrent() {
        int position = scrollPosition;
        if (currentIndex < position) {
            position = currentIndex;
        } else {
            HLook look = getLook();
            int visible = look instanceof HListGroupLook ? ((HListGroupLook) look).getNumVisible(this) : 1;
            if (currentIndex >= position + Math.max(visible, 1)) {
                position = currentIndex - Math.max(visible, 1) + 1;
            }
        }
        if (position != scrollPosition) {
            int old = scrollPosition;
            scrollPosition = position;
            // hint 18: the scroll position changed; the data holds the position before.
            a(new HChangeData(18, new Integer(old)));
        }
    }

    /**
     * Returns the index of the first element shown.
     * @return the scroll position
     */
    public int getScrollPosition() {
        return scrollPosition;
    }

    /**
     * Tells whether the element at the index is selected.
     * @param index the index
     * @return true if it is selected
     */
    public boolean isItemSelected(int index) {
        return index == selectedIndex;
    }

    /**
     * Selects the current element, or deselects it if it is selected.
     */
    private void toggleCurrent() {
        if (currentIndex == -1) {
            return;
        }
        int old = selectedIndex;
        selectedIndex = (selectedIndex == currentIndex) ? -1 : currentIndex;
        // hint 12: the item value changed; the data holds the selected index before.
        a(new HChangeData(12, new Integer(old)));
    }

    /**
     * Tells whether the list is in selection mode, in which item events change it.
     * @return true in selection mode
     */
    public boolean getSelectionMode() {
        return selectionMode;
    }

    /**
     * Switches selection mode on or off.
     * @param edit true to enter selection mode
     */
    public void setSelectionMode(boolean edit) {
        boolean old = selectionMode;
        selectionMode = edit;
        if (old != edit) {
            // hint 7: the mode changed; the data holds the mode before.
            a(new HChangeData(7, new Boolean(old)));
        }
    }

    /**
     * Handles the item events: ITEM_START_CHANGE enters selection mode and ITEM_END_CHANGE
     * leaves it; in selection mode ITEM_TOGGLE_SELECTED toggles the current element,
     * ITEM_SET_CURRENT makes the event's element current, and ITEM_SET_PREVIOUS and
     * ITEM_SET_NEXT move to the neighbouring element.
     * @param e the event
     */
    public void processHItemEvent(HItemEvent e) {
        switch (e.getID()) {
            case HItemEvent.ITEM_START_CHANGE:
                setSelectionMode(true);
                return;
            case HItemEvent.ITEM_END_CHANGE:
                setSelectionMode(false);
                return;
            default:
                break;
        }
        if (!getSelectionMode()) {
            return;
        }
        switch (e.getID()) {
            case HItemEvent.ITEM_TOGGLE_SELECTED:
                toggleCurrent();
                break;
            case HItemEvent.ITEM_SET_CURRENT:
                for (int i = 0; i < getNumItems(); i++) {
                    if (content[i] == e.getItem()) {
                        setCurrentIndex(i);
                        break;
                    }
                }
                break;
            case HItemEvent.ITEM_SET_PREVIOUS:
                setCurrentIndex(currentIndex - 1);
                break;
            case HItemEvent.ITEM_SET_NEXT:
                setCurrentIndex(currentIndex + 1);
                break;
            default:
                break;
        }
    }

    // == HOrientable ========================================================

    /* javadoc copied from interface */
    public int getOrientation() {
        return orientation;
    }

    /* javadoc copied from interface */
    public void setOrientation(int orient) {
        if (orient < 0 || orient > 3) {
            throw new IllegalArgumentException("See API Documentation"); //$NON-NLS-1$
        }
        int old = orientation;
        orientation = orient;
        if (old != orient) {
            // hint 10: the orientation changed; the data holds the orientation before.
            a(new HChangeData(10, new Integer(old)));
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
