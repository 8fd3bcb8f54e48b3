package org.havi.ui;

/**
 *  This object describes a flat matte.  All pixels of the graphic
 *  component are displayed with this opacity.
 */
public class HFlatMatte implements HMatte {    
  /** The opacity value */
  private float matteData;
    
  /**
   * The default is fully opaque, 1.0.
   */
  public HFlatMatte() { this(1.0f); }

  /**
   *  Creates a new HFlatMatte with the specified opacity.
   *  <p>See {@link #setMatteData(float) setMatteData}.
   *  @param data the opacity value
   */
  public HFlatMatte(float data) {
	setMatteData(data);
  }
    
  /**
   *  Sets the opacity for this matte.
   *  @param data the opacity value
   *  @exception IllegalArgumentException thrown if the matte data is not valid
   */
  public void setMatteData(float data) {
	// Accepts 0.0 to 1.0 inclusive. Outside that range the call throws and the old value is kept.
	if ((data < 0.0f) || (data > 1.0f)) {
	  throw new IllegalArgumentException("See API documentation");
	}
	matteData = data;
  }

  /**
   *  Returns the opacity for this matte.
   *  @return matteData the opacity for this matte.
   */
  public float getMatteData() { return matteData; }
}
