package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.MouseEvent;

import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HItemEvent;
import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/**
 * HComponent provides methods for matte properties and handling of generic input events for any HAVi component.
 * <p/>
 * Specific methods are provided to dispatch events into a set of user-overrideable methods. A
 * calling sequence of processEvent() breaks down various events based on their classes and calls the above methods for
 * further processing.
 *
 * @see org.havi.ui.HScene
 * @see org.havi.ui.HIcon
 */
public abstract class HComponent extends Component implements HMatteLayer {

    /**
     * Constructs a new HComponent with the specified x and y origin, and height and width of the specified HComponent
     * object.
     *
     * @param x      the specified x position of the top left corner of the component.
     * @param y      the specified y position of the top left corner of the component.
     * @param width  the specified width of the component.
     * @param height the specified height of the component.
     */
    public HComponent(int x, int y, int width, int height) {
        // The bounds are set before events are enabled, so no event reaches processEvent with the
        // default bounds.
        super.setBounds(x, y, width, height);
        initialize();
    }

    /**
     * Constructs a HComponent.
     */
    public HComponent() {
        initialize();
    }

    private void initialize() {
        // The toolkit picks the event mask from this component's type. That lets processEvent
        // receive events without any listener being added.
        enableEvents(toolkit.getEventMask(this));
    }

    /**
     * Sets up a matte for this HComponent.
     *
     * @param newMatte the HComponent's specified matte.
     * @throws HMatteException if the matte to be setup is unknown, or for some other reason the matte cannot be set
     *                         up.
     * @see #getMatte
     */
    public void setMatte(HMatte newMatte) throws HMatteException {
        // The new matte is checked before anything changes. An unsupported matte throws and leaves
        // the current one attached.
        if(newMatte != null && (! HaviToolkit.getToolkit().isMatteSupported(newMatte))) {
            throw new HMatteException("Unknown HMatte type");
        }

        // A running animated matte cannot be replaced. The exception is thrown before it is
        // detached, so the old matte stays in place.
        HMatte current = this.matte;
        if(current instanceof HFlatEffectMatte) {
            HFlatEffectMatte flatEffectMatte = (HFlatEffectMatte)current;
            if(flatEffectMatte.isAnimated()) {
                throw new HMatteException();
            }
            flatEffectMatte.detach(this);
        } else if(current instanceof HImageEffectMatte) {
            HImageEffectMatte imageEffectMatte = (HImageEffectMatte)current;
            if(imageEffectMatte.isAnimated()) {
                throw new HMatteException();
            }
            imageEffectMatte.detach(this);
        }

        // Null is allowed here and clears the matte, with nothing attached afterwards.
        matte = newMatte;

        if(matte instanceof HFlatEffectMatte) {
            ((HFlatEffectMatte)matte).attach(this);
        } else if(matte instanceof HImageEffectMatte) {
            ((HImageEffectMatte)matte).attach(this);
        }
    }

    /**
     * Gets the matte property for this HComponent.
     *
     * @return HMatte the matte for this HComponent.
     * @see #setMatte
     */
    public HMatte getMatte() {
        return matte;
    }

    /**
     * Determines whether this HComponent's component is double buffered or not.
     *
     * @return <code>true</code> if this HComponent is double buffered, otherwise return <code>false</code>.
     */
    public boolean isDoubleBuffered() {
        return doubleBuffered;
    }

    /**
     * Determines whether the current component is opaque. An opaque component will disable repaints done on behalf of
     * any Components below this one in the hierarchy. Opaqueness is a property of the component, not whether this
     * component is filled with color by HLook.
     *
     * @return <code>true</code> if this current component (Object) is opaque; <code>false</code> otherwise.
     */
    public boolean isOpaque() {
        return opaque;
    }

