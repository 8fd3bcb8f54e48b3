package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.DBFrame;
import com.brasafen.havi.ui.ExtendedScreen;
import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

/**
 * 
 * The one <tt>HScreen</tt> of the generic port: a desktop window holding a
 * graphics, a video and a background device, stacked in that order from
 * front to back over the whole screen area. The size comes from the
 * property <tt>snap2.havi.port.generic.Screen.size</tt> (for example
 * "720x576", the default); the window is double buffered unless
 * <tt>snap2.havi.port.generic.Screen.db</tt> is "false". The window is
 * opened when the screen is first asked for, and closing it ends the
 * program.
 * 
 */
public class Screen extends HScreen implements ExtendedScreen {

	private static Screen defaultScreen;

	private Frame frame;
	private GraphicsDevice graphicsDevice;
	private VideoDevice videoDevice;
	private BackgroundDevice backgroundDevice;

	private Screen() {
		Dimension size = screenSize(HaviToolkit.getToolkit().getProperty(Property.SCREEN_SIZE));
		frame = Toolkit.booleanProperty(Property.DOUBLE_BUFFERED, true) ? new DBFrame("HAVi")
				: new Frame("HAVi");
		frame.setLayout(null);
		frame.setResizable(false);
		// the insets are known once the frame has a peer
		frame.addNotify();
		Insets insets = frame.getInsets();
		frame.setSize(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
		Container area = new Container();
		area.setLayout(null);
		area.setBounds(insets.left, insets.top, size.width, size.height);
		frame.add(area);
		// Children added first are painted last, so this order puts graphics in front and the
		// background at the back.
		graphicsDevice = new GraphicsDevice(size, frame, area);
		videoDevice = new VideoDevice(size, area);
		backgroundDevice = new BackgroundDevice(size, area);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}

	/**
	 * Reads a size such as "720x576"; anything that is not two numbers gives 720x576.
	 */
	static Dimension screenSize(String value) {
		if (value != null) {
			String[] parts = value.trim().split("[^0-9]+");
			if (parts.length == 2) {
				try {
					return new Dimension(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
				} catch (NumberFormatException e) {
				}
			}
		}
		return new Dimension(720, 576);
	}

	/**
	 * Returns the screen, opening its window on the first call.
	 */
	public static synchronized HScreen getDefaultHScreen() {
		if (defaultScreen == null) {
			defaultScreen = new Screen();
		}
		return defaultScreen;
	}

	public static HScreen[] getHScreens() {
		return new HScreen[] { getDefaultHScreen() };
	}

	public HVideoDevice[] getHVideoDevices() {
		return new HVideoDevice[] { videoDevice };
	}

	public HVideoDevice getDefaultHVideoDevice() {
		return videoDevice;
	}

	public HGraphicsDevice[] getHGraphicsDevices() {
		return new HGraphicsDevice[] { graphicsDevice };
	}

	public HGraphicsDevice getDefaultHGraphicsDevice() {
		return graphicsDevice;
	}

	public HBackgroundDevice[] getHBackgroundDevices() {
		return new HBackgroundDevice[] { backgroundDevice };
	}

	public HBackgroundDevice getDefaultHBackgroundDevice() {
		return backgroundDevice;
	}

	// The three devices are separate layers of one window, and each has a single
	// configuration: no configuration of one device changes what another shows, so every
	// impact is 0.

	public byte getGraphicsImpact(HScreenConfiguration configuration) {
		return 0;
	}

	public byte getVideoImpact(HScreenConfiguration configuration) {
		return 0;
	}

	public byte getBackgroundImpact(HScreenConfiguration configuration) {
		return 0;
	}

	/**
	 * Two configurations are pixel aligned when they cover the same screen area at the same
	 * resolution. A missing configuration is not aligned.
	 */
	public boolean isPixelAligned(HScreenConfiguration a, HScreenConfiguration b) {
		if (a == null || b == null) {
			return false;
		}
		return HaviToolkit.getToolkit().isEqual(a.getScreenArea(), b.getScreenArea())
				&& a.getPixelResolution().equals(b.getPixelResolution());
	}

	/**
	 * Graphics are drawn over the video in the same window, so they always mix.
	 */
	public boolean supportsVideoMixing(HGraphicsConfiguration graphics, HVideoConfiguration video) {
		return true;
	}

	public boolean supportsGraphicsMixing(HVideoConfiguration video, HGraphicsConfiguration graphics) {
		return true;
	}

	public HGraphicsConfiguration createEmulatedConfiguration(HGraphicsConfigTemplate[] templates) {
		return graphicsDevice.createEmulatedConfiguration(templates);
	}
}
