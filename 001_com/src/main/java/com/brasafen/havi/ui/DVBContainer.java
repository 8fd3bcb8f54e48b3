package com.brasafen.havi.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;

import org.havi.ui.HContainer;

/**
 * The container of the generic port when it emulates DVB graphics. It and the components inside
 * it paint through DVBGraphics, and their graphics are DVBGraphics, so the toolkit composites
 * their mattes with MatteCompositorDVB.
 */
public class DVBContainer extends HContainer
{
    public Graphics getGraphics()
    {
        return dvbGraphics(super.getGraphics());
    }

    public void paint(Graphics g)
    {
        super.paint(dvbGraphics(g));
    }

    /**
     * A DVBGraphicsImpl over a Java2D context; null, or a context that is no Java2D one (already
     * a DVBGraphics), is returned as it is.
     */
    private static Graphics dvbGraphics(Graphics g)
    {
        return g instanceof Graphics2D ? new DVBGraphicsImpl((Graphics2D) g) : g;
    }
}
