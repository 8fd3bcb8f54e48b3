/*
 * Adapts any HLook to the HTextLook type: each look method is forwarded to the wrapped look, which
 * setComponentLook can replace between calls. Without a wrapped look nothing is painted or
 * notified, size queries answer with the component's present size, insets come back null and
 * opacity false.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import org.havi.ui.HChangeData;
import org.havi.ui.HLook;
import org.havi.ui.HTextLook;
import org.havi.ui.HVisible;

public class TextLookAdapter extends HTextLook implements LookWrapper {

    /**
     * Null by default and checked on each call, so a look set later is used on the next paint and
     * a null look never raises a NullPointerException here.
     */
    private HLook look;

    public TextLookAdapter() {
        this(null);
    }

    public TextLookAdapter(HLook look) {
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
        return look != null ? look.getPreferredSize(c) : c.getSize();
    }

    public Dimension getMaximumSize(HVisible c) {
        return look != null ? look.getMaximumSize(c) : c.getSize();
    }

    public Dimension getMinimumSize(HVisible c) {
        return look != null ? look.getMinimumSize(c) : c.getSize();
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
