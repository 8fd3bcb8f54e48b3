/*
 * Merges listeners of several kinds into one binary tree, held by a component in a single field
 * per kind. add builds a node only when both sides are non-null, so a node never holds a null
 * half. remove walks the tree, drops the matching listener and rebuilds only the nodes on the path
 * to it. Dispatch calls half a before half b. A listener added with a template is wrapped in a
 * filter that checks each event's source, and removing the plain listener also removes its filter.
 */
package org.havi.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;
import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HAdjustmentListener;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;

/**
 * Chains listeners into one, in the way of java.awt.AWTEventMulticaster. A component keeps one
 * listener field per kind; add and remove return the new chain, which is null when it is empty,
 * the listener itself when it holds one, and a multicaster that calls both halves in turn
 * otherwise.
 */
public class HEventMulticaster implements HActionListener, HAdjustmentListener,
        HScreenConfigurationListener, ResourceStatusListener, WindowListener {

    /**
     * The two halves of the chain; either may itself be a multicaster.
     */
    protected final Object a, b;

    /**
     * Nodes are built only by addInternal, which passes two non-null halves, so the dispatch
     * methods never cast a null half.
     */
    protected HEventMulticaster(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    /**
     * Returns this chain without the listener.
     */
    protected Object remove(Object oldl) {
        // When the listener is a direct half, the other half is returned without searching
        // further. With node(x, x), removing x gives x, so one copy stays.
        if (oldl == a) {
            return b;
        }
        if (oldl == b) {
            return a;
        }
        // Removal is tried in both halves. For ((x,y),z) without y: a2 is x, b2 is z, and the
        // result is the new node (x,z).
        Object a2 = removeInternal(a, oldl);
        Object b2 = removeInternal(b, oldl);
        // If neither half changed, the listener was not in the chain and the same node is
        // returned.
        if (a2 == a && b2 == b) {
            return this;
        }
        // addInternal drops a half that became null, so removing the last listener of a half
        // collapses that node.
        return addInternal(a2, b2);
    }

    /**
     * Either argument may be null. Adding to null returns the other listener itself, and only two
     * real listeners make a node.
     */
    protected static Object addInternal(Object a, Object b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return new HEventMulticaster(a, b);
    }

    protected static Object removeInternal(Object l, Object oldl) {
        // Removing from an empty chain, or removing the chain itself, yields null, the empty
        // chain.
        if (l == oldl || l == null) {
            return null;
        }
        // A nested node removes from its own halves, so removal reaches any depth.
        if (l instanceof HEventMulticaster) {
            return ((HEventMulticaster) l).remove(oldl);
        }
        // A listener added with a template is found by the listener it wraps.
        if (l instanceof TemplateFilter && ((TemplateFilter) l).listener == oldl) {
            return null;
        }
        return l;
    }

    // == add and remove, one pair per listener kind =========================

    public static HActionListener add(HActionListener a, HActionListener b) {
        // The result is null, one of the arguments or a multicaster, which implements each
        // listener kind, so the cast holds.
        return (HActionListener) addInternal(a, b);
    }

    public static HActionListener remove(HActionListener l, HActionListener oldl) {
        return (HActionListener) removeInternal(l, oldl);
    }

    public static HAdjustmentListener add(HAdjustmentListener a, HAdjustmentListener b) {
        return (HAdjustmentListener) addInternal(a, b);
    }

    public static HAdjustmentListener remove(HAdjustmentListener l, HAdjustmentListener oldl) {
        return (HAdjustmentListener) removeInternal(l, oldl);
    }

    public static HScreenConfigurationListener add(HScreenConfigurationListener a, HScreenConfigurationListener b) {
        return (HScreenConfigurationListener) addInternal(a, b);
    }

    /**
     * Adds a listener that is told only about configurations that match the template.
     */
    public static HScreenConfigurationListener add(HScreenConfigurationListener a, HScreenConfigurationListener b,
                                                   HScreenConfigTemplate template) {
        // A null listener leaves the chain as it was rather than wrapping nothing in a filter.
        return (HScreenConfigurationListener) addInternal(a, b == null ? null : new TemplateFilter(b, template));
    }

    public static HScreenConfigurationListener remove(HScreenConfigurationListener l, HScreenConfigurationListener oldl) {
        // The plain listener is passed here, not the filter, and removeInternal finds the filter
        // through the listener it wraps.
        return (HScreenConfigurationListener) removeInternal(l, oldl);
    }

    public static ResourceStatusListener add(ResourceStatusListener a, ResourceStatusListener b) {
        return (ResourceStatusListener) addInternal(a, b);
    }

    public static ResourceStatusListener remove(ResourceStatusListener l, ResourceStatusListener oldl) {
        return (ResourceStatusListener) removeInternal(l, oldl);
    }

    public static WindowListener add(WindowListener a, WindowListener b) {
        return (WindowListener) addInternal(a, b);
    }

    public static WindowListener remove(WindowListener l, WindowListener oldl) {
        return (WindowListener) removeInternal(l, oldl);
    }

    // == dispatch to both halves ============================================

    public void actionPerformed(ActionEvent e) {
        ((ActionListener) a).actionPerformed(e);
        ((ActionListener) b).actionPerformed(e);
    }

    /**
     * With add(field, newListener) the earlier listener is in a, so it is told first. An exception
     * thrown from a means b is never called.
     */
    public void valueChanged(HAdjustmentEvent e) {
        ((HAdjustmentListener) a).valueChanged(e);
        ((HAdjustmentListener) b).valueChanged(e);
    }

    public void report(HScreenConfigurationEvent e) {
        ((HScreenConfigurationListener) a).report(e);
        ((HScreenConfigurationListener) b).report(e);
    }

    public void statusChanged(ResourceStatusEvent e) {
        ((ResourceStatusListener) a).statusChanged(e);
        ((ResourceStatusListener) b).statusChanged(e);
    }

    /**
     * Each window callback forwards the same event to a and then to b, following the order of the
     * other dispatch methods.
     */
    public void windowOpened(WindowEvent e) {
        ((WindowListener) a).windowOpened(e);
        ((WindowListener) b).windowOpened(e);
    }

    public void windowClosing(WindowEvent e) {
        ((WindowListener) a).windowClosing(e);
        ((WindowListener) b).windowClosing(e);
    }

    public void windowClosed(WindowEvent e) {
        ((WindowListener) a).windowClosed(e);
        ((WindowListener) b).windowClosed(e);
    }

    public void windowIconified(WindowEvent e) {
        ((WindowListener) a).windowIconified(e);
        ((WindowListener) b).windowIconified(e);
    }

    public void windowDeiconified(WindowEvent e) {
        ((WindowListener) a).windowDeiconified(e);
        ((WindowListener) b).windowDeiconified(e);
    }

    public void windowActivated(WindowEvent e) {
        ((WindowListener) a).windowActivated(e);
        ((WindowListener) b).windowActivated(e);
    }

    public void windowDeactivated(WindowEvent e) {
        ((WindowListener) a).windowDeactivated(e);
        ((WindowListener) b).windowDeactivated(e);
    }

    /**
     * Passes on a configuration event only when the new configuration, the event's source,
     * matches the template.
     */
    private static class TemplateFilter implements HScreenConfigurationListener {
        /**
         * Package-visible so that removeInternal can match a filter by the listener it wraps.
         */
        final HScreenConfigurationListener listener;
        private final HScreenConfigTemplate template;

        TemplateFilter(HScreenConfigurationListener listener, HScreenConfigTemplate template) {
            this.listener = listener;
            this.template = template;
        }

        public void report(HScreenConfigurationEvent e) {
            // The event's source must be an HScreenConfiguration, or the cast throws. Events that
            // do not match are dropped here and never reach the wrapped listener.
            if (template.matches((HScreenConfiguration) e.getSource())) {
                listener.report(e);
            }
        }
    }
}
