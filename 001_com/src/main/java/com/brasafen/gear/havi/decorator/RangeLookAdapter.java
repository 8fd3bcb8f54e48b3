/*
 * Gives any HLook the HRangeLook type by forwarding every look call to a wrapped look that
 * setComponentLook can replace at any time. While no look is set, drawing and change notices do
 * nothing, sizes fall back to the component's current size, insets are null and the component is
 * reported as not opaque.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import org.havi.ui.HChangeData;
import org.havi.ui.HLook;
import org.havi.ui.HRangeLook;
import org.havi.ui.HVisible;

public class RangeLookAdapter extends HRangeLook implements LookWrapper {

    /**
     * Null until set; each method checks it on every call, so swapping it takes effect on the next
     * paint.
     */
    private HLook look;

    public RangeLookAdapter() {
        this(null);
    }

    public RangeLookAdapter(HLook look) {
        this.look = look;
    }

    public void setComponentLook(HLook look) {
        this.look = look;
    }

    public HLook getComponentLook() {
        return look;
    }

    public void showLook(Graphics g, HVisible c, int state) {

        if (look != null) {
            look.showLook(g, c, state);
        }
    }

    public Dimension getPreferredSize(HVisible c) {
        return look == null ? c.getSize() : look.getPreferredSize(c);
    }

    public Dimension getMaximumSize(HVisible c) {
        return look == null ? c.getSize() : look.getMaximumSize(c);
    }

    public Dimension getMinimumSize(HVisible c) {
        return look == null ? c.getSize() : look.getMinimumSize(c);
    }

    public Insets getInsets(HVisible c) {
        return look != null ? look.getInsets(c) : null;
    }

    public boolean isOpaque(HVisible c) {
        return look != null ? look.isOpaque(c) : false;
    }

    public void widgetChanged(HVisible c, HChangeData[] changes) {
        if (look != null) look.widgetChanged(c, changes);
    }

}
