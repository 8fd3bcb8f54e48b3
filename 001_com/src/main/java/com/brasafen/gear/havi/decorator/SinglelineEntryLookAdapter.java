/*
 * Wraps an arbitrary HLook behind the HSinglelineEntryLook type, passing each painting, sizing,
 * inset, opacity and change call to it; setComponentLook may swap the wrapped look at any time.
 * With no look set, painting and widgetChanged are skipped, the three size queries return the
 * component's current size, getInsets returns null and isOpaque returns false.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import org.havi.ui.HChangeData;
import org.havi.ui.HLook;
import org.havi.ui.HSinglelineEntryLook;
import org.havi.ui.HVisible;

public class SinglelineEntryLookAdapter extends HSinglelineEntryLook implements LookWrapper {

    /**
     * May be null, from the no-argument constructor or setComponentLook(null); it is read afresh
     * on every call.
     */
    private HLook look;

    public SinglelineEntryLookAdapter() {
        this(null);
    }

    public SinglelineEntryLookAdapter(HLook look) {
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