    /**
     * Processes events on this component, converting them to HAVi events and dispatching them to the matching
     * input-preferred interfaces implemented by this component.
     *
     * @param event the AWTEvent to be processed.
     */
    protected void processEvent(AWTEvent event) {
        //
        // Dispatch the java.awt.event raw JAVA events to HAVi events
        //

        if(this instanceof HKeyboardInputPreferred) {
            // Each conversion is tried on its own. One raw event can reach several of the handlers
            // below if this component implements more than one interface.
            HKeyEvent hke = toolkit.makeKeyEvent(event);
            if(hke != null) {
                ((HKeyboardInputPreferred)this).processHKeyEvent(hke);
            }
        }

        if(this instanceof HNavigationInputPreferred) {
            // Focus is requested before the focus event is made, so pointer entry or a press can
            // give this component focus.
            if(event instanceof MouseEvent
                    && (((MouseEvent)event).getID() == MouseEvent.MOUSE_ENTERED ||
                    ((MouseEvent)event).getID() == MouseEvent.MOUSE_PRESSED)) {
                // request focus on MouseEntered or MousePressed events
                this.requestFocus();
            }
            //
            // generate the HFocusEvent
            //
            HFocusEvent he = toolkit.makeFocusEvent(event);
            if(he != null) {
                ((HNavigationInputPreferred)this).processHFocusEvent(he);
            }

        }

        // A conversion that yields null is skipped, so only events the toolkit recognises reach
        // the handler.
        if(this instanceof HActionInputPreferred) {
            HActionEvent he = toolkit.makeActionEvent(event);
            if(he != null) {
                ((HActionInputPreferred)this).processHActionEvent(he);
            }
        }

        if(this instanceof HAdjustmentInputPreferred) {
            HAdjustmentEvent he = toolkit.makeAdjustmentEvent(event);
            if(he != null) {
                ((HAdjustmentInputPreferred)this).processHAdjustmentEvent(he);
            }
        }

        if(this instanceof HSelectionInputPreferred) {
            HItemEvent he = toolkit.makeItemEvent(event);
            if(he != null) {
                ((HSelectionInputPreferred)this).processHItemEvent(he);
            }
        }

        if(this instanceof HTextValue) {
            HTextEvent he = toolkit.makeTextEvent(event);
            if(he != null) {
                ((HKeyboardInputPreferred)this).processHTextEvent(he);
            }
        }

        //
        // dispatch the HAVi events
        //
        if(event instanceof HKeyEvent && this instanceof HKeyboardInputPreferred) {
            ((HKeyboardInputPreferred)this).processHKeyEvent((HKeyEvent)event);
        } else if(event instanceof HFocusEvent && this instanceof HNavigationInputPreferred) {
            ((HNavigationInputPreferred)this).processHFocusEvent((HFocusEvent)event);
        } else if(event instanceof HActionEvent && this instanceof HActionInputPreferred) {
            ((HActionInputPreferred)this).processHActionEvent((HActionEvent)event);
        } else if(event instanceof HAdjustmentEvent && this instanceof HAdjustmentInputPreferred) {
            ((HAdjustmentInputPreferred)this).processHAdjustmentEvent((HAdjustmentEvent)event);
        } else if(event instanceof HItemEvent && this instanceof HSelectionInputPreferred) {
            ((HSelectionInputPreferred)this).processHItemEvent((HItemEvent)event);
        } else if(event instanceof HTextEvent && this instanceof HTextValue) {
            ((HKeyboardInputPreferred)this).processHTextEvent((HTextEvent)event);
        } else {
            // ensure that custom AWT events work correctly
            super.processEvent(event);
        }
    }

    /**
     * One toolkit is fetched when the class loads and shared by all instances. It is ready before
     * any constructor calls initialize.
     */
    private static final HaviToolkit toolkit = HaviToolkit.getToolkit();

    // HAVi components are not double buffered
    private static final boolean doubleBuffered = false;

    // HAVi components are not opaque; their HLook draws the background
    private static final boolean opaque = false;

    /**
     * Null until setMatte is called.
     */
    private HMatte matte = null;
}
