package org.havi.ui;

import com.brasafen.havi.ui.TextSupport;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Lays out text lines inside the visible's size minus insets, applying its alignments and
 * shortening over-wide lines with an ellipsis.
 */
public class HDefaultTextLayoutManager implements HTextLayoutManager
{
	private final static String ELLIPSIS = "...";

	public void render(String text, Graphics g, HVisible visible, Insets insets)
	{
		int len;
		int top;
		int incrementLeft = 0;

		// Null text draws nothing; null insets are treated as zero insets.
		if (text == null) {
			return;
		}

		String[] lines;

		if (insets == null) {
			insets = DEFAULT_INSETS;
		}

		Dimension dim = visible.getSize();

		Rectangle textBox =
			new Rectangle(
				insets.left,
				insets.top,
				dim.width - insets.left - insets.right,
				dim.height - insets.top - insets.bottom);

		g.setFont(visible.getFont());
		g.setColor(visible.getForeground());

		lines = TextSupport.getLines(text);
		len = lines.length;
		top = 0;
		FontMetrics fm = g.getFontMetrics();
		int remainingSpace = 0;
		int lineSpace2 = 0;
		int vertical_line_height = TextSupport.getFontHeight(fm); 
		int vertical_top = TextSupport.getFontAscent(fm); 
		int vert_align = visible.getVerticalAlignment();
		int horiz_align = visible.getHorizontalAlignment(); 

		switch (vert_align)
		{
			case HVisible.VALIGN_TOP :
				top = vertical_top;
				break;

			/* Anchor the baseline of the final line to the bottom of the text box */
			case HVisible.VALIGN_BOTTOM :
				// Lines are drawn in reverse from this baseline, moving up one line height each
				// time.
				top = textBox.height - fm.getDescent();
				break; 

			/* Justify case: Determine the text line baseline locations which space evenly
			 *		 from the top to the bottom of the text box
			 */
			case HVisible.VALIGN_JUSTIFY :
				// Example: height 101, three lines of height 20 give remainingSpace 41 and gap 20.
				// The 1 pixel left over goes to the first gap.
				remainingSpace = textBox.height - len * vertical_line_height;
				/* If there is space, then let's spread those lines out */
				if (remainingSpace > 0) {
					if (len <= 1) {
						lineSpace2 = 1;
					} else {
						lineSpace2 = remainingSpace / (len - 1);
					}
					if (lineSpace2 < 1) {
						lineSpace2 = 1;
					}
					/* Pixels left over after the uniform spacing */
					if (len > 1) {
						incrementLeft = remainingSpace - lineSpace2 * (len - 1);
					}
				}
				top = vertical_top;
				break;

			default :
				if (len == 1) {
					// A single line puts its ascent-adjusted baseline near the vertical middle.
					top = (textBox.height + vertical_top) / 2;
					break;
				}
				top = (textBox.height - len * vertical_line_height) / 2 + vertical_top;
				break;
		}
		top += textBox.y;

		for (int index = 0; index < len; index++) {
			String l = lines[index];
			// For bottom alignment the last line is drawn first, at the lowest baseline.
			if (vert_align == HVisible.VALIGN_BOTTOM) {
				l = lines[len - index - 1];
			}
	
				drawLine(
					l,
					g,
					textBox.x,
					top,
					textBox.width,
					horiz_align,
					fm);

			switch (vert_align) {
				case HVisible.VALIGN_BOTTOM :
					top -= vertical_line_height; break;

				case HVisible.VALIGN_JUSTIFY :
					top += vertical_line_height + lineSpace2;
					remainingSpace -= lineSpace2;
					if (incrementLeft > 0) {
						--incrementLeft;
						++top;
					}
					break;
				default:
					top += vertical_line_height;
			}
		}
	}

	private static void drawLine(
		String line,
		Graphics g,
		int x,
		int y,
		int width,
		int horizontalAlignment,
		FontMetrics fm)
	{
		int remaining = 0;
		line = addEllipsis(line, width, fm, horizontalAlignment);

		switch (horizontalAlignment) {
			case HVisible.HALIGN_CENTER :
			default :
				// Unknown alignments are centered like HALIGN_CENTER.
				x += (width - fm.stringWidth(line)) / 2;
				break;

			case HVisible.HALIGN_JUSTIFY :
				/* Justify line triming spaces from each side.
				 */
				line = line.trim();
				remaining = width - fm.stringWidth(line);
				break;

			case HVisible.HALIGN_RIGHT :
				x = x + width - fm.stringWidth(line);
				break;

			case HVisible.HALIGN_LEFT :
				break;
		}

		if (remaining <= 0) {
			g.drawString(line, x, y);
		} else {
			drawJustifiedLine(g, line, x, y, fm, remaining);
		}
	}

