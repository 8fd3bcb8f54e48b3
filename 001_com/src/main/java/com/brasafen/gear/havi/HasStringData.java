package com.brasafen.gear.havi;

/**
 * A data content container that contains string data.
 */
public interface HasStringData extends HasDataContent {
    //~ Methods --------------------------------------------------------------

    /**
     * Get the string data from this visible.
     * @return A String array of data, each individual string
     * being a different location on the visible.
     */
    String[] getStringData();

    /**
     * Set the string data on this visible.
     * This method is the counterpart to {@link #getStringData()}.
     * @param data A String array of data to be placed on the visible.
     */
    void setStringData(String[] data);

    /**
     * Get the string data at the specified index.
     * @param index The index to read data from.
     * @return The string data at the specified index.
     * @exception IllegalArgumentException If the index is negative.
     * @exception IndexOutOfBoundsException If the index is located past the
     * end of the string data.
     */
    String getStringData(int index) throws IllegalArgumentException,
                                           IndexOutOfBoundsException;

    /**
     * Set the string data at the specified index.
     * @param index The index to write data.
     * @param data The data to set.
     * @exception IllegalArgumentException If the index is negative.
     * @exception IndexOutOfBoundsException If the index is too large.
     * Increasing the size of the data must only be performed through
     * {@link #setStringData(String[])}.
     */
    void setStringData(int index, String data)
        throws IllegalArgumentException, IndexOutOfBoundsException;
}
