package org.havi.ui;

/**
 * The base interface of all mattes. A matte sets how transparent an HMatteLayer is when it is
 * composited onto what lies behind it.
 */
public interface HMatte {
}
