package org.havi.ui;

import com.brasafen.havi.ui.ExtendedScreen;
import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Dimension;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;
import org.havi.ui.event.HScreenDeviceReleasedEvent;
import org.havi.ui.event.HScreenDeviceReservedEvent;

/**
 * The <code>HScreenDevice</code> class represents a device that supports
 * a particular category of rendering, such as background, graphics or video.
 * Each <code>HScreenDevice</code> has one or more
 * <code>HScreenConfiguration</code>s.
 */
public class HScreenDevice
        implements ResourceProxy, ResourceServer {
    /**
     * Each listener field holds a multicaster chain or null. Every add or remove replaces the
     * field with the chain that HEventMulticaster returns.
     */
    private ResourceStatusListener resourceStatusListener = null;
    private HScreenConfigurationListener screenConfigurationListener = null;
    /**
     * This is the current holder of the reservation; it is null while the device is free.
     */
    private ResourceClient client = null;

    /**
     * This is added once for each satisfied preference. The largest impact term is 127 - (-128) =
     * 255, and three impact preferences give at most 765. One extra satisfied preference therefore
     * always outweighs any difference in impact.
     */
    static final int PREFERENCE_BONUS = 65536;

    HScreenDevice() {
    }

    /**
     * Returns the ID String, as described in the OCAP specification, for this
     * HScreenDevice or <code>null</code> if none exists.
     *
     * @return the IDstring of this HScreenDevice
     */
    public String getIDstring() {
        return null;
    }

    /**
     * Adds an <code>HScreenConfigurationListener</code> to this device.
     * The listener receives a configuration-changed event <br>
     * when this screen device's configuration is changed.
     *
     * @param listener listener object that implements HScreenConfigurationListener
     */
    public void addScreenConfigurationListener(HScreenConfigurationListener listener) {
        screenConfigurationListener = HEventMulticaster.add(screenConfigurationListener, listener);
    }

    /**
     * Adds an <code>HScreenConfigurationListener</code> to this device
     * through which it can receive events when this screen device's
     * configuration is changed. The listener added in this method, unlike
     * in the case of the single parameter version of <code>addScreenConfigurationListener</code>,
     * will only be signalled when the configuration of this screen changes to
     * a configuration that matches (according to the algorithm in {@link HScreenConfigTemplate#matches(HScreenConfiguration) HScreenConfigTemplate.matches}
     * the screen configuration template parameter that is passed to this method.
     *
     * @param listener the listener object that implements
     * <code>HScreenConfigurationListener</code>
     * @param requirements the template that allows filtering before the listener's
     * callback is called.
     */
    public void addScreenConfigurationListener(HScreenConfigurationListener listener, HScreenConfigTemplate requirements) {
        screenConfigurationListener = HEventMulticaster.add(screenConfigurationListener, listener, requirements);
    }

    /**
     * Removes an <code>HScreenConfigurationListener</code> to this device.
     * The listener stops receiving a configuration-changed
     * event when this screen device's configuration is changed.
     *
     * @param listener listener object that implements
     * <code>HScreenConfigurationListener</code>
     */
    public void removeScreenConfigurationListener(HScreenConfigurationListener listener) {
        screenConfigurationListener = HEventMulticaster.remove(screenConfigurationListener, listener);
    }

    /**
     * The zero-parameter <code>getScreenAspectRatio</code> method takes no
     * parameters and returns a <code>Dimension</code> object specifying
     * the aspect ratio of the physical screen attached to this hardware display.
     * The width and height components of the return value specify the
     * aspect ratio along the horizontal and vertical screen dimensions,
     * respectively.
     *
     * @return a <code>Dimension</code> reflecting the physical screen's
     * aspect ratio. If an aspect ratio cannot be determined then a null object
     * is returned.
     */
    public Dimension getScreenAspectRatio() {
        return null;
    }

    /**
     * Reserves the hardware display device. This method always
     * returns <code>true</code> upon successfully reserving the requested
     * screen device resource. A return of <code>false</code> indicates that the
     * resource was denied.
     *
     * @param client an instance of a <code>ResourceClient</code>
     * @return true, if acquiring the hardware resource was successful else false
     */
    public boolean reserveDevice(ResourceClient client) {
        // The whole reserve decision runs under this device's monitor, including the callbacks to
        // the current holder, so two reservations cannot interleave.
        synchronized (this) {
            if (this.client == null) {
                this.client = client;
            } else if (this.client.equals(client)) {
                // A repeat request by the current holder succeeds without firing another reserved
                // event.
                return true;
            } else {
                // The current holder decides. If it agrees, it is told to release and then
                // notified, in that order, before the new client takes over. A refusal leaves the
                // holder in place and returns false.
                if (this.client.requestRelease(this, client)) {
                    this.client.release(this);
                    this.client.notifyRelease(this);
                    this.client = client;
                } else {
                    return false;
                }
            }
            // This is reached only when the holder changed, so listeners see one reserved event
            // per hand-over. They run while the monitor is held.
            notifyResourceReserved();
        }

        return true;
    }

    /**
     * Releases the hardware resource.
     */
    public void releaseDevice() {
        synchronized (this) {
            // The holder is asked with itself as the requester. If it declines, the device stays
            // reserved and no released event is fired.
            if (client != null && client.requestRelease(this, client)) {
                client.release(this);
                client.notifyRelease(this);
                client = null;
                notifyResourceReleased();
            }
        }
    }

    /**
     * The <code>getClient</code> method returns the client of this screen device.
     *
     * @return the client of this screen device, or <code>null</code> if none exists
     */
    public ResourceClient getClient() {
        return client;
    }

    /**
     * The <code>addResourceStatusEventListener</code> adds a
     * <code>ResourceStatusListener</code> to this screen device.
     * The listener receives reserved and released events for this device.
     *
     * @param listener listener object that implements ResourceStatusListener
     */
    public void addResourceStatusEventListener(ResourceStatusListener listener) {
        resourceStatusListener = HEventMulticaster.add(resourceStatusListener, listener);
    }

    /**
     * Removes an <code>ResourceStatusListener</code> to this device
     * through which it can receive resource-released events.
     *
     * @param listener listener object that implements ResourceStatusListener
     */
    public void removeResourceStatusEventListener(ResourceStatusListener listener) {
        resourceStatusListener = HEventMulticaster.remove(resourceStatusListener, listener);
    }

    //This method will return null if no configs match the supplied template
    HScreenConfiguration selectBest(HScreenConfiguration[] configurations,
                                    HScreenConfigTemplate requirements) {
        // A score of -1 excludes a configuration. Among the rest the highest score wins, and the
        // strict comparison keeps the earliest on a tie. An empty array gives null.
        HScreenConfiguration bestConfiguration = null;
        int bestScore = -1;

        for (int i = 0; i < configurations.length; i++) {
            int score = scoreConfiguration(configurations[i], requirements);
            if (score != -1) {
                if ((bestConfiguration == null) || (score > bestScore)) {
                    bestConfiguration = configurations[i];
                    bestScore = score;
                }
            }
        }
        return bestConfiguration;
    }

    HScreenConfiguration selectBest(HScreenConfiguration[] configurations,
                                    HScreenConfigTemplate[] requirements) {
        //For each template in turn, in the order given
        for (int i = 0; i < requirements.length; i++) {
            // The first template that any configuration meets decides the result, even if a later
            // template would score higher.
            HScreenConfiguration bestConfiguration = selectBest(configurations, requirements[i]);
            if (bestConfiguration != null) {
                return bestConfiguration;
            }
        }

        return null;
    }


    //This method indicates how well a configuration matches the supplied template - the
    //higher the better, -1 if a required preference is not met. The actual value
    //has no meaningful form but is consistent between calls for the same device
    int scoreConfiguration(HScreenConfiguration configuration,
                           HScreenConfigTemplate template) {
        // Each REQUIRED or REQUIRED_NOT miss returns -1 at once. Each satisfied preference adds
        // PREFERENCE_BONUS, so the score is never negative otherwise.
        int priority;
        int score = 0;

        // The configuration must belong to an ExtendedScreenDevice (see getScreenDevice). The
        // impact and alignment queries below go to that device's screen.
        ExtendedScreen myScreen = configuration.getScreenDevice().getScreen();

        //Test against the ZERO_GRAPHICS_IMPACT preference
        priority = template.getPreferencePriority(HScreenConfigTemplate.ZERO_GRAPHICS_IMPACT);
        if (priority != HScreenConfigTemplate.DONT_CARE) {
            // A value of 0 means zero impact. Only REQUIRED and PREFERRED act on the impact
            // preferences; PREFERRED_NOT and REQUIRED_NOT neither reject nor reward. PREFERRED
            // with value 0 scores 65536 + 127 = 65663, and with value 10 it scores 65653.
            byte value = myScreen.getGraphicsImpact(configuration);

            if ((priority == HScreenConfigTemplate.REQUIRED) && (value != 0)) {
                return -1;
            }

            if (priority == HScreenConfigTemplate.PREFERRED) {
                score += PREFERENCE_BONUS;        //Make preference >> minor variations in score
                score += (127 - value);    //Reward a lower value of impact
            }
        }

        //Test against the ZERO_VIDEO_IMPACT preference
        priority = template.getPreferencePriority(HScreenConfigTemplate.ZERO_VIDEO_IMPACT);
        // A background configuration is rejected outright for PREFERRED video impact whenever
        // getVideoNotContributing is non-null. This happens before its actual impact is read.
        if ((configuration instanceof HBackgroundConfiguration) && priority == HScreenConfigTemplate.PREFERRED && HaviToolkit.getToolkit().getVideoNotContributing() != null) {
            //Return an invalid score for this combination
            return -1;
        }


        if (priority != HScreenConfigTemplate.DONT_CARE) {

            byte value = myScreen.getVideoImpact(configuration);

            if ((priority == HScreenConfigTemplate.REQUIRED) && (value != 0)) {
                return -1;
            }

            if (priority == HScreenConfigTemplate.PREFERRED) {
                score += PREFERENCE_BONUS;        //Make preference >> minor variations in score
                score += (127 - value);    //Reward a lower value of impact
            }
        }

        //Test against the ZERO_BACKGROUND_IMPACT preference
        priority = template.getPreferencePriority(HScreenConfigTemplate.ZERO_BACKGROUND_IMPACT);
        if (priority != HScreenConfigTemplate.DONT_CARE) {

            byte value = myScreen.getBackgroundImpact(configuration);

            if ((priority == HScreenConfigTemplate.REQUIRED) && (value != 0)) {
                return -1;
            }

            if (priority == HScreenConfigTemplate.PREFERRED) {
                score += PREFERENCE_BONUS;        //Make preference >> minor variations in score
                score += (127 - value);    //Reward a lower value of impact
            }
        }

        //Test against the INTERLACED_DISPLAY attribute
        priority = template.getPreferencePriority(HScreenConfigTemplate.INTERLACED_DISPLAY);
        if (priority != HScreenConfigTemplate.DONT_CARE) {
            boolean interlaced = configuration.getInterlaced();
            if (((priority == HScreenConfigTemplate.REQUIRED) && (!interlaced)) ||
                    ((priority == HScreenConfigTemplate.REQUIRED_NOT) && (interlaced))) {
                return -1;
            }
            if (((priority == HScreenConfigTemplate.PREFERRED) && (interlaced)) ||
                    ((priority == HScreenConfigTemplate.PREFERRED_NOT) && (!interlaced))) {
                // Boolean and object preferences earn only the flat bonus. They have no graded
                // term like the impact preferences.
                score += PREFERENCE_BONUS;
            }
        }

        //Test against the FLICKER_FILTERING attribute
        priority = template.getPreferencePriority(HScreenConfigTemplate.FLICKER_FILTERING);
        if (priority != HScreenConfigTemplate.DONT_CARE) {
            boolean filter = configuration.getFlickerFilter();
            if (((priority == HScreenConfigTemplate.REQUIRED) && (!filter)) ||
                    ((priority == HScreenConfigTemplate.REQUIRED_NOT) && (filter))) {
                return -1;
            }
            if (((priority == HScreenConfigTemplate.PREFERRED) && (filter)) ||
                    ((priority == HScreenConfigTemplate.PREFERRED_NOT) && (!filter))) {
                score += PREFERENCE_BONUS;
            }
        }

        //Test against the VIDEO_GRAPHICS_PIXEL_ALIGNED attribute
        priority = template.getPreferencePriority(HScreenConfigTemplate.VIDEO_GRAPHICS_PIXEL_ALIGNED);
        if (priority != HScreenConfigTemplate.DONT_CARE) {
            // The target is whatever object was set, possibly null, and it is handed to the screen
            // unchanged.
            HScreenConfiguration target = (HScreenConfiguration) template.getPreferenceObject(HScreenConfigTemplate.VIDEO_GRAPHICS_PIXEL_ALIGNED);
            boolean aligned = myScreen.isPixelAligned(configuration, target);

            if (((priority == HScreenConfigTemplate.REQUIRED) && (!aligned)) ||
                    ((priority == HScreenConfigTemplate.REQUIRED_NOT) && (aligned))) {
                return -1;
            }
            if (((priority == HScreenConfigTemplate.PREFERRED) && (aligned)) ||
                    ((priority == HScreenConfigTemplate.PREFERRED_NOT) && (!aligned))) {
                score += PREFERENCE_BONUS;
            }
        }

        //Test against the PIXEL_ASPECT_RATIO attribute
        priority = template.getPreferencePriority(HScreenConfigTemplate.PIXEL_ASPECT_RATIO);
        if (priority != HScreenConfigTemplate.DONT_CARE) {
            Dimension target = (Dimension) template.getPreferenceObject(HScreenConfigTemplate.PIXEL_ASPECT_RATIO);
            // Dimension.equals compares width and height. A null target never equals, so REQUIRED
            // with no target rejects every configuration here.
            boolean aligned = configuration.getPixelAspectRatio().equals(target);

            if (((priority == HScreenConfigTemplate.REQUIRED) && (!aligned)) ||
                    ((priority == HScreenConfigTemplate.REQUIRED_NOT) && (aligned))) {
                return -1;
            }
            if (((priority == HScreenConfigTemplate.PREFERRED) && (aligned)) ||
                    ((priority == HScreenConfigTemplate.PREFERRED_NOT) && (!aligned))) {
                score += PREFERENCE_BONUS;
            }
        }

        //Test against the PIXEL_RESOLUTION attribute
        priority = template.getPreferencePriority(HScreenConfigTemplate.PIXEL_RESOLUTION);
        if (priority != HScreenConfigTemplate.DONT_CARE) {
            Dimension target = (Dimension) template.getPreferenceObject(HScreenConfigTemplate.PIXEL_RESOLUTION);
            boolean aligned = configuration.getPixelResolution().equals(target);

            if (((priority == HScreenConfigTemplate.REQUIRED) && (!aligned)) ||
                    ((priority == HScreenConfigTemplate.REQUIRED_NOT) && (aligned))) {
                return -1;
            }
            if (((priority == HScreenConfigTemplate.PREFERRED) && (aligned)) ||
                    ((priority == HScreenConfigTemplate.PREFERRED_NOT) && (!aligned))) {
                score += PREFERENCE_BONUS;
            }
        }

        //Test against the SCREEN_RECTANGLE attribute
        priority = template.getPreferencePriority(HScreenConfigTemplate.SCREEN_RECTANGLE);
        if (priority != HScreenConfigTemplate.DONT_CARE) {
            HScreenRectangle target = (HScreenRectangle) template.getPreferenceObject(HScreenConfigTemplate.SCREEN_RECTANGLE);
            // This uses the same toolkit equality test as HScreenConfigTemplate.matches.
            boolean aligned = HaviToolkit.getToolkit().isEqual(configuration.getScreenArea(), target);

            if (((priority == HScreenConfigTemplate.REQUIRED) && (!aligned)) ||
                    ((priority == HScreenConfigTemplate.REQUIRED_NOT) && (aligned))) {
                return -1;
            }
            if (((priority == HScreenConfigTemplate.PREFERRED) && (aligned)) ||
                    ((priority == HScreenConfigTemplate.PREFERRED_NOT) && (!aligned))) {
                score += PREFERENCE_BONUS;
            }
        }

        return score;
    }

    /**
     * Returns null for a device that is none of the three kinds.
     */
    HScreenConfiguration[] getScreenConfigurations() {
        if (this instanceof HGraphicsDevice) {
            return ((HGraphicsDevice) this).getConfigurations();
        } else if (this instanceof HVideoDevice) {
            return ((HVideoDevice) this).getConfigurations();
        } else if (this instanceof HBackgroundDevice) {
            return ((HBackgroundDevice) this).getConfigurations();
        } else {
            return null;
        }
    }


    private HScreenConfiguration getCurrentConfiguration() {
        if (this instanceof HGraphicsDevice) {
            return ((HGraphicsDevice) this).getCurrentConfiguration();
        } else if (this instanceof HVideoDevice) {
            return ((HVideoDevice) this).getCurrentConfiguration();
        } else if (this instanceof HBackgroundDevice) {
            return ((HBackgroundDevice) this).getCurrentConfiguration();
        } else {
            return null;
        }
    }

    protected void notifyScreenConfigListeners() {
        // The event carries the configuration current at notification time, so this must be called
        // after the new configuration is in place.
        HScreenConfigurationListener listener = screenConfigurationListener;
        if (listener != null) {
            listener.report(new HScreenConfigurationEvent(getCurrentConfiguration()));
        }
    }


    protected void notifyResourceReleased() {
        notifyResourceListener(new HScreenDeviceReleasedEvent(this));
    }

    protected void notifyResourceListener(ResourceStatusEvent event) {
        // The field is read once into a local, so a remove on another thread between the check and
        // the call cannot leave a null reference.
        ResourceStatusListener listener = resourceStatusListener;
        if (listener != null) {
            listener.statusChanged(event);
        }
    }


    protected void notifyResourceReserved() {
        notifyResourceListener(new HScreenDeviceReservedEvent(this));
    }

}
