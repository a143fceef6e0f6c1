package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The IPMulticastAddressField control makes it easy to enter multicast IP addresses.
 * It is made of four segment fields separated by painted periods.
 */

public class IPMulticastAddressField extends Panel implements LayoutManager2, TableGridComponent {
	/**
	 * SIZE_BORDER_X is the gap on each side of every segment. Eight gaps of 3 pixels add 24 to the
	 * width, and each separator sits 3 pixels after the segment before it and 3 pixels before the
	 * next one.
	 */
	static final int SIZE_BORDER_X =                                3;
	static final int SIZE_BORDER_Y =                                2;
	/**
	 * Only the rendered width of this text is used; it fixes the width of every segment.
	 */
	public static final String SEGMENT_STRING =					"WWW1";
	public static final String SEPARATOR_STRING =						".";
	public static final String BUFFER_STRING =							"";
	private static final int COUNT_SEGMENT =                                        4;

	// Instance members
	private boolean bEditable =									true;
	/**
	 * Listeners registered through addTextListener; walkTextListeners notifies them in the order
	 * they were added.
	 */
	private Vector vectorTextListener;

	protected int height;
	protected int heightSegment;
	protected int width;
	protected int widthBuffer;
	protected int widthSegment;
	protected int widthSeparator;

	// The segments of the address
	IPMulticastAddressSegmentField[] rgIPAddressSegment =		new IPMulticastAddressSegmentField[COUNT_SEGMENT]; // used in enabling, requesting focus, etc.
	/**
	 * Loop bound for layoutContainer; it equals COUNT_SEGMENT.
	 */
	int cIPAddress = 										COUNT_SEGMENT;

	public IPMulticastAddressField(String sIPAddress) {
		this();
		setText(sIPAddress);
	}
	public IPMulticastAddressField(InetAddress ipaddr) {
		this();
		setInetAddress(ipaddr);
	}

