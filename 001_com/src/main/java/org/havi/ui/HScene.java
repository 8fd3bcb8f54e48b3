package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * HScene is a top level presentation element that is a Container.
 * It can fill its background with a color and render a background image.
 */
public class HScene
	extends Container
	implements HComponentOrdering
{
	// Render modes for the background image
	public static final int IMAGE_NONE = 0;
	public static final int IMAGE_STRETCH = 1;
	public static final int IMAGE_CENTER = 2;
	public static final int IMAGE_TILE = 3;
	// Background modes
	public static final int NO_BACKGROUND_FILL = 0;
	public static final int BACKGROUND_FILL = 1;
	// The background mode, default of the scene is NO_BACKGROUND_FILL
	private int backgroundMode;
	// The render mode, default of the scene is IMAGE_NONE
	private int renderMode = IMAGE_NONE;
	// The background image
	private transient Image backgroundImage;
	//the window listener
	private transient WindowListener windowListener;
	// Records whether the window is activated
	protected transient boolean active = false;

	/**
	* Constructor is hidden
	*/
	protected HScene()
	{
	}

	/**
	* Calls the superclass show() or hide()
	* @param visible whether the HScene is visible
	* @see java.awt.Component#show()
	*/
	public void setVisible(boolean visible)
	{
		// super.show() bypasses the show() override below, so sceneToFront is not called on this
		// path.
		if (visible)
		{
			super.show();
		}
		else
		{
			super.hide();
		}
	}

	/**
	* Returns true if the HScene has been show()'n
	* @return true if the HScene is visible
	* @see java.awt.Component#isVisible()
	* @see java.awt.Component#setVisible(boolean)
	*/
	public boolean isVisible()
	{
		return super.isVisible();
	}

	/**
	* Paints the background and any background image defined.
	* @param g Graphics context
	* @see java.awt.Container#paint(Graphics)
	*/
	public void paint(Graphics g)
	{
		// Order matters: background color, then image, then children, so children always paint
		// over the background.
		Dimension d = getSize();
		if (backgroundMode == HScene.BACKGROUND_FILL)
		{
			//save current color
			Color initialColor = g.getColor();
			g.setColor(getBackground());
			g.fillRect(0, 0, d.width, d.height);
			g.setColor(initialColor);
		}
		if (backgroundImage != null)
		{
			// dimensions of the background image
			int iw = backgroundImage.getWidth(this);
			int ih = backgroundImage.getHeight(this);
			// Image width and height are -1 until known; this scene is the ImageObserver, so
			// nothing is drawn until loading reports a size.
			if (iw > 0 && ih > 0)
			{
				switch (renderMode)
				{
					case IMAGE_NONE:
						// nothing to do - background mode and background image displayed correspondingly
						break;
					case IMAGE_STRETCH:
						// stretch image to dimensions of the scene - ignore aspect ratio
						g.drawImage(backgroundImage,
						            0, 0,
						            d.width, d.height,
						            this);
						break;
					case IMAGE_CENTER:
						// image is not stretched and placed in center of the scene
						// work out top left of image to be placed
						int x = (d.width - iw) / 2;
						int y = (d.height - ih) / 2;
						g.drawImage(backgroundImage, x, y, this);
						break;
					case IMAGE_TILE:
						// tile the image throughout the background - width and height of the
						// tiles are determined by dimensions of the image
						for (int i = 0; i < d.width; i = i + iw)
						{
							for (int j = 0; j < d.height; j = j + ih)
							{
								g.drawImage(backgroundImage, i, j, this);
							}
						}
						break;
				}
			}
		}
		// render any components added to the Container
		super.paint(g);
	}

	/**
	* Gets the background mode Scene determined by application.
	* @return the background mode of the Scene
	*/
	public int getBackgroundMode()
	{
		return backgroundMode;
	}

	/**
	* Sets the background mode Scene determined by application.
	* Defaults to NO_BACKGROUND_FILL
	* @param backgroundMode the background mode for the Scene
	* @throws IllegalArgumentException if the mode is not a known background mode
	*/
	public void setBackgroundMode(int backgroundMode)
	{
		// Any other value throws and leaves the current mode unchanged.
		switch (backgroundMode)
		{
			case NO_BACKGROUND_FILL:
			case BACKGROUND_FILL:
				this.backgroundMode = backgroundMode;

				break;

			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	* Set background image can be null in which case removes image.
	* By default the image is null
	* @param image the image to be used as the background
	*/
	public void setBackgroundImage(Image image)
	{
		this.backgroundImage = image;
	}

	/**
	* Get background image
	* @return the image used as the background
	*/
	public Image getBackgroundImage()
	{
		return backgroundImage;
	}

	/**
	* Sets the render mode for the Scene determined by the application.
	* Defaults to IMAGE_NONE
	* @param renderMode the render mode for the background image
	* @return false if the render mode is not known, true otherwise.
	*/
	public boolean setRenderMode(int renderMode)
	{
		// An unknown mode returns false and leaves the current mode unchanged.
		switch (renderMode)
		{
			case IMAGE_NONE:
			case IMAGE_STRETCH:
			case IMAGE_CENTER:
			case IMAGE_TILE:
				this.renderMode = renderMode;
				return true;

			default:
				return false;
		}
	}

	/**
	* Gets the render mode for the Scene determined by application.
	* @return the render mode
	*/
	public int getRenderMode()
	{
		return renderMode;
	}

	/**
	* The Scene is not double buffered.
	* @return false
	*/
	public boolean isDoubleBuffered()
	{
		//define heavyweight components as not double buffered
		return false;
	}

	/**
	* Returns true if the bounds of the Scene are filled entirely with opaque data,
	* false otherwise.
	* @return true if the bounds of the Scene are filled entirely with opaque data,
	* false otherwise.
	*/
	public boolean isOpaque()
	{
		// if scene fully fills the coordinates with a opaque background color then return true
		if (getBackgroundMode() == BACKGROUND_FILL &&
		    HaviToolkit.getToolkit().isOpaque(getBackground()))
		{
			// An opaque fill covers everything, whatever the image does.
			return true;
		}
		// if has an image then check opaque rules about size and render mode
		else if (backgroundImage != null &&
		         backgroundImage.getWidth(this) > 0 &&
		         backgroundImage.getHeight(this) > 0)
		{
			switch (getRenderMode())
			{
				// Both modes cover the whole scene, so only the image's own opacity decides.
				case IMAGE_STRETCH:
				case IMAGE_TILE:

					//always fill all of its coordinates
					break;

				case IMAGE_CENTER:

					// A centered image covers the scene only if it is at least as large in both
					// dimensions.
					Dimension size = getSize();
					//if image is smaller than the component then
					if (size.width > backgroundImage.getWidth(this) ||
					    size.height > backgroundImage.getHeight(this))
					{
						//background not filled
						return false;
					}

					break;

				default:
					// IMAGE_NONE draws no image, so it cannot make the scene opaque.
					return false;
			}
			// if has some data check to see if it is opaque
			if (HaviToolkit.getToolkit().isOpaque(backgroundImage))
			{
				return true;
			}
		}

		return false;
	}

	/**
	* Add the given component directly before the given next component in the Scenes
	* rendering order.
	* Uses Component.add(component, index)
	* If an exception occurs because next is not in the receiver then return null.
	* @param c component to be added
	* @param next component to add {@code c} before
	* @return the added component or null if failed to add
	* @see java.awt.Container#add(Component, int)
	* @see java.awt.Component#getTreeLock()
	*/
	public Component addBefore(Component c, Component next)
	{
		// Index 0 is the front, the last index the back. Returning early also stops remove(c) from
		// removing next itself; this holds even if c is not in the scene.
		if (c == next)
		{
			return c;
		}
		// to ensure the scene is not repainted mid operation require a lock on
		// the tree lock - this will prevent paint from executing as it has the same lock
		synchronized (getTreeLock())
		{
			try
			{
				// Removing first makes indexOf see the shifted indices: [A,B,C] with addBefore(A,
				// C) becomes [B,C], C is at 1, result [B,A,C]. If next is absent, the first indexOf
				// throws before c is removed, so c stays where it was and null is returned.
				indexOf(next);
				remove(c);
				int index = indexOf(next);
				return add(c, index);
			}
			catch (Exception e)
			{
				return null;
			}
		}
	}

	/**
	* Add a the given component directly after the given next component in the Scenes
	* rendering order.
	* Uses Component.add(component, index)
	* If an exception occurs because next is not in the receiver then return null.
	* @param c component to be added
	* @param next component to add {@code c} after
	* @return the added component or null if failed to add
	* @see java.awt.Container#add(Component, int)
	* @see java.awt.Component#getTreeLock()
	*/
	public Component addAfter(Component c, Component next)
	{
		if (c == next)
		{
			return c;
		}
		// to ensure the scene is not repainted mid operation require a lock on
		// the tree lock - this will prevent paint from executing as it has the same
		// lock
		synchronized (getTreeLock())
		{
			try
			{
				indexOf(next);
				remove(c);
				int index = indexOf(next);
				// When next is last, index + 1 equals the component count, which add accepts as
				// appending.
				return add(c, index + 1);
			}
			catch (Exception e)
			{
				return null;
			}
		}
	}

	/**
	* Pops the given component to the front of the scene.
	* Uses Component.add(component, index).  If the given component is not currently
	* added in this Scene then return false.  The component is removed and then
	* added again
	* @param c the component to be pop'ed to the front
	* @return true if the component was successfully popped, false otherwise
	* @see java.awt.Container#add(Component, int)
	* @see java.awt.Component#getTreeLock()
	*/
	public boolean popToFront(Component c)
	{
		// to ensure the scene is not repainted mid operation require a lock on
		// the tree lock - this will prevent paint from executing as it has the
		// same lock
		synchronized (getTreeLock())
		{
			try
			{
				// Rejects components not in this scene before any change; a null c throws here and
				// yields false.
				checkParent(c);
				remove(c);
				add(c, 0);
				return true;
			}
			catch (Exception e)
			{
				return false;
			}
		}
	}

	/**
	* Pushes the given component to the bottom of the scene.
	* If the given component is not currently added in this Scene then return false.
	* Uses Component.add(component, index)
	* @param c the component to be push'ed to the back
	* @return true if the component was successfully pushed, false otherwise
	* @see java.awt.Container#add(Component, int)
	* @see java.awt.Component#getTreeLock()
	*/
	public boolean pushToBack(Component c)
	{
		// to ensure the scene is not repainted mid operation require a lock
		// on the tree lock - this will prevent paint from executing as it has
		// the same lock
		synchronized (getTreeLock())
		{
			try
			{
				checkParent(c);
				remove(c);
				// Index -1 appends at the end, which is the back of the rendering order.
				add(c, -1);
				return true;
			}
			catch (Exception e)
			{
				return false;
			}
		}
	}

	/**
	* Pops the given component one position towards the front of the scene.
	* Returns false if it is the top of the scene or not contained in the scene.
	* @param c the component to be remove'd and add'ed at a higher position in the scene
	* @return true if the component was successfully popped, false otherwise
	*/
	public boolean pop(Component c)
	{
		// to ensure the scene is not repainted mid operation require a lock on
		// the tree lock - this will prevent paint from executing as it has the
		// same lock
		synchronized (getTreeLock())
		{
			try
			{
				int i = indexOf(c);
				// Already at the front (index 0) returns false; absent components throw from
				// indexOf and also return false.
				if (i > 0)
				{
					remove(c);
					add(c, i - 1);
					return true;
				}
			}
			catch (Exception e)
			{
				// not contained, fall through to return false
			}

			return false;
		}
	}

	/**
	* Pushes the given component one position towards the back of the scene.
	* Returns false if it is the bottom of the scene.
	* If the given component is not currently added in this Scene then return false.
	* @param c the component to be remove'd and add'ed at a lower position in the scene
	* @return true if the component was successfully pushed, false otherwise
	*/
	public boolean push(Component c)
	{
		// to ensure the scene is not repainted mid operation require a lock on
		// the tree lock - this will prevent paint from executing as it has the
		// same lock
		synchronized (getTreeLock())
		{
			try
			{
				int i = indexOf(c);
				// Already at the back returns false.
				if (i < getComponentCount() - 1)
				{
					remove(c);
					add(c, i + 1);
					return true;
				}
			}
			catch (Exception e)
			{
				// not contained, fall through to return false
			}

			return false;
		}
	}

	/**
	* Pop the first given component to a position in the Scenes rendering order
	* immediately in front of the second given component.
	* Returns false if either component is not contained within the receiver
	* or is null.
	* @param c the component to be popped
	* @param next the component to move {@code c} directly in front of
	* @return true if the component was successfully popped, false otherwise
	*/
	public boolean popInFrontOf(Component c, Component next)
	{
		// to ensure the scene is not repainted mid operation require a lock
		// on the tree lock - this will prevent paint from executing as it
		// has the same lock
		synchronized (getTreeLock())
		{
			try
			{
				// Identical components return true without any containment check.
				if (c != next)
				{
					checkParent(c);
					// Ensure that both components are contained in this scene
					checkParent(next);
					// addBefore removes c again and takes the tree lock again; the lock is
					// reentrant and the second remove finds no child. Its null result is not
					// consulted, so only exceptions give false.
					remove(c);
					addBefore(c, next);
				}
			}
			catch (Exception e)
			{
				return false;
			}

			return true;
		}
	}

	/**
	* Push the first given component to a position in the Scenes rendering order
	* immediately behind the second given component.
	* Returns false if either component is not contained within the receiver
	* or is null.
	* @param c the component to be pushed
	* @param next the component to add {@code c} directly behind
	* @return true if the component was successfully pushed, false otherwise
	*/
	public boolean pushBehind(Component c, Component next)
	{
		// to ensure the scene is not repainted mid operation require a lock
		// on the tree lock - this will prevent paint from executing as it
		// has the same lock
		synchronized (getTreeLock())
		{
			try
			{
				if (c != next)
				{
					checkParent(c);
					// Ensure that both components are contained in this scene
					checkParent(next);
					remove(c);
					addAfter(c, next);
				}
			}
			catch (Exception e)
			{
				return false;
			}

			return true;
		}
	}

	/**
	* Private method to ensure component is a member of this
	* @throws ArrayIndexOutOfBoundsException if component is not member
	*/
	private void checkParent(Component c)
	{
		// A null component throws NullPointerException, which callers' catch blocks also turn into
		// failure.
		if (c.getParent() != this)
		{
			throw new ArrayIndexOutOfBoundsException("Component not contained within");
		}
	}

	// Private method calculate the index of a component
	private int indexOf(Component c)
	  throws ArrayIndexOutOfBoundsException
	{
		// Matches by identity, scanning every child.
		Component[] components = getComponents();

		for (int i = 0; i < components.length; i++)
		{
			if (components[i] == c)
			{
				return i;
			}
		}

		// Absence is reported as ArrayIndexOutOfBoundsException, so callers' catch blocks treat it
		// like a bad index.
		throw new ArrayIndexOutOfBoundsException("Component not contained within");
	}

	/**
	* Register for receiving Window events from this Scene.
	* If l is null, do nothing.
	* @param l WindowListener to be added
	*/
	public synchronized void addWindowListener(WindowListener l)
	{
		if (l != null)
		{
			windowListener = HEventMulticaster.add(windowListener, l);
		}
	}

	/**
	* Un register for receiving Window events from this Scene.
	* If l is null, do nothing.
	* @param l WindowListener to be removed
	*/
	public void removeWindowListener(WindowListener l)
	{
		if (l != null)
		{
			windowListener = HEventMulticaster.remove(windowListener, l);
		}
	}

	/**
	* To call specific processWindowEvent methods of the WindowListener and update the scene active state
	* @param event window event
	*/
	protected void processWindowEvent(WindowEvent event)
	{
		// With no listener registered every event is dropped, but active is still updated.
		if (event.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			active = true;
		}
		else if (event.getID() == WindowEvent.WINDOW_DEACTIVATED)
		{
			active = false;
		}
		if (windowListener != null)
		{
			switch (event.getID())
			{
				case WindowEvent.WINDOW_ACTIVATED:
					windowListener.windowActivated(event);
					break;
				case WindowEvent.WINDOW_CLOSED:
					windowListener.windowClosed(event);
					break;
				case WindowEvent.WINDOW_CLOSING:
					windowListener.windowClosing(event);
					break;
				case WindowEvent.WINDOW_DEACTIVATED:
					windowListener.windowDeactivated(event);
					break;
				case WindowEvent.WINDOW_DEICONIFIED:
					windowListener.windowDeiconified(event);
					break;
				case WindowEvent.WINDOW_ICONIFIED:
					windowListener.windowIconified(event);
					break;
				case WindowEvent.WINDOW_OPENED:
					windowListener.windowOpened(event);
					break;
			}
		}
	}

	/**
	* Get the component within the Scene that currently has
	* focus within the scene.
	* @return always null here
	*/
	public Component getFocusOwner()
	{
		return null;
	}

	//////////////////////////// methods overridden from Component /////

	/**
	* Shows the Scene and moves it to the front.
	*/
	public void show()
	{
		super.show();
		// The scene is shown before the hook runs; the hook does nothing here and is for
		// subclasses.
		sceneToFront();
	}

	/**
	* Releases the resources of this Scene; does nothing here.
	*/
	public void dispose()
	{
	}

	///////////////////////////// HShortcuts //////////////////////
	///////////////////////////////////////////////////////////////

	/**
	* Adds a shortcut associated with a specific hardware key
	* to an HActionable in the Scene. Not supported here.
	* @param keyCode - an int constant corresponding to a hardware key in HRcEvent (e.g., HRCEvent.VK_RED)
	* @param comp - the HActionable to be associated with the key
	* @return always false
	* @see org.havi.ui.HHotspot
	* @see HActionInputPreferred
	* @see HListGroup
	*/
	public boolean addShortcut(int keyCode, HActionable comp)
	{
		return false;
	}

	/**
	* Removes a shortcut associated with a specific hardware key from the Scene;
	* does nothing here.
	* @param keyCode - represents the hardware key (e.g., HRcEvent.VK_RED)
	*/
	public void removeShortcut(int keyCode)
	{
	}

	/**
	* Returns the HActionable corresponding to the scene-level hardware key=keyCode
	* @param keyCode - represents the hardware key (e.g., HRcEvent.VK_RED)
	* @return always null here
	*/
	public HActionable getShortcutComponent(int keyCode)
	{
		return null;
	}

	/**
	* Enable/disable the scene-level shortcuts; does nothing here.
	* @param enable - true to enable shortcuts, false to disable them
	*/
	public void enableShortcuts(boolean enable)
	{
	}

	/**
	* Returns true if the shortcuts are enabled
	*@return always false here
	*/
	public boolean isEnableShortcuts()
	{
		return false;
	}

	/**
	* Returns the keyCode for a shortcut given the HActionable to which it is assigned.
	*@param comp- an HActionable to which a shortcut may be assigned
	*@return always 0 here
	*/
	public int getShortcutKeycode(HActionable comp)
	{
		return 0;
	}

	/**
	* Returns the set of keyCode of all shortcuts registered with the Scene.
	*@return always null here
	*/
	public int[] getAllShortcutKeycodes()
	{
		return null;
	}

	/**
	*  Given a rectangle in pixel coordinates, returns a corresponding
	*  HScreenRectangle in normalized coordinates.
	*  @param user defines the rectangle in user coordinates
	*  @return always null here
	*/
	public HScreenRectangle getPixelCoordinatesHScreenRectangle(Rectangle user)
	{
		return null;
	}

	public HSceneTemplate getSceneTemplate()
	{
		return null;
	}

	/**
	* Hook for moving the scene to the front of the screen; does nothing here.
	*/
	protected void sceneToFront()
	{
	}
}
