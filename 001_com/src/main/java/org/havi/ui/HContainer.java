package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.MatteCompositor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Children are kept front to back: index 0 is the front-most child, the last index is the back. An
 * optional matte is composited when the container paints.
 */
public class HContainer extends Container implements HMatteLayer, HComponentOrdering
{
   private boolean		grouped = false;
   private HMatte		matte = null;
   MatteCompositor		matteCompositor = null;
   boolean				matteCompositorInitialized = false;
   

   public HContainer()
   {
   }

   public HContainer(int x, int y, int width, int height)
   {
      super.setBounds(x, y, width, height);
   }

   public void setMatte(HMatte newMatte) throws HMatteException
   {
      // A null matte is always accepted and clears the current matte.
      if ((newMatte != null) && (!toolkit.isMatteSupported(newMatte))) {
         throw new HMatteException("Unknown HMatte type");
      } 

	  HMatte		oldMatte = this.matte;
	  
      // An animated effect matte cannot be replaced. The exception is thrown before any field
      // changes, so the old matte stays attached.
      if(oldMatte instanceof HFlatEffectMatte) {
         HFlatEffectMatte	fm = (HFlatEffectMatte) oldMatte;
         if(fm.isAnimated()) {
            throw new HMatteException("An HFlatEffectMatte is already running");
		 } else
			fm.detach(this);  // detach this matte from the flat animation
      } else if(oldMatte instanceof HImageEffectMatte) {
         HImageEffectMatte	fm = (HImageEffectMatte) oldMatte;
         if(fm.isAnimated()) {
            throw new HMatteException("An HImageEffectMatte is already running");
		 } else
			fm.detach(this);  // detach this matte from the image animation
	  } 
      // The field is set before attaching, so the new matte is already current when attach sees
      // this container.
      this.matte = newMatte;  // assign
      
      if(newMatte instanceof HFlatEffectMatte)  // attach this matte to the flat animation
         ((HFlatEffectMatte) newMatte).attach(this);
      else if(newMatte instanceof HImageEffectMatte)  // attach this matte to the image animation
         ((HImageEffectMatte) newMatte).attach(this);
   }

   public HMatte getMatte()
   {
      return this.matte;
   }

   public boolean isDoubleBuffered()
   {
      return false;
   }

   public boolean isOpaque()
   {
      return false;
   }

   public Component addBefore(Component aChild, Component anotherChild)
   {
		if (aChild == anotherChild) 
			return aChild;  // nothing to do
			
		synchronized (getTreeLock()) 
		{
			try {
				// aChild is removed before anotherChild's index is looked up, because the removal
				// shifts later children down. The index then points exactly at anotherChild.
				checkContained(anotherChild);
				remove(aChild);
				int index = indexOfChild(anotherChild);
				Component result = add(aChild, index);	// insert the child before the anotherChild
				return result;
			}
			catch (Exception ignore) { 
				return null; 
			}
		}
   }

   public Component addAfter(Component aChild, Component anotherChild)
   {
		if (aChild == anotherChild) 
			return aChild;  // nothing to do
		
		synchronized (getTreeLock()) 
		{
			try {
				checkContained(anotherChild);
				remove(aChild);
				int index = indexOfChild(anotherChild);	// add the child after the anotherChild
				// The index is taken after removal, so index+1 lands directly behind anotherChild.
				Component result = add(aChild, index+1);
				return result;
			}
			catch (Exception ignore) { 
				return null;
			}
		}
   }

   public boolean popToFront(Component aChild)
   {
		synchronized (getTreeLock()) 
		{
			try {
				// A component that is not a child makes this return false instead of being
				// re-added.
				checkContained(aChild);
				remove(aChild);
				add(aChild, 0);	// add to the front
				return true;
			}
			catch (Exception ignore) { 
				return false; 
			}
		}
   }

   public boolean pushToBack(Component aChild)
   {
		synchronized (getTreeLock()) 
		{
			try {
				checkContained(aChild);
				remove(aChild);
				// Index -1 appends, which puts the child at the back.
				add(aChild, -1);	// add to the end
				return true;
			}
			catch (Exception ignore) { 
				return false; 
			}
		}
   }

   public boolean pop(Component aChild)
   {
		synchronized (getTreeLock()) 
		{
			try {
				int index = indexOfChild(aChild);
				// Index 0 is already the front; nothing moves and false is returned.
				if (index > 0) {
					remove(aChild);
					add(aChild, index-1);	// add before others
					return true;
				}
			}
			catch (Exception ignore) { }
			return false;
		}
   }

   public boolean push(Component aChild)
   {
		synchronized (getTreeLock()) 
		{
			try {
				int index = indexOfChild(aChild);
				if (index < getComponentCount()-1) {
					remove(aChild);
					// Example: [A,B,C] push(A) gives index 0; after removal [B,C], adding at 1
					// gives [B,A,C].
					add(aChild, index+1);	// add after other components
					return true;
				}
			}
			catch (Exception ignore) { }
			return false;
		}
   }

   public boolean popInFrontOf(Component aChild, Component anotherChild)
   {
		synchronized (getTreeLock()) 
		{
			try {
				if (aChild == anotherChild) 
					return true;  // nothing to do
				checkContained(aChild);
				checkContained(anotherChild);
				// addBefore takes the tree lock again; AWT's tree lock is a plain monitor, so
				// re-entry from this thread does not block.
				remove(aChild);
				addBefore(aChild, anotherChild);	// insert the child before the anotherChild
				return true;
			}
			catch (Exception ignore) { }
			return false;
		}
   }