	/**
	 * Draws a line character by character, spreading the remaining width
	 * between the characters.
	 */
	private static void drawJustifiedLine(
		Graphics g,
		String line,
		int x,
		int y,
		FontMetrics fm,
		int remaining)
	{
		int i;
		int inc = remaining;
		int lineLen = line.length();
		int increment = 1;
		int adjacent_gap_bias = 0;

		if (lineLen > 1) {
			// Example: remaining 10 over 4 characters gives 3 per gap, with bias 1 adding one
			// extra pixel to the first gap.
			increment = remaining / (lineLen - 1);
			if (increment < 1) {
				increment = 1;
			} else {
				adjacent_gap_bias = remaining - increment * (lineLen - 1);
			}
		}

		char[] ch = new char[lineLen];

		line.getChars(0, ch.length, ch, 0);

		for (i = 0; i < ch.length; i++) {
			g.drawChars(ch, i, 1, x, y);
			x += fm.charWidth(ch[i]);
			if (inc > 0) {
				/*
				 * if there was remaining space then distribute it between
				 * the characters
				 */
				inc -= increment;
				x += increment;
				/*
				 * if the intra-character spacing did not distribute all of the
				 * space then add 1 pixel - first come, first served
				 */
				if (adjacent_gap_bias > 0) {
					--adjacent_gap_bias;
					x += 1;
				}
			}
		}
	}

	public static String addEllipsis(
		String lineValue,
		int width,
		FontMetrics fm,
		int mode)
	{
		int length = lineValue.length();

		// Lines that fit are returned unchanged.
		if (fm.stringWidth(lineValue) > width) {
			int ellipsisWidth = fm.stringWidth(ELLIPSIS);
			int center = 0;
			int maxLen = 0;

			if (mode == HVisible.HALIGN_CENTER) {
				/* Centered text needs room for an ellipsis on each side, if it fits */
				ellipsisWidth = (ellipsisWidth * 2 < width) ? ellipsisWidth * 2 : ellipsisWidth;
			}
			if (ellipsisWidth >= width) {
				lineValue = ELLIPSIS;
			} else {			

				/* Leave room for the ellipsis */
				width -= ellipsisWidth;

				/* A rough estimate based on length and width */
				maxLen =  (2 * width) / fm.stringWidth("IN"); 

				/* Look at the string's chars */
				char[] chars = new char[length];
				lineValue.getChars(0, chars.length, chars, 0);
				
				/* The maxLen is a guess so pick min between maxLen and length */
				maxLen = (maxLen > length) ? length : maxLen;
					// center is the start offset of the kept characters; justify matches no case
					// and keeps 0.
					switch (mode) {
						case HVisible.HALIGN_CENTER :
							center =  (chars.length - maxLen)/2;
							break;

						case HVisible.HALIGN_LEFT :
							center =  0;
							break;

						case HVisible.HALIGN_RIGHT :
							center =  chars.length - maxLen;
							break;
					}
				
				/* First try to work down from the maxLen estimate */
				if (fm.charsWidth(chars, center, maxLen) > width) {	
					do  {
						--maxLen;

						switch (mode) {
							case HVisible.HALIGN_RIGHT :
								++center;
								break;

							case HVisible.HALIGN_CENTER :
								// When centering, shrinking moves the start only on every other
								// step, so characters are dropped from both ends in turn.
								if ((maxLen & 1) == 0) ++center;
								break;
						}							
					} while (maxLen != 0 && (fm.charsWidth(chars, center, maxLen) > width));
				
				/* Now try to work up from the maxLen estimate */
				} else if (fm.charsWidth(chars, center, maxLen) < width) {
					do {
						++maxLen;

						switch (mode) {
							case HVisible.HALIGN_RIGHT :
								--center;
								break;

							case HVisible.HALIGN_CENTER :
								if ((maxLen & 1) != 0) --center;
								break;
						}
					} while (maxLen < length && (fm.charsWidth(chars, center, maxLen) <= width));

					/* We have gone 1 too far, step back */
					switch (mode) {
						case HVisible.HALIGN_RIGHT :
							++center;
							break;

						case HVisible.HALIGN_CENTER :
							if ((maxLen & 1) != 0) ++center;
							break;
					}
					--maxLen;
				} 

				/* Something should be in the buffer */
				if (maxLen <= 0 || maxLen >= length) {
					lineValue = ELLIPSIS;
				} else {
					switch (mode) {
						case HVisible.HALIGN_CENTER :
							lineValue = ELLIPSIS + new String(chars, center, maxLen) + ELLIPSIS;
							break;

						case HVisible.HALIGN_LEFT :
						case HVisible.HALIGN_JUSTIFY :
							lineValue = new String(chars, 0, maxLen) + ELLIPSIS;
							break;

						case HVisible.HALIGN_RIGHT :
							lineValue = ELLIPSIS + new String(chars, center, maxLen);
							break;
					}
				}
			}
		}
		return lineValue;
	}

	private static final Insets DEFAULT_INSETS = new Insets(0, 0, 0, 0);
}
