/*
 * Checks the services the toolkit gives without a scene. These are configuration choice from
 * templates, the fonts and image conversion of the graphics configuration, font factories,
 * background configuration change events, mattes, TVTimer, and sound loading and looping. Matte
 * tests paint a container straight into a 20x10 RGB image prefilled with white, so each blended
 * pixel can be worked out. The JMF test puts a dynamic proxy in the sound's player field, records
 * the listeners given to it, counts its starts, and fires end-of-media events at those listeners
 * by hand.
 */
package org.havi.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.media.Controller;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.Time;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.tv.util.TVTimer;
import javax.tv.util.TVTimerSpec;
import javax.tv.util.TVTimerWentOffEvent;
import javax.tv.util.TVTimerWentOffListener;

import org.dvb.ui.FontFactory;
import org.dvb.ui.FontNotAvailableException;
import org.havi.ui.event.HScreenConfigurationListener;
import org.junit.Test;

import com.brasafen.havi.ui.JMFSound;
import com.brasafen.havi.ui.JavaxSampledSound;

/** The screen, mattes, sounds and timers that the generic port's toolkit supplies. */
public class ToolkitServicesTest {

    @Test
    public void theScreenGivesItsDevicesAndTheBestConfigurationForATemplate() {
        HScreen screen = HScreen.getDefaultHScreen();
        assertSame(screen, HScreen.getHScreens()[0]);
        HGraphicsDevice graphics = screen.getDefaultHGraphicsDevice();
        HVideoDevice video = screen.getDefaultHVideoDevice();
        HBackgroundDevice background = screen.getDefaultHBackgroundDevice();
        HGraphicsConfiguration gc = graphics.getDefaultConfiguration();
        HVideoConfiguration vc = video.getDefaultConfiguration();
        HBackgroundConfiguration bc = background.getDefaultConfiguration();
        // Each default configuration is expected to report the device it came from.
        assertSame(graphics, gc.getDevice());
        assertSame(video, vc.getDevice());
        assertSame(background, bc.getDevice());

        // REQUIRED must hold; an unmet PREFERRED does not rule the configuration out
        HGraphicsConfigTemplate met = new HGraphicsConfigTemplate();
        // Only the resolution and matte support must hold; video mixing and interlacing are merely
        // preferred.
        met.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, gc.getPixelResolution(), HScreenConfigTemplate.REQUIRED);
        met.setPreference(HGraphicsConfigTemplate.MATTE_SUPPORT, HScreenConfigTemplate.REQUIRED);
        met.setPreference(HGraphicsConfigTemplate.VIDEO_MIXING, vc, HScreenConfigTemplate.PREFERRED);
        met.setPreference(HScreenConfigTemplate.INTERLACED_DISPLAY, HScreenConfigTemplate.PREFERRED);
        HGraphicsConfigTemplate unmet = new HGraphicsConfigTemplate();
        // A 1x1 resolution is expected to match no configuration.
        unmet.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1, 1), HScreenConfigTemplate.REQUIRED);
        HGraphicsConfigTemplate noMattes = new HGraphicsConfigTemplate();
        noMattes.setPreference(HGraphicsConfigTemplate.MATTE_SUPPORT, HScreenConfigTemplate.REQUIRED_NOT);
        assertSame(gc, screen.getBestConfiguration(new HGraphicsConfigTemplate[] { met }));
        assertNull(screen.getBestConfiguration(new HGraphicsConfigTemplate[] { unmet }));
        // The graphics device is expected to have no configuration without matte support.
        assertNull(graphics.getBestConfiguration(noMattes));
        // a lower template is consulted when the higher ones cannot be met
        assertSame(gc, screen.getBestConfiguration(new HGraphicsConfigTemplate[] { unmet, noMattes, met }));

        HVideoConfigTemplate noFlicker = new HVideoConfigTemplate();
        noFlicker.setPreference(HScreenConfigTemplate.FLICKER_FILTERING, HScreenConfigTemplate.REQUIRED_NOT);
        HVideoConfigTemplate flicker = new HVideoConfigTemplate();
        flicker.setPreference(HScreenConfigTemplate.FLICKER_FILTERING, HScreenConfigTemplate.REQUIRED);
        // The default video configuration is expected to have no flicker filtering, so forbidding
        // it matches and requiring it does not.
        assertSame(vc, screen.getBestConfiguration(new HVideoConfigTemplate[] { noFlicker }));
        assertNull(screen.getBestConfiguration(new HVideoConfigTemplate[] { flicker }));

        // the background offers a colour and a still image configuration: a PREFERRED feature
        // outweighs its absence, and on a tie the first (default) configuration stays
        HBackgroundConfigTemplate colour = new HBackgroundConfigTemplate();
        colour.setPreference(HBackgroundConfigTemplate.CHANGEABLE_SINGLE_COLOR, HScreenConfigTemplate.REQUIRED);
        HBackgroundConfigTemplate fixedColour = new HBackgroundConfigTemplate();
        fixedColour.setPreference(HBackgroundConfigTemplate.CHANGEABLE_SINGLE_COLOR, HScreenConfigTemplate.REQUIRED_NOT);
        HBackgroundConfigTemplate still = new HBackgroundConfigTemplate();
        still.setPreference(HBackgroundConfigTemplate.STILL_IMAGE, HScreenConfigTemplate.PREFERRED);
        HBackgroundConfigTemplate noStill = new HBackgroundConfigTemplate();
        noStill.setPreference(HBackgroundConfigTemplate.STILL_IMAGE, HScreenConfigTemplate.PREFERRED_NOT);
        // The default background configuration is expected to be the one whose single colour can
        // be changed.
        assertSame(bc, screen.getBestConfiguration(new HBackgroundConfigTemplate[] { colour }));
        assertNull(screen.getBestConfiguration(new HBackgroundConfigTemplate[] { fixedColour }));
        assertTrue(screen.getBestConfiguration(new HBackgroundConfigTemplate[] { still })
                instanceof HStillImageBackgroundConfiguration);
        assertSame(bc, screen.getBestConfiguration(new HBackgroundConfigTemplate[] { noStill }));

        // One configuration is returned per template, in the order the templates are given:
        // background, graphics, video.
        HScreenConfiguration[] coherent = screen.getCoherentScreenConfigurations(
                new HScreenConfigTemplate[] { colour, met, noFlicker });
        assertSame(bc, coherent[0]);
        assertSame(gc, coherent[1]);
        assertSame(vc, coherent[2]);
    }

    @Test
    public void theGraphicsConfigurationGivesTheFontsImageFormatAndPunchThroughOfTheAwtScreen() {
        HGraphicsConfiguration gc = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getDefaultConfiguration();
        GraphicsEnvironment awt = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // The fonts are expected to be the same as those of the local AWT graphics environment.
        assertArrayEquals(awt.getAllFonts(), gc.getAllFonts());
        BufferedImage grey = new BufferedImage(2, 2, BufferedImage.TYPE_BYTE_GRAY);
        // A grey 2x2 image with one white pixel, converted to the screen's translucent colour
        // model, is expected to keep that pixel opaque white.
        grey.setRGB(1, 1, 0xffffffff);
        BufferedImage compatible = (BufferedImage) gc.getCompatibleImage(grey, new HImageHints());
        assertEquals(awt.getDefaultScreenDevice().getDefaultConfiguration().getColorModel(Transparency.TRANSLUCENT),
                compatible.getColorModel());
        assertEquals(0xffffffff, compatible.getRGB(1, 1));
        // A punch-through colour has alpha 0; with an alpha given, it is the colour with that
        // alpha.
        assertEquals(0, gc.getPunchThroughToBackgroundColor(0).getAlpha());
        assertEquals(new Color(255, 0, 0, 128), gc.getPunchThroughToBackgroundColor(Color.red, 128));
    }

    @Test
    public void aFontFactoryGivesASystemFontOrTheFontReadFromItsLocation() throws Exception {
        // Without a location the factory is expected to give the same font that a plain Font
        // constructor would.
        assertEquals(new Font("Serif", Font.BOLD, 20), new FontFactory().createFont("Serif", Font.BOLD, 20));
        // DejaVu Sans comes with the JDK's fontconfig on Debian
        FontFactory file = new FontFactory(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toURI().toURL());
        // Family, style and size are all expected to come from the request applied to the font
        // read from the file.
        Font font = file.createFont("DejaVu Sans", Font.ITALIC, 18);
        assertEquals("DejaVu Sans", font.getFamily());
        assertEquals(Font.ITALIC, font.getStyle());
        assertEquals(18, font.getSize());
        try {
            file.createFont("Serif", Font.PLAIN, 12);
            fail();
        } catch (FontNotAvailableException e) {
            // a factory of a location gives only the font read from it
        }
        try {
            new FontFactory().createFont("No Such Font", Font.PLAIN, 12);
            fail();
        } catch (FontNotAvailableException e) {
            // no system font has that name
        }
    }

    @Test
    public void theBackgroundDeviceReportsEachChangeOfItsConfiguration() throws Exception {
        HBackgroundDevice device = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
        HBackgroundConfiguration[] configurations = device.getConfigurations();
        // The device starts at the first configuration before the listener is added, so the first
        // set below is a real change.
        device.setBackgroundConfiguration(configurations[0]);
        List<Object> reported = new ArrayList<Object>();
        HScreenConfigurationListener listener = e -> reported.add(e.getSource());
        device.addScreenConfigurationListener(listener);
        // Trace: setting [1] is reported, setting [1] again is not, and setting [0] is reported,
        // giving [1], [0]; each event's source is the new configuration.
        device.setBackgroundConfiguration(configurations[1]);
        device.setBackgroundConfiguration(configurations[1]);
        device.setBackgroundConfiguration(configurations[0]);
        device.removeScreenConfigurationListener(listener);
        assertEquals(Arrays.asList(configurations[1], configurations[0]), reported);
    }

    @Test
    public void aMatteChangesWhatIsPainted() throws Exception {
        HContainer container = new HContainer(0, 0, 20, 10);
        // The red text covers the whole 20x10 container.
        HStaticText red = filled(Color.red);
        container.add(red);

        BufferedImage shown = paintOnWhite(container);
        assertEquals(0xff0000, shown.getRGB(5, 5) & 0xffffff);

        // Half red over white: red stays 255, while green and blue become about 0.5 x 255 = 128,
        // so the tolerance is 1.
        red.setMatte(new HFlatMatte(0.5f));
        int half = paintOnWhite(container).getRGB(5, 5);
        assertEquals(0xff, (half >> 16) & 0xff);
        assertEquals(128, (half >> 8) & 0xff, 1);
        assertEquals(128, half & 0xff, 1);

        // A matte of 0 lets nothing through, so the white shows.
        red.setMatte(new HFlatMatte(0.0f));
        assertEquals(0xffffff, paintOnWhite(container).getRGB(5, 5) & 0xffffff);

        // an image matte lets the component through where the matte image is opaque
        BufferedImage mask = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics mg = mask.getGraphics();
        mg.setColor(Color.black);
        mg.fillRect(0, 0, 10, 10);
        mg.dispose();
        red.setMatte(new HImageMatte(mask));
        shown = paintOnWhite(container);
        assertEquals(0xff0000, shown.getRGB(5, 5) & 0xffffff);
        assertEquals(0xffffff, shown.getRGB(15, 5) & 0xffffff);
    }

    @Test
    public void aMatteOnAContainerBlendsItsChildrenEachOrAsAGroup() throws Exception {
        HContainer container = new HContainer(0, 0, 20, 10);
        HStaticText blue = filled(Color.blue);
        HStaticText red = filled(Color.red);
        container.add(blue);
        container.add(red);
        // One matte of 0.5 on the container, while blue and red each fill the whole container.
        container.setMatte(new HFlatMatte(0.5f));
        // ungrouped, half blue over half red over white
        assertEquals(0x7f3fbf, paintOnWhite(container).getRGB(5, 5) & 0xffffff);
        // grouped, the blue in front of the red is blended as one
        container.group();
        assertEquals(0x7f7fff, paintOnWhite(container).getRGB(5, 5) & 0xffffff);
    }

    /** a 20x10 text that fills its background with the colour */
    private static HStaticText filled(Color color) {
        HStaticText text = new HStaticText();
        text.setBounds(0, 0, 20, 10);
        text.setBackground(color);
        text.setBackgroundMode(HVisible.BACKGROUND_FILL);
        return text;
    }

    private static BufferedImage paintOnWhite(HContainer container) {
        // Fixed at 20x10 to match the containers in these tests.
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // The white ground is what shows through wherever a matte lets less than all of the
        // component through.
        g.setColor(Color.white);
        g.fillRect(0, 0, 20, 10);
        // Painted directly, with no window or scene involved.
        container.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void aTimerSpecNotifiesItsListenersOnceOrRepeatedlyUntilRemoved() throws Exception {
        TVTimer timer = TVTimer.getTimer();
        BlockingQueue<TVTimerWentOffEvent> events = new LinkedBlockingQueue<TVTimerWentOffEvent>();
        TVTimerWentOffListener listener = events::add;

        TVTimerSpec once = new TVTimerSpec();
        // 20 ms delay and no repeat, so exactly one event is expected; the 200 ms poll afterwards
        // checks that no second one comes.
        once.setDelayTime(20);
        once.addTVTimerWentOffListener(listener);
        timer.scheduleTimerSpec(once);
        TVTimerWentOffEvent event = events.poll(5, TimeUnit.SECONDS);
        assertSame(once, event.getTimerSpec());
        assertSame(timer, event.getSource());
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));

        TVTimerSpec repeating = new TVTimerSpec();
        // Repeating every 10 ms, so three events are expected well within the five-second polls.
        repeating.setDelayTime(10);
        repeating.setRepeat(true);
        repeating.addTVTimerWentOffListener(listener);
        timer.scheduleTimerSpec(repeating);
        try {
            for (int i = 0; i < 3; i++) {
                assertSame(repeating, events.poll(5, TimeUnit.SECONDS).getTimerSpec());
            }
            repeating.removeTVTimerWentOffListener(listener);
            // The sleep lets any event already on its way arrive before the queue is cleared;
            // after that, none may arrive.
            Thread.sleep(50);
            events.clear();
            assertNull(events.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            // Descheduled in finally so the repeating spec stops even if an assertion fails.
            timer.deschedule(repeating);
        }

        // a descheduled spec does not go off
        once.setDelayTime(100);
        timer.scheduleTimerSpec(once);
        timer.deschedule(once);
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aSoundLoadsTheWaveFileItIsGiven() throws Exception {
        File wav = File.createTempFile("beep", ".wav");
        wav.deleteOnExit();
        // 800 signed 8-bit samples at 8000 Hz mono last 0.1 s; a sine of amplitude 100 stays
        // inside the byte range.
        byte[] samples = new byte[800];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (Math.sin(i / 4.0) * 100);
        }
        AudioFormat format = new AudioFormat(8000f, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length),
                AudioFileFormat.Type.WAVE, wav);

        // Set before the HSound is made, naming JavaxSampledSound as the implementation to use.
        System.setProperty("snap2.havi.port.generic.Sound.impl", JavaxSampledSound.class.getName());
        HSound sound = new HSound();
        // without a sound device the sound loads silent; with one it plays
        sound.load(wav.getPath());
        sound.play();
        sound.stop();
        sound.dispose();
        // The same sound object loads again, this time from a URL, after dispose.
        sound.load(wav.toURI().toURL());
        sound.dispose();
        try {
            // A path with ".missing" appended names no file, so loading must throw IOException.
            sound.load(new File(wav.getPath() + ".missing").getPath());
            fail();
        } catch (IOException e) {
            // the file cannot be read
        }
        try {
            // Three bytes are no sound file, so set must reject them with
            // IllegalArgumentException.
            sound.set(new byte[] { 1, 2, 3 });
            fail();
        } catch (IllegalArgumentException e) {
            // bytes that are no sound file
        }
    }

    @Test
    public void aLoopingJmfSoundStartsAgainAtTheEndOfItsMediaAndAPlayedOneDoesNot() throws Exception {
        // JMF finds no audio device to prefetch on here, so the sound is given a player that counts
        final List<ControllerListener> listeners = new ArrayList<ControllerListener>();
        // An array so the lambda can count starts.
        final int[] starts = { 0 };
        // Every call returns null; only listener registration and start are recorded.
        Player player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] { Player.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("addControllerListener")) {
                        listeners.add((ControllerListener) args[0]);
                    } else if (method.getName().equals("removeControllerListener")) {
                        listeners.remove(args[0]);
                    } else if (method.getName().equals("start")) {
                        starts[0]++;
                    }
                    return null;
                });
        JMFSound sound = new JMFSound();
        // The proxy is put into the private mediaPlayer field through reflection, replacing the
        // player the sound would have used.
        Field mediaPlayer = JMFSound.class.getDeclaredField("mediaPlayer");
        mediaPlayer.setAccessible(true);
        mediaPlayer.set(sound, player);
        // loop starts once (1), and end of media starts it again (2).
        sound.loop();
        endOfMedia(player, listeners);
        assertEquals(2, starts[0]);
        // play starts it once more (3), and its end of media must not restart it.
        sound.play();
        endOfMedia(player, listeners);
        assertEquals(3, starts[0]);
    }

    private static void endOfMedia(Player player, List<ControllerListener> listeners) {
        // A copy is iterated because a listener may add or remove listeners while it is being
        // notified.
        for (ControllerListener listener : new ArrayList<ControllerListener>(listeners)) {
            listener.controllerUpdate(new EndOfMediaEvent(player, Controller.Started, Controller.Prefetched,
                    Controller.Prefetched, new Time(0)));
        }
    }
}
