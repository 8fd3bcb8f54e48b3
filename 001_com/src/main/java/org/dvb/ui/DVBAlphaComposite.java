/*
 * Describes a compositing rule code together with a constant alpha from 0 to 1. Objects come only
 * from the two getInstance factories or the eight prebuilt constants, all of which pass through
 * the private two-argument constructor that checks both values.
 */
package org.dvb.ui;

public final class DVBAlphaComposite
{
  /**
   * Rule codes run from 1 to 8; the constructor's switch accepts exactly these values and rejects
   * any other int.
   */
  public static final int CLEAR    = 1;
  public static final int SRC      = 2;
  public static final int SRC_OVER = 3;
  public static final int DST_OVER = 4;
  public static final int SRC_IN   = 5;
  public static final int DST_IN   = 6;
  public static final int SRC_OUT  = 7;
  public static final int DST_OUT  = 8;

  private int rule;
  private float alpha;
  
  private DVBAlphaComposite(int rule)
  {
    // Omitting alpha means fully opaque, so this delegates with alpha 1.
    this(rule, 1f);
  }
  
  private DVBAlphaComposite(int rule, float alpha)
  {
    // Both bounds are inclusive: 0 and 1 pass, while -0.1 or 1.5 throw.
    if (alpha < 0f || alpha > 1) throw new IllegalArgumentException("illegal alpha value");
    switch (rule)
    {
      case CLEAR:
      case SRC: 
      case SRC_OVER:
      case DST_OVER:
      case SRC_IN:
      case DST_IN:
      case SRC_OUT:
      case DST_OUT: break;
      default: throw new IllegalArgumentException("unknown rule: " + rule);
    }
    this.rule = rule;
    this.alpha = alpha;
  }
  
  public boolean equals (Object obj)
  {
    // Two objects are equal only when both rule and alpha match exactly, so getInstance(SRC_OVER)
    // equals SrcOver but getInstance(SRC_OVER, 0.5f) does not.
    return (((obj instanceof DVBAlphaComposite) && (((DVBAlphaComposite)obj).rule == rule) && (((DVBAlphaComposite)obj).alpha == alpha)));
  }
  
  public float getAlpha()
  {
    return alpha;
  }
  
  public static DVBAlphaComposite getInstance(int rule)
  {
    // Each call builds a new object, so compare results with equals rather than ==.
    return new DVBAlphaComposite(rule);
  }
  
  public static DVBAlphaComposite getInstance(int rule, float alpha)
  {
    return new DVBAlphaComposite(rule, alpha);
  }
  
  public int getRule()
  {
    return rule;
  }

  /**
   * These constants are built once at class load with alpha 1.
   */
  public final static DVBAlphaComposite Clear = new DVBAlphaComposite(DVBAlphaComposite.CLEAR);
  public final static DVBAlphaComposite Src = new DVBAlphaComposite(DVBAlphaComposite.SRC);
  public final static DVBAlphaComposite SrcOver = new DVBAlphaComposite(DVBAlphaComposite.SRC_OVER);
  public final static DVBAlphaComposite DstOver = new DVBAlphaComposite(DVBAlphaComposite.DST_OVER);
  public final static DVBAlphaComposite SrcIn = new DVBAlphaComposite(DVBAlphaComposite.SRC_IN);
  public final static DVBAlphaComposite DstIn = new DVBAlphaComposite(DVBAlphaComposite.DST_IN);
  public final static DVBAlphaComposite SrcOut = new DVBAlphaComposite(DVBAlphaComposite.SRC_OUT);
  public final static DVBAlphaComposite DstOut = new DVBAlphaComposite(DVBAlphaComposite.DST_OUT);
}
