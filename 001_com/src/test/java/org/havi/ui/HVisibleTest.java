/*
 * Tests HAVi widget parts without a window. It covers per-state content in HVisible and the state
 * fallback a look uses when it draws, chaining in HEventMulticaster, aspect-preserving scaling in
 * ImageRender, addBefore on an HContainer, and animations that must stop after their repeat count.
 * Each test builds its own objects.
 */
package org.havi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import org.havi.ui.event.HActionListener;
import org.junit.Test;

import com.brasafen.havi.ui.ImageRender;

public class HVisibleTest {

    @Test
    public void contentIsKeptPerStateAndTheLookFallsBackToARelatedState() {
        HVisible visible = new HVisible();
        // Content set for ALL_STATES fills every state; the later FOCUSED_STATE call overrides
        // only that one.
        visible.setTextContent("all", HState.ALL_STATES);
        visible.setTextContent("focused", HState.FOCUSED_STATE);
        assertEquals("all", visible.getTextContent(HState.DISABLED_ACTIONED_FOCUSED_STATE));
        assertEquals("focused", visible.getTextContent(HState.FOCUSED_STATE));
        // After clearing every state, only NORMAL_STATE has content, and getTextContent gives null
        // for DISABLED_STATE rather than falling back.
        visible.setTextContent(null, HState.ALL_STATES);
        visible.setTextContent("normal", HState.NORMAL_STATE);
        assertNull(visible.getTextContent(HState.DISABLED_STATE));
        try {
            visible.getTextContent(HState.ALL_STATES);
            fail();
        } catch (IllegalArgumentException e) {
            // ALL_STATES sets content, it is no state to read
        }

        // 134 falls back to 130, then 129, then 128
        final String[] drawn = new String[1];
        visible.setTextLayoutManager(new HTextLayoutManager() {
            public void render(String text, Graphics g, HVisible v, Insets insets) {
                drawn[0] = text;
            }
        });
        visible.setSize(40, 20);
        Graphics g = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB).getGraphics();
        // The look draws DISABLED_ACTIONED_STATE, which has no content of its own; the layout
        // manager records which text reaches it.
        new HTextLook().showLook(g, visible, HState.DISABLED_ACTIONED_STATE);
        assertEquals("normal", drawn[0]);
    }

    @Test
    public void listenersAreChainedAndRemovedSingly() {
        final StringBuffer calls = new StringBuffer();
        HActionListener a = new HActionListener() {
            public void actionPerformed(ActionEvent e) {
                calls.append('a');
            }
        };
        HActionListener b = new HActionListener() {
            public void actionPerformed(ActionEvent e) {
                calls.append('b');
            }
        };
        // Chain of a, b, a; firing gives "aba".
        HActionListener chain = HEventMulticaster.add(HEventMulticaster.add(HEventMulticaster.add(null, a), b), a);
        chain.actionPerformed(null);
        // Removing a once drops only the last a added, leaving a then b; firing gives "ab", hence
        // "abaab".
        chain = HEventMulticaster.remove(chain, a);
        chain.actionPerformed(null);
        assertEquals("abaab", calls.toString());
        // A second removal of a leaves b alone, returned as b itself; removing b from b leaves
        // null.
        assertEquals(b, HEventMulticaster.remove(chain, a));
        assertNull(HEventMulticaster.remove(b, b));
    }

    @Test
    public void anImageResizedWithItsAspectFitsTheBounds() {
        // 200x100 into 100x100 scales by 0.5 to 100x50, and 100x200 scales to 50x100.
        assertEquals(new Dimension(100, 50), ImageRender.scaleBounds(200, 100, 100, 100));
        assertEquals(new Dimension(50, 100), ImageRender.scaleBounds(100, 200, 100, 100));
    }

    @Test
    public void aContainerMovesOnlyAmongItsOwnChildren() {
        HContainer container = new HContainer();
        HVisible child = new HVisible();
        container.add(child);
        // The new visible is not a child, so addBefore is expected to return null and leave child
        // where it was.
        assertNull(container.addBefore(child, new HVisible()));
        assertSame(container, child.getParent());
    }

    @Test
    public void anAnimationOfOneOrTwoFramesStopsAfterItsRepeats() throws Exception {
        HImageEffectMatte imagePingPong = new HImageEffectMatte(new Image[2]);
        imagePingPong.setPlayMode(2);
        HFlatEffectMatte flatPingPong = new HFlatEffectMatte(new float[2]);
        flatPingPong.setPlayMode(2);
        // two frames played ping-pong, or one played forwards: every step lands on an end
        HAnimateEffect[] effects = { imagePingPong, flatPingPong, new HFlatEffectMatte(new float[1]),
                new HStaticAnimation(new Image[2], 1, 2, 3), new HStaticAnimation(new Image[1], 1, 1, 3) };
        for (HAnimateEffect effect : effects) {
            // The repeat count is set before start so each effect is expected to stop by itself;
            // the loop below polls up to three seconds and toString names the effect that kept
            // running.
            effect.setRepeatCount(3);
            effect.start();
            for (int i = 0; i < 30 && effect.isAnimated(); i++) {
                Thread.sleep(100);
            }
            assertFalse(effect.toString(), effect.isAnimated());
        }
    }
}
