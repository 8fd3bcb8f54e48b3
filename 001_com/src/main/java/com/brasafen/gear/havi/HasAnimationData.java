package com.brasafen.gear.havi;

import com.brasafen.gear.data.AnimationData;

/**
 * Marks a visible as having animation data.
 * Such a visible can set animation frames using the {@link AnimationData}
 * interface.
 */
public interface HasAnimationData extends HasDataContent {
    //~ Methods --------------------------------------------------------------

    /**
     * Get the animation data used in this visible.
     * @return The animation data used in this visible.
     * @see #setAnimationData(AnimationData[])
     */
    AnimationData[] getAnimationData();

    /**
     * Set the animation data for this visible.
     * @param animation The animation data to set.
     */
    void setAnimationData(AnimationData[] animation);

    /**
     * Get the animation data at the specified index.
     * @param index The index to read animation data from.
     * @return The animation data at the specified index.
     * @exception IllegalArgumentException If the index is negative.
     * @exception IndexOutOfBoundsException If the index is located past the
     * end of the animation data.
     */
    AnimationData getAnimationData(int index) throws IllegalArgumentException,
                                                     IndexOutOfBoundsException;

    /**
     * Set the animation data at the specified index.
     * @param index The index to write animation data.
     * @param animationData The animation data to set.
     * @exception IllegalArgumentException If the index is negative.
     * @exception IndexOutOfBoundsException If the index is too large.
     * Increasing the size of the animation data must only be performed through
     * {@link #setAnimationData(AnimationData[])}.
     * @see #setAnimationData(AnimationData[])
     */
    void setAnimationData(int index, AnimationData animationData)
        throws IllegalArgumentException, IndexOutOfBoundsException;
}