   public boolean pushBehind(Component aChild, Component anotherChild)
   {
		synchronized (getTreeLock()) 
		{
			try {
				if (aChild == anotherChild) 
					return true;  // nothing to do
				checkContained(aChild);
				checkContained(anotherChild);
				remove(aChild);
				addAfter(aChild, anotherChild);	// push the child behind the anotherChild
				return true;
			}
			catch (Exception ignore) { }
			return false;
		}
   }

   public void group()
   {
      // Grouping only decides whether the matte is composited before or after the children are
      // painted.
      this.grouped = true;
   }

   public void ungroup()
   {
      this.grouped = false;
   }

   public boolean isGrouped()
   {
      return this.grouped;
   }

   public void paint(Graphics g)
   {
		// The compositor is fetched once on first paint and cached even when null, so a missing
		// compositor is not requested again.
		if ( matteCompositorInitialized == false ) {
			matteCompositor = toolkit.getMatteCompositor( this );
			matteCompositorInitialized = true;
		}
		
		// without a compositor fall back to plain painting
		if (matteCompositor == null) {
			super.paint(g);
			return;
		}

		// an ungrouped matte is composited before the children are painted
		if (!grouped && matte != null) {
   			matteCompositor.composite(g, null, null, matte);
		}
		// a grouped matte takes the children painted offscreen, as one image
		Graphics target = g;
		Image group = null;
		if (grouped && matte != null) {
			group = matteCompositor.createOffScreenImage(getWidth(), getHeight());
			g = matteCompositor.createOffScreenGraphics(group);
		}

		Shape clip = g.getClip();
		Component[] components = getComponents();
		// Children are painted from the last index down to 0, so index 0 is drawn last and appears
		// in front.
		for (int c = components.length; --c >= 0; ) {
			Component child = components[c];
			Rectangle bounds = child.getBounds();
			paintChild( child, bounds, g, clip );
		}
		// the children of a grouped container are composited through its matte
		if (grouped && matte != null) {
			matteCompositor.composite(target, g, group, matte);
			g.dispose();
		}
   }

	private void paintChild(Component child, Rectangle bounds, Graphics g, Shape clip)
	{
		// ignore hidden components 
		if (!child.isVisible()) {
			return;
		}

		// ignore components that are not within the clipping area 
		if ((clip != null) && (clip instanceof Rectangle) && !bounds.intersects((Rectangle)clip)) {
			return;
		}
		// create a clipped graphics context for the child
		Graphics coG = g.create(bounds.x, bounds.y, bounds.width, bounds.height);

		try {
			// initialize foreground and font information because child may not
			coG.setFont(child.getFont());
			coG.setColor(child.getForeground());

			// children that carry their own matte are painted through the compositor
			HMatte matte;
			if ((child instanceof HMatteLayer) && ((matte = ((HMatteLayer)child).getMatte()) != null)) {
				
				// we will need to composite this matte
				paintChildWithMatte(child, bounds, coG, matte);
			} else {
				
				// get the childs to paint themselves
				child.paint(coG);
				
			}
		} finally {
			// Disposed in finally so the context is released even if the child's paint throws.
			coG.dispose();
		}
	}

	/**
     * paintChildWithMatte paints the child into an offscreen buffer and composites it onto the background image according to
     * the matte argument.
     * @param child The child component to composite.
     * @param bounds The bounding rectangle of the child component. This is in the client 
     *  coordinates of the parent (this) container object.
     * @param coG A Graphics context for the child component. This graphics context
     *  has an independent coordinate systems relative to child component.
     * @param matte The HMatte to utilise.
     */
    private void paintChildWithMatte(Component child, Rectangle bounds, Graphics coG, HMatte matte) {
        // Create offscreen image for the compositor to use.
        Image offscreenImage = matteCompositor.createOffScreenImage(bounds.width, bounds.height);

        // Create graphics context for offscreen image.
        Graphics offG = matteCompositor.createOffScreenGraphics(offscreenImage);

        try {
            // Clip the offscreen graphics context to the child's clip.
            offG.setClip(coG.getClip());

            // Paint the child region into the offscreen graphics context.
            child.paint(offG);

            if(child instanceof HContainer) {
                // A child container has already composited its own matte, so its image is copied as is.
                matteCompositor.composite(coG, offscreenImage);
            } else {
                // Composite the region into the graphics context of the parent.
                matteCompositor.composite(coG, offG, offscreenImage, matte);
            }
        } finally {
            // Discard the offscreen graphics.
            offG.dispose();
            offG = null;
        }
    }

   protected void processEvent(AWTEvent evt)
   {
      super.processEvent(evt);
   }

   /**
    * Check to see if the specified component is contained within this HContainer
    *
    * @param	aChild is the component whose containership is being checked
    * @exception ArrayIndexOutOfBoundsException if aChild is not contained inthis HContainer
    */
   private void checkContained(Component aChild)
   {
		// Callers catch this exception and report failure by returning false or null.
		if (aChild.getParent() != this)
			throw new ArrayIndexOutOfBoundsException("Component not contained within");
   }

   /**
    * Return the index of the given child component
    *
    * @param	aChild is the component whose index is to be found
    * @return the index the component
    * @exception ArrayIndexOutOfBoundsException if aChild is not contained in this HContainer
    */
   private int indexOfChild(Component aChild)
	throws ArrayIndexOutOfBoundsException
   {
		// Children are matched by identity, not equals.
		Component[] children = getComponents();
		for (int i= 0; i<children.length; i++)
			if (children[i] == aChild)
				return i;
		throw new ArrayIndexOutOfBoundsException("Component not contained within");
   }

   private final static HaviToolkit toolkit = HaviToolkit.getToolkit();
   private final static boolean cFlag = false;

}
