package com.brasafen.gear.example;

import com.brasafen.gear.ColumnLayout;
import com.brasafen.gear.RowLayout;
import com.brasafen.gear.havi.SnapContainer;
import com.brasafen.gear.havi.SwitchGroup;
import com.brasafen.gear.havi.Toggle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HAnimation;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HContainer;
import org.havi.ui.HGraphicButton;
import org.havi.ui.HListElement;
import org.havi.ui.HListGroup;
import org.havi.ui.HMultilineEntry;
import org.havi.ui.HRangeValue;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HScreen;
import org.havi.ui.HSinglelineEntry;
import org.havi.ui.HState;
import org.havi.ui.HStaticIcon;
import org.havi.ui.HStaticRange;
import org.havi.ui.HStaticText;
import org.havi.ui.HStillImageBackgroundConfiguration;
import org.havi.ui.HText;
import org.havi.ui.HTextButton;
import org.havi.ui.HVisible;
import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

/**
 * Opens the default HScene with a few widgets of each family. The widgets that take input stand
 * in a SnapContainer, which sets up their arrow key moves from where its ColumnLayout puts them;
 * the static widgets stand in a second column, and a RowLayout puts the two columns side by side.
 * The example draws its own images: an icon, the frames of an animation and the background image
 * that it shows through the HBackgroundDevice. Closing the window ends the program.
 */
public class HaviExample {

    public static void main(String[] args) throws Exception {
        HScene scene = HSceneFactory.getInstance().getDefaultHScene();
        scene.setLayout(new RowLayout(RowLayout.CENTER, RowLayout.CENTER, 40));
        scene.setForeground(Color.white);
        scene.setBackground(new Color(40, 60, 110));

        final HStaticText status = new HStaticText("Press OK on a button");
        sized(status, 300, 36);

        // the widgets that take input: the SnapContainer gives them their arrow key moves
        SnapContainer controls = new SnapContainer();
        controls.setLayout(new ColumnLayout(ColumnLayout.CENTER, ColumnLayout.CENTER, 6));
        HActionListener report = new HActionListener() {
            public void actionPerformed(ActionEvent e) {
                status.setTextContent("Action: " + e.getActionCommand(), HVisible.ALL_STATES);
            }
        };
        HTextButton textButton = new HTextButton("Text button");
        textButton.setActionCommand("text button");
        textButton.addHActionListener(report);
        HGraphicButton graphicButton = new HGraphicButton(icon(Color.orange, 0));
        graphicButton.setActionCommand("graphic button");
        graphicButton.addHActionListener(report);
        SwitchGroup group = new SwitchGroup(false, true);
        Toggle first = new Toggle("Toggle one");
        Toggle second = new Toggle("Toggle two");
        first.setGroup(group);
        second.setGroup(group);
        // a toggle that is on shows it in its text
        first.setTextContent("Toggle one: on", HState.ACTIONED_STATE);
        first.setTextContent("Toggle one: on", HState.ACTIONED_FOCUSED_STATE);
        second.setTextContent("Toggle two: on", HState.ACTIONED_STATE);
        second.setTextContent("Toggle two: on", HState.ACTIONED_FOCUSED_STATE);
        HSinglelineEntry entry = new HSinglelineEntry("Type here", 20, null, null);
        HMultilineEntry lines = new HMultilineEntry("Two\nlines", 60, null, null);
        // orientation, minimum, maximum, value
        HRangeValue range = new HRangeValue(0, 0, 10, 4);
        HListGroup list = new HListGroup(new HListElement[] {
            new HListElement("First item"), new HListElement("Second item"), new HListElement("Third item")
        });
        Component[] input = { textButton, graphicButton, first, second, new HText("Navigable text"),
            entry, lines, range, list };
        for (int i = 0; i < input.length; i++) {
            sized(input[i], 240, input[i] == lines || input[i] == list ? 70 : 36);
            ((HVisible) input[i]).setBackgroundMode(HVisible.BACKGROUND_FILL);
            controls.add(input[i]);
        }

        // the static widgets
        HContainer statics = new HContainer();
        statics.setLayout(new ColumnLayout(ColumnLayout.CENTER, ColumnLayout.CENTER, 10));
        statics.add(sized(new HStaticText("HAVi on AWT"), 300, 40));
        statics.add(sized(new HStaticText("Arrows move, OK acts,\nInsert edits, Escape ends"), 300, 60));
        statics.add(status);
        HStaticRange level = new HStaticRange(0, 0, 100, 70);
        level.setBackgroundMode(HVisible.BACKGROUND_FILL);
        statics.add(sized(level, 240, 30));
        HContainer pictures = new HContainer();
        pictures.setLayout(new RowLayout(RowLayout.CENTER, RowLayout.CENTER, 20));
        pictures.add(sized(new HStaticIcon(icon(Color.cyan, 0)), 56, 56));
        Image[] frames = new Image[8];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = icon(Color.yellow, i * 45);
        }
        // frames, delay in tenths of a second, play mode, repeat count, bounds
        HAnimation animation = new HAnimation(frames, 2, 1, -1, 0, 0, 56, 56);
        pictures.add(sized(animation, 56, 56));
        pictures.setSize(pictures.getPreferredSize());
        statics.add(pictures);

        scene.add(controls);
        scene.add(statics);
        controls.setSize(controls.getPreferredSize());
        statics.setSize(statics.getPreferredSize());
        scene.validate();
        scene.setVisible(true);
        animation.start();
        textButton.requestFocus();

        showBackground(HScreen.getDefaultHScreen().getDefaultHBackgroundDevice());
    }

    /**
     * Gives a widget its size, both as its default size and as its current one.
     */
    private static Component sized(Component c, int width, int height) {
        if (c instanceof HVisible) {
            ((HVisible) c).setDefaultSize(new Dimension(width, height));
        }
        c.setSize(width, height);
        return c;
    }

    /**
     * A 48x48 image: a disc of the given colour with a dark spoke at the given angle.
     */
    static Image icon(Color color, int angle) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillOval(2, 2, 44, 44);
        g.setColor(Color.darkGray);
        g.fillArc(2, 2, 44, 44, angle, 30);
        g.dispose();
        return image;
    }

    /**
     * Writes a gradient picture to a temporary file, loads it as an HBackgroundImage and shows it
     * through the still image configuration of the background device.
     */
    private static void showBackground(final HBackgroundDevice device) throws Exception {
        BufferedImage picture = new BufferedImage(360, 288, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(20, 40, 120), 360, 288, new Color(120, 20, 80)));
        g.fillRect(0, 0, 360, 288);
        g.dispose();
        File file = File.createTempFile("havi-background", ".png");
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);

        final HBackgroundImage image = new HBackgroundImage(file.getPath());
        image.load(new HBackgroundImageListener() {
            public void imageLoaded(HBackgroundImageEvent e) {
                try {
                    ResourceClient client = new ResourceClient() {
                        public boolean requestRelease(ResourceProxy proxy, Object requestData) {
                            return false;
                        }
                        public void release(ResourceProxy proxy) {
                        }
                        public void notifyRelease(ResourceProxy proxy) {
                        }
                    };
                    device.reserveDevice(client);
                    HBackgroundConfiguration[] configurations = device.getConfigurations();
                    for (int i = 0; i < configurations.length; i++) {
                        if (configurations[i] instanceof HStillImageBackgroundConfiguration) {
                            device.setBackgroundConfiguration(configurations[i]);
                            ((HStillImageBackgroundConfiguration) configurations[i]).displayImage(image);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
