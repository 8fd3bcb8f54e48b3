package org.havi.ui;

import com.brasafen.havi.ui.AnimationManager;
import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Component;
import java.util.Vector;

/**
 *  This class implements an HMatte object that supports flat object
 *  opacity animation (ie, all pixels in a given frame of the animation
 *  are of the same transparency).
 */

public class HFlatEffectMatte implements HMatte, HAnimateEffect {        

  private float[] matteData;
  private int position;
  private int repeatCount = -1;
  private int delay = 1;
  // 1 = repeating, 2 = alternating (shuttle)
  private int playMode = 1;

  private AnimationManager.a animation;
  private AnimationManager animationManager;

  private int direction = 1;
  private Vector components;

  /**
   * One run of the matte animation. remainingRepeats holds the repeats left, or -1 to repeat without
   * end.
   */
  private class MatteAnimation extends AnimationManager.a {
	private int remainingRepeats;

	@Override
	public Object a() {
	  return HFlatEffectMatte.this;
	}

	@Override
	public boolean _mthif() {
	  // advance to the next frame and determine wheter or not
	  // the animator is done
	  remainingRepeats = advance(remainingRepeats);
	  // The run is finished once the count reaches 0. A count of -1 is never decremented, so such
	  // a run ends only when it is stopped or replaced.
	  return (0 == remainingRepeats);
	}

	@Override
	public int _mthdo() {
	  return HFlatEffectMatte.this.getDelay();
	}

	@Override
	public boolean _mthfor() {
	  // abort this animation if it has been replaced by another one
	  return HFlatEffectMatte.this.animation == this;
	}

	private MatteAnimation() {
	  // The count is copied when the run is created, so a later repeat count only takes effect in
	  // a new run.
	  remainingRepeats = HFlatEffectMatte.this.repeatCount;
	}
  }

  /**
   *  Create a HFlatEffectMatte with no matte data.
   */
  public HFlatEffectMatte() {
	animationManager = HaviToolkit.getToolkit().getAnimationManager();
	components = new Vector();
  }

  /**
   *  Create a HFlatEffectMatte with the specified matte data.
   *  <p>See {@link #setMatteData(float[]) setMatteData}.
   *  @param data the matte data for this object
   */
  public HFlatEffectMatte(float[] data) {
	this();
	setMatteData(data);
  }

  public void setMatteData(float[] data)
  {
	// The array is kept by reference, not copied, so later changes by the caller show in the
	// animation.
	matteData = data;
  }

  public float[] getMatteData()
  { return matteData; }

  public void start() {
	// The field is assigned before starting, so any earlier run sees in _mthfor that it has been
	// replaced.
	animationManager.start(animation = new MatteAnimation());
  }

  public void stop() {
	animationManager.stop(animation);
  }

  public boolean isAnimated() {
	return animationManager.isAnimated(animation);
  }

  public void setPosition(int index)
  {
	// Clamps the index to 0..length-1. With no data the position ends as 0.
	int length = matteData != null ? matteData.length : 0;
	if (index >= length) index = length-1;
	if (index < 0) index = 0;
	position = index;

	if(components.size() > 0) {
	  // Repaints from a copy, so components added or removed during the repaints do not disturb
	  // the loop.
	  Component cmps[] = new Component[components.size()];
	  components.copyInto(cmps);
  
	  for(int i=0; i<cmps.length; i++)
		{
		  if((cmps != null) && (cmps[i].isVisible()))
			{
			  cmps[i].repaint();
			}
		}
	}
  }

  public int getPosition()
  { return position; }

  public void setRepeatCount(int count)
  {
	// Only 1 or more, or -1 for endless, is accepted. A running animation is restarted so that it
	// reads the new count.
	if (count > 0 || count == -1)
	  {
		boolean animated = isAnimated();

		stop(); // force the timer to be re-created with the new count
		repeatCount = count;
		if (animated)
		  start();
	  }
	else
	  {
		throw new IllegalArgumentException("Invalid repeat count of "+count);
	  }
  }
  public int getRepeatCount()
  { return repeatCount; }

  public void setDelay(int value)
  {
	// The delay is never below 1.
	if (value < 1) value = 1;
	delay = value;
  }

  public int getDelay()
  { return delay; }

  public void setPlayMode(int mode)
  {
	switch (mode)
	  {
	  case 1:
	  case 2:
		playMode = mode;
		break;
	  default:
		throw new IllegalArgumentException("See API Documentation");
	  }
  }
  public int getPlayMode()
  { return playMode; }

  void attach(Component component) {
	components.addElement(component);
  }

  void detach(Component component) {
	components.removeElement(component);
  }

  /**
   * Steps one frame and returns the repeats left. For example, in repeating mode with 3 frames the
   * position goes 0,1,2,0, and each arrival at 2 counts one repeat.
   */
  private int advance(int repeats) {
	int pos = position;
	int length = matteData != null ? matteData.length : 0;

	if (0 == length)  {
	  // With no frames, a counted run ends at once, while an endless run keeps -1.
	  return (repeats != -1) ? 0 : repeats;
	}

	if (playMode == 1) {
	  ++pos;
	  if (pos == length)
		pos = 0;

	  if (repeats != -1 && pos == length-1)
		--repeats;
	} else if (playMode == 2) {
	  pos += direction;
			
	  // Alternating mode bounces off the ends. For example, with 3 frames at 2 going up, pos 3
	  // flips the direction and steps back two to 1. Arriving at either end counts a repeat, also
	  // one made by the flip.
	  if (pos == length || pos == -1) {
		direction = -direction;
		pos += direction + direction;
	  }
	  if (repeats != -1 && (pos >= length-1 || pos <= 0))
		--repeats;
	}

	setPosition(pos);
	return repeats;
  }
}
