package org.havi.ui;

/**
 * This class provides the basic functionality to support an hint/data pair.
 * <p/>
 * The data object depends on the hint. This data is used to notify the
 * havi Look that an object has changed.
 */
public class HChangeData {

    /**
     * The hint indicates what the data contains.
     */
    public int hint;

    /**
     * Data object corresponding to a particular hint.
     */
    public Object data;

    /**
     * Instantiates a new HChangeData object with the specified hint and data.
     *
     * @param hint the specified hint
     * @param data the new data object
     */
    public HChangeData(int hint, Object data) {

        // Both values are stored as given, with no check. The fields stay public and can be
        // changed later.
        this.hint = hint;
        this.data = data;
    }
}
