package com.brasafen.gear.havi;

import com.brasafen.gear.data.GraphicData;

/**
 * Marks a visible as having graphical data.
 * Such a visible can set frames using the {@link GraphicData} interface.
 */
public interface HasGraphicData extends HasDataContent {
    //~ Methods --------------------------------------------------------------

    /**
     * Get the graphic data used in this visible.
     * @return The graphic data used in this visible.
     * @see #setGraphicData(GraphicData[])
     */
    GraphicData[] getGraphicData();

    /**
     * Set the graphic data for this visible.
     * @param graphic The graphic data to set.
     */
    void setGraphicData(GraphicData[] graphic);

    /**
     * Get the graphic data at the specified index.
     * @param index The index to read graphic data from.
     * @return The graphic data at the specified index.
     * @exception IllegalArgumentException If the index is negative.
     * @exception IndexOutOfBoundsException If the index is located past the
     * end of the graphic data.
     */
    GraphicData getGraphicData(int index) throws IllegalArgumentException,
                                                 IndexOutOfBoundsException;

    /**
     * Set the graphic data at the specified index.
     * @param index The index to write graphic data.
     * @param graphicData The graphic data to set.
     * @exception IllegalArgumentException If the index is negative.
     * @exception IndexOutOfBoundsException If the index is too large.
     * Increasing the size of the graphic data must only be performed through
     * {@link #setGraphicData(GraphicData[])}.
     * @see #getGraphicData(int)
     */
    void setGraphicData(int index, GraphicData graphicData)
        throws IllegalArgumentException, IndexOutOfBoundsException;
}
