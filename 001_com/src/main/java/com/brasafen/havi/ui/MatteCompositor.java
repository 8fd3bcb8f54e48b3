/*
 * Abstracts the offscreen buffers and drawing steps used to composite an image onto a target
 * Graphics, either directly or through an HMatte.
 */
package com.brasafen.havi.ui;

import java.awt.Graphics;
import java.awt.Image;

import org.havi.ui.HMatte;

public interface MatteCompositor
{
    public Image createOffScreenImage(int width, int height);

    public Graphics createOffScreenGraphics(Image offscreen);

    public void composite(Graphics target, Image image);

    public void composite(Graphics target, Graphics graphics,
                          Image image, HMatte matte);
}
