package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HAdjustmentListener;
import org.havi.ui.event.HFocusEvent;

/**
 * Range component whose value can be changed through adjustment events, but only while adjust mode
 * is on.
 */
public class HRangeValue
  extends HRange
  implements HAdjustmentValue, HAdjustmentInputPreferred
{
	// Instance variables to track increments, adjust mode and adjustMode sound and
	// listener
	private int unitIncrement = 1;
	/**
	 * The setters keep both increments at 1 or more.
	 */
	private int blockIncrement = 1;
	private HAdjustmentListener adjustmentListener;
	private HSound adjustmentSound;
	private boolean adjustMode;
	// The property defining the name of class to use for defaultLook
	private static final String PROPERTY_LOOK =
	  "org.havi.ui.HRangeValue.defaultLook";
	// The defaultLook
	private static HRangeLook defaultLook;

	/**
	 * Runs once when the class loads, before any constructor calls initLook, so the default look
	 * is never null unless setDefaultLook(null) is called later.
	 */
	static
	{
		try
		{
			String name = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
			Class c = Class.forName(name);
			setDefaultLook((HRangeLook)c.newInstance());
		}
		catch (Exception e)
		{
			// catch all exceptions (NullPointer, ClassNotFound,
			// Instantiation, ClassCast) as errors - set defaultLook to
			// the default defaultLook
			defaultLook = new HRangeLook();
		}
	}

	public HRangeValue()
	{
		// Each instance takes the default look current at construction; a later setDefaultLook
		// does not affect existing instances.
		initLook();
	}

	public HRangeValue(int orientation, int minimumValue, int maximumValue,
	                   int value, int x, int y, int width, int height)
	{
		super(orientation, minimumValue, maximumValue, value, x, y, width,
		      height);
		initLook();
	}

	public HRangeValue(int orientation, int minimumValue, int maximumValue,
	                   int value)
	{
		super(orientation, minimumValue, maximumValue, value);
		initLook();
	}

	// private method to set the look - takes into account that an
	// InvalidLookException is a checked exception, but one that will
	// not occur.

	private void initLook()
	{
		try
		{
			setLook(getDefaultLook());
		}
		catch (HInvalidLookException e)
		{
			// should never occur, just ignore
		}
	}

	/**	@see org.havi.ui.HAdjustableVisible*/
	public static void setDefaultLook(HRangeLook look)
	{
		// No null check; only components constructed afterwards pick up the new look.
		defaultLook = look;
	}

	/**	@see org.havi.ui.HAdjustableVisible*/
	public static HRangeLook getDefaultLook()
	{
		return defaultLook;
	}

	/**	@see org.havi.ui.HNavigable*/
	public void setMove(int keyCode, HNavigable target)
	{
		super.setMove(keyCode, target);
	}

	/**	@see org.havi.ui.HNavigable*/
	public HNavigable getMove(int keyCode)
	{
		return super.getMove(keyCode);
	}

	/**	@see org.havi.ui.HNavigable*/
	public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left,
	                              HNavigable right)
	{
		super.setFocusTraversal(up, down, left, right);
	}

	/**	@see org.havi.ui.HNavigable*/
	public boolean isSelected()
	{
		return super.isSelected();
	}

	/**	@see org.havi.ui.HNavigable*/
	public void setGainFocusSound(HSound gainFocusSound)
	{
		super.setGainFocusSound(gainFocusSound);
	}

	/**	@see org.havi.ui.HNavigable*/
	public void setLoseFocusSound(HSound loseFocusSound)
	{
		super.setLoseFocusSound(loseFocusSound);
	}

	/**	@see org.havi.ui.HNavigable*/
	public HSound getGainFocusSound()
	{
		return super.getGainFocusSound();
	}

	/**	@see org.havi.ui.HNavigable*/
	public HSound getLoseFocusSound()
	{
		return super.getLoseFocusSound();
	}

	/**	@see org.havi.ui.HNavigable*/
	public int[] getNavigationKeys()
	{
		return super.getNavigationKeys();
	}

	/**	@see org.havi.ui.HRangeValue*/
	public void processHFocusEvent(HFocusEvent e)
	{
		super.processHFocusEvent(e);
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public void setUnitIncrement(int unitIncrement)
	{
		// Zero and negative values become 1, e.g. -5 stores 1.
		this.unitIncrement = unitIncrement >= 1 ? unitIncrement : 1;
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public int getUnitIncrement()
	{
		return unitIncrement;
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public void setBlockIncrement(int blockIncrement)
	{
		this.blockIncrement = blockIncrement >= 1 ? blockIncrement : 1;
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public int getBlockIncrement()
	{
		return blockIncrement;
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public void addAdjustmentListener(HAdjustmentListener listener)
	{
		// The field holds one listener or a multicaster chain, and null when none are registered.
		adjustmentListener = HEventMulticaster.add(adjustmentListener, listener);
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public void removeAdjustmentListener(HAdjustmentListener listener)
	{
		adjustmentListener =
		  HEventMulticaster.remove(adjustmentListener, listener);
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public void setAdjustmentSound(HSound sound)
	{
		adjustmentSound = sound;
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public HSound getAdjustmentSound()
	{
		return adjustmentSound;
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public boolean getAdjustMode()
	{
		return adjustMode;
	}

	/** @see org.havi.ui.HAdjustmentValue */
	public void setAdjustMode(boolean newMode)
	{
		adjustMode = newMode;
	}

	/**	@see org.havi.ui.HAdjustmentInput */
	public void processHAdjustmentEvent(HAdjustmentEvent e)
	{
		boolean valueChanged = false;
		boolean modeChanged = false;
		int id = e.getID();

		// 2000 starts adjusting, 2005 stops it, 2001 to 2004 change the value
		switch (id)
		{
			case HAdjustmentEvent.ADJUST_START_CHANGE:
				// Counts as a change only when not already adjusting; repeating 2000 changes
				// nothing but still plays the sound.
				valueChanged = modeChanged = !getAdjustMode();
				setAdjustMode(true);

				break;

			case HAdjustmentEvent.ADJUST_END_CHANGE:
				valueChanged = modeChanged = getAdjustMode();
				setAdjustMode(false);

				break;

			default:

				// Value events received outside adjust mode are ignored.
				if (getAdjustMode())
				{
					// Captured before setValue so the comparison below can tell whether the value
					// actually moved.
					int value = getValue();
					int unitIncrement = getUnitIncrement();
					int blockIncrement = getBlockIncrement();

					switch (id)
					{
						case HAdjustmentEvent.ADJUST_LESS:
							setValue(value - unitIncrement);

							break;

						case HAdjustmentEvent.ADJUST_MORE:
							setValue(value + unitIncrement);

							break;

						case HAdjustmentEvent.ADJUST_PAGE_LESS:
							setValue(value - blockIncrement);

							break;

						case HAdjustmentEvent.ADJUST_PAGE_MORE:
							setValue(value + blockIncrement);

							break;
					}

					// this may have no effect on value so cannot just assign true
					valueChanged = getValue() != value;
				}

				break;
		}

		// If adjustment sound set then play it
		HSound sound = getAdjustmentSound();

		// Played for every event, including ignored ones and those that leave the value unchanged.
		if (sound != null)
		{
			sound.play();
		}

		// If mode changed then send change of adjustment mode events
		if (modeChanged)
		{
			// Sent after setAdjustMode, so the negation yields the mode in force before this
			// event.
			a(
			           new HChangeData(7,
			                           new Boolean(!getAdjustMode())));
		}

		// If a listener is set and value changed then call the listener
		if (adjustmentListener != null && valueChanged)
		{
			// Listeners get the original event; on 2000 and 2005 valueChanged mirrors modeChanged,
			// so a mode switch also notifies them.
			adjustmentListener.valueChanged(e);
		}
	}
}