	public IPMulticastAddressField() {
		super();
		setBackground(Color.white);
		// This panel is its own LayoutManager2, so layoutContainer places the segments and every
		// size query returns the fixed width and height computed below.
		setLayout(this);	// This is a panel with a layout
		setFont(GlobalGuiConstants.font);
		FontMetrics fm =									GlobalGuiConstants.fontMetrics;

		// Assume that the width for the string is the same for the numberic string
		heightSegment =									fm.getHeight()+SIZE_BORDER_Y;
		// The field is 8 pixels taller than a segment, so layoutContainer centres each segment at
		// y = (height - heightSegment) / 2 = 4.
		height = 											heightSegment+SIZE_BORDER_Y*4;
		widthSegment =									fm.stringWidth(SEGMENT_STRING);
		widthBuffer =									fm.stringWidth(BUFFER_STRING);
		widthSeparator =									fm.stringWidth(SEPARATOR_STRING);

		// The last segment ends at widthBuffer + 4*widthSegment + 3*widthSeparator + 21, which
		// leaves widthBuffer plus 3 pixels of margin on the right.
		width = 											widthBuffer*2 + (widthSegment)*COUNT_SEGMENT + widthSeparator*(COUNT_SEGMENT-1)+SIZE_BORDER_X*8; // The total width of the field

		// Add the IP address components
		for (int iIPAddressSegment =							0;
		iIPAddressSegment < COUNT_SEGMENT;
		iIPAddressSegment++) { // Not focus traversable
			// Each segment keeps its index 0 to 3. The navigate methods tell segments apart by
			// comparing against this array.
			rgIPAddressSegment[iIPAddressSegment] =		new IPMulticastAddressSegmentField(
				widthSegment,
				heightSegment,
				iIPAddressSegment);
			add(rgIPAddressSegment[iIPAddressSegment]);
		}
		vectorTextListener =                                    new Vector();
	}
	// TabGridComponent interface
	public void setComponentEditable(
		boolean bEditable) {
		this.bEditable =									bEditable;
		// Lays out again after the flag changes; paint draws the sunken border only while the
		// field is editable.
		doLayout();	// Move the edit fields between the panels
	}
	public boolean getComponentEditable() {
		return bEditable;
	}
	public void walkTextListeners(TextEvent e) {
		// Listeners run in registration order on the calling thread.
		Enumeration enumeration = 							vectorTextListener.elements();
		if (enumeration != null) {
			while (enumeration.hasMoreElements()) {
				TextListener listener = 						(TextListener) enumeration.nextElement();
				listener.textValueChanged(e);
			}
		}
	}
	synchronized public void addTextListener(
		TextListener l) {
		vectorTextListener.addElement(l);
	}
	public void removeTextListener(
		TextListener l) {
		vectorTextListener.removeElement(l);
	}
	// Overrides
	public Dimension getPreferredSize() {
		return preferredLayoutSize(this);
	}
	public float getAlignmentX() {
		return 0.5f;
	}
	public float getAlignmentY() {
		return 0.5f;
	}
	/**
	 * Fills the whole panel with the background colour, then draws the three periods with their
	 * baseline at heightSegment - SIZE_BORDER_Y.
	 */
	public void paint(Graphics g) {
		super.paint(g);

		Dimension size =									getSize();
		getFont();
		rgIPAddressSegment[0].getFont();
		Color colorOriginal;
		colorOriginal =									g.getColor();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(colorOriginal);

		// Draw the separators
		g.drawString(															// 0
			SEPARATOR_STRING,
			SIZE_BORDER_X*2 + widthBuffer + widthSegment,
			heightSegment-SIZE_BORDER_Y);
		// Separator k starts at SIZE_BORDER_X*(2k+2) + widthBuffer + widthSegment*(k+1) +
		// widthSeparator*k, which is 3 pixels past the right edge of segment k.
		g.drawString(															// 1
			SEPARATOR_STRING,
			SIZE_BORDER_X*4 + widthBuffer + widthSegment*2 + widthSeparator,
			heightSegment-SIZE_BORDER_Y);
		g.drawString(															// 2
			SEPARATOR_STRING,
			SIZE_BORDER_X*6 + widthBuffer + widthSegment*3 + widthSeparator*2,
			heightSegment-SIZE_BORDER_Y);

		// Need to do a layout on each
		rgIPAddressSegment[0].doLayout();
		rgIPAddressSegment[1].doLayout();
		rgIPAddressSegment[2].doLayout();
		rgIPAddressSegment[3].doLayout();
		if (bEditable) {

			// Draw the border
			ThreeDBorder.drawSunkenBorder(										// Area including label and sub field
				g,
				0,
				0,
				size.width,
				size.height);
		}
	}
	/**
	 * Requests focus only for a component that reports itself focus traversable; returns whether
	 * it did so.
	 */
	public boolean assignFocus ( Component c ) {
		if (c.isFocusTraversable()) {
			c.requestFocus();
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * Searches depth first from the last child to the first, descending only into visible, enabled
	 * containers. It returns true as soon as some component takes focus.
	 */
	public boolean focusBackward ( Container cont ) {
		int componentCount =								cont.getComponentCount();
		Component[] components =							cont.getComponents();
		for (int i =										componentCount-1; i >= 0; i--) {

			Component c =									components[i];
			if (assignFocus(c)) {
				return true;
			} else
			if (c instanceof Container && c.isVisible() && c.isEnabled() && focusBackward((Container)c) ) {

				return true;
			}
		}
		return false;
	}
	/**
	 * On the leftmost segment, focus leaves the field backwards. Otherwise it moves one segment to
	 * the left.
	 */
	public void navigatePrevious(IPMulticastAddressSegmentField s) {

		if ( s.equals(rgIPAddressSegment[0])) { // Leftmost segment: move focus to the previous component
			Container cParent =                                         getParent();
			int componentCount =                                        cParent.getComponentCount();
			Component[] components =                                    cParent.getComponents();
			for (int i = 0; i < componentCount; i++) {
				if ( equals( components[i])) {
					Component target =                          components[i];
					if (target == null || target.getParent() == null) {
						return;
					}
					Container p;
					// At each level, the siblings before target are scanned from last to first. If
					// none takes focus, the search climbs to the parent and repeats.
					do {
						boolean found = false;
						p = target.getParent();
						int iPC =   p.getComponentCount();
						Component[] cA = p.getComponents();
						for (int j = iPC-1; j >= 0; j--) {

							Component c = 			cA[j];
							if (found) {
								if (assignFocus(c)) {
									return;
								} else if (c instanceof Container && c.isVisible() && c.isEnabled() && focusBackward((Container)c) ) {
									return;
								}
							}
							else
							if (c == target) {
								found = true;
							}
						}
						if (p instanceof Dialog) { // Wrap around within the dialog
							for (int j = iPC-1; j >= 0; j--) {

								Component c = 			cA[j];
								if (assignFocus(c)) {
									return;
								} else if (c instanceof Container && c.isVisible() && c.isEnabled() && focusBackward((Container)c) ) {
									return;
								}
							}
							// Stops at the dialog even when nothing took focus, so the search
							// never climbs past it.
							return;	// Bail
						}
						// Climbs one level, so the next pass searches the siblings that come
						// before the current container; the top-level window is the last one.
						target = p;
					} while(target.getParent() != null);
					return;
				}
			}
		}
		else
		if ( s.equals(rgIPAddressSegment[1])) {
			rgIPAddressSegment[0].requestFocus();
		}
		else
		if ( s.equals(rgIPAddressSegment[2])) {
			rgIPAddressSegment[1].requestFocus();
		}
		else
		if ( s.equals(rgIPAddressSegment[3])) {
			rgIPAddressSegment[2].requestFocus();
		}
	}
	public void navigateNext(IPMulticastAddressSegmentField s) {
		if ( s.equals(rgIPAddressSegment[0])) {
			rgIPAddressSegment[1].requestFocus();
		}
		else
		if ( s.equals(rgIPAddressSegment[1])) {
			rgIPAddressSegment[2].requestFocus();
		}
		else
		if ( s.equals(rgIPAddressSegment[2])) {
			rgIPAddressSegment[3].requestFocus();
		}
		else
		if ( s.equals(rgIPAddressSegment[3])) { // Rightmost segment: move focus past this field
			transferFocus();
		}
	}
	public void navigateStart() {
		rgIPAddressSegment[0].requestFocus();
	}
	public void navigateEnd() {
		rgIPAddressSegment[3].requestFocus();
	}
	/**
	 * Enables or disables all segments.
	 */
	public void setEnabled(
		boolean b) {
		// Only the segments change state; the panel's own enabled flag, which isFocusTraversable
		// reads, is left as it is.
		rgIPAddressSegment[0].setEnabled(b);
		rgIPAddressSegment[1].setEnabled(b);
		rgIPAddressSegment[2].setEnabled(b);
		rgIPAddressSegment[3].setEnabled(b);
	}
	public void requestFocus() {
		rgIPAddressSegment[0].requestFocus();
	}
	public boolean isFocusTraversable() {
		return isEnabled() && isVisible();
	}
	public String getText() {
		String s0 = 										rgIPAddressSegment[0].getText();
		String s1 = 										rgIPAddressSegment[1].getText();
		String s2 =										rgIPAddressSegment[2].getText();
		String s3 = 										rgIPAddressSegment[3].getText();
		// Returns null if any segment is empty; for example "224", "", "1", "5" gives null.
		if ( (s0 == null || s0.length() == 0) ||
			(s1 == null || s1.length() == 0) ||
			(s2 == null || s2.length() == 0) ||
			(s3 == null || s3.length() == 0) ) {
			return 										null;
		}
		else {
			return new String(s0 + "." + s1 + "." + s2 + "." + s3);
		}
	}
	public String getRawText() {
		String s0 = 										rgIPAddressSegment[0].getText();
		String s1 = 										rgIPAddressSegment[1].getText();
		String s2 = 										rgIPAddressSegment[2].getText();
		String s3 = 										rgIPAddressSegment[3].getText();
		// Always contains three periods, with empty text for missing segments; the same example
		// gives "224..1.5".
		return 											new String(
			(s0 != null ? s0 : "" ) + "." +
			(s1!= null ? s1 : "") + "." +
			(s2!= null ? s2 : "") + "." +
			(s3!= null ? s3 : "" ));
	}
	/**
	 * Convert the entered IP address into an InetAddress.
	 */
	public InetAddress getInetAddress() {
		try {
			// getText is non-null only when all segments are non-empty, so charAt(0) always has a
			// character. Text that does not start with a digit returns null without a lookup.
			String sName =									getText();
			// Only resolve names starting with a digit
			if (sName != null && Character.isDigit(sName.charAt(0))) {
				return InetAddress.getByName(sName);
			}
			else {
				return null;
			}
		} catch(UnknownHostException e) {
			// An address that cannot be resolved returns null, the same result as incomplete
			// input.
			return null;
		}
	}
	/**
	 * Splits the string at its first three periods into the four segments.
	 * A null string clears all segments; a string without three separated
	 * periods is ignored.
	 */
	public void setText(
		String s) {

		int iFirstDot =                             -1;
		int iSecondDot =                            -1;
		int iThirdDot =                             -1;

		if (s == null) {
			rgIPAddressSegment[0].setText(null);
			rgIPAddressSegment[1].setText(null);
			rgIPAddressSegment[2].setText(null);
			rgIPAddressSegment[3].setText(null);
		}
		else { // Parse

			iFirstDot =									s.indexOf(SEPARATOR_STRING);
			// A missing period, or a period as the last character, rejects the input and leaves
			// all segments unchanged.
			if (iFirstDot == -1 || s.length()-1 == iFirstDot) {
				return;
			}
			iSecondDot =                                    s.indexOf(SEPARATOR_STRING, iFirstDot+1);
			if (iSecondDot == -1 || s.length()-1 == iSecondDot) {
				return;
			}
			iThirdDot =                                     s.indexOf(SEPARATOR_STRING, iSecondDot+1);
			if (iThirdDot == -1 || s.length()-1 == iThirdDot) {
				return;
			}

			rgIPAddressSegment[0].setText(s.substring(0, iFirstDot)); // 1.x.x.x
			rgIPAddressSegment[1].setText(s.substring(iFirstDot+1, iSecondDot)); // x.2.x.x
			rgIPAddressSegment[2].setText(s.substring(iSecondDot+1, iThirdDot)); // x.x.3.x
			// Everything after the third period goes to the last segment, so "1.2.3.4.5" puts
			// "4.5" there. Empty middle segments are accepted: "1..2.3" gives "1", "", "2", "3".
			rgIPAddressSegment[3].setText(s.substring(iThirdDot+1)); // x.x.x.4
		}
	}
	public void setInetAddress(InetAddress ipaddr) {
		// A null address clears all four segments.
		setText(ipaddr == null ? null : ipaddr.getHostAddress());
	}
	public void setBounds(
		int x,
		int y,
		int width,
		int height) {
		// The requested size is ignored; the field always keeps its computed width and height.
		super.setBounds(
			x,
			y,
			this.width,
			this.height);
	}
	public void setBounds(
		Rectangle r) {
		// Overwrites the width and height of the caller's rectangle before applying it.
		r.width =                                                   width;
		r.height =                                                  height;
		super.setBounds(r);
	}
	public void	setSize(
		Dimension d) {
		// Overwrites the caller's Dimension as well.
		d.width =                                                   width;
		d.height =                                                  height;
		super.setSize(d);
	}
	public void setSize(
		int width,
		int height) {
		super.setSize(
			this.width,
			this.height);
	}

	// LayoutManager2 interface - no methods are used
	public void addLayoutComponent(
		Component comp,
		Object constraints) {
	}
	public void addLayoutComponent(
		String name,
		Component comp) {
	}

	/**
	 *
	 * Always anchored in the center of the field.
	 */
	public float getLayoutAlignmentX(
		Container target) {
		return 0.5f;
	}
	/**
	 *
	 * Always anchored in the center of the field.
	 */
	public float getLayoutAlignmentY(
		Container target) {
		return 0.5f;
	}

	public void invalidateLayout(
		Container target) {
	}
	public void removeLayoutComponent(
		Component comp) {
	}
	/**
	 *
	 * Always based on the initial set of layout dimensions - this is fixed.
	 * Note: We return a copy, so the new object is passed and modified.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		// Returns a new object on each call, so callers that change it do not alter the stored
		// size.
		return new Dimension(
			width,
			height);
	}
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}
	public Dimension maximumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	/**
	 * Places the segments side by side, leaving room for the separators.
	 */
	public void layoutContainer(Container parent) {
		// Position the IP address components
		for (int iIPAddress =                                       0; iIPAddress < cIPAddress; iIPAddress++) {
			if ( rgIPAddressSegment[iIPAddress] != null) {
				// Segment i starts at x = widthBuffer + (widthSegment + widthSeparator)*i +
				// 3*(2i+1); segment 0 starts at widthBuffer + 3.
				rgIPAddressSegment[iIPAddress].setBounds(
					widthBuffer + ((widthSegment)+widthSeparator)*iIPAddress +
					SIZE_BORDER_X*(( iIPAddress*2 ) +1),
					(height-heightSegment)/2,
					widthSegment,
					heightSegment);
			}
		}
	}
	public String toString() {
		return getClass().getName();
	}
}
