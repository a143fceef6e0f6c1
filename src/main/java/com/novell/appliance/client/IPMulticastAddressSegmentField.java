/*
 * Wraps one segment of an IP multicast address field in a panel. The panel holds a single text sub
 * field, forwards text, enabling and focus calls to it, and keeps its own width and height in step
 * with every size or bounds change. Arrow-style navigation is passed up to the parent address
 * field, so the parent must be an IPMulticastAddressField.
 */
package com.novell.appliance.client;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * A string field used to contain one segment of an IP multicast address.
 * The field may be enabled or disabled.
 */
class IPMulticastAddressSegmentField extends Panel {

	protected int height;
	protected int width;
    /**
     * Created in initialize; every text, enable and focus request on this panel goes to this sub
     * field.
     */
    protected TextFieldMulticastSub textFieldMulticastSub;      // The text sub field
	private int IPAddressIndex;

	IPMulticastAddressSegmentField(
		int width,
		int height,
		int index ) {
		// Runs before initialize, so the overridden setSize records width and height before the
		// sub field exists.
		setSize(
			width,
			height);
	    IPAddressIndex = index;
		initialize();
	}

	IPMulticastAddressSegmentField( int index )
	{
		IPAddressIndex  = index;
		initialize();
	}

	private void initialize()
	{
		// Zero gaps and centred flow keep the sub field centred within the segment's fixed size.
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		textFieldMulticastSub = new TextFieldMulticastSub(IPAddressIndex);
		// Starts non-editable; nothing in this class makes it editable again.
		textFieldMulticastSub.setEditable(false);
		add( textFieldMulticastSub );
	}
	public void setEnabled(
		boolean b) {
		textFieldMulticastSub.setEnabled(b);
	}
	/**
	 * Records the new width and height.
	 */
	public void setBounds(
		int x,
		int y,
		int width,
		int height) {
		// Keeps the recorded size equal to the real bounds, however the size is set.
		this.width = 										width;
		this.height = 									height;
		super.setBounds(
			x,
			y,
			width,
			height);
	}
	/**
	 * Records the new width and height.
	 */
	public void setBounds(
		Rectangle r) {
		width =                                                     r.width;
		height =                                                    r.height;
		super.setBounds(r);
	}
	/**
	 * Records the new width and height.
	 */
	public void	setSize(
		Dimension d) {
		width =                                                     d.width;
		height =                                                    d.height;
		super.setSize(d);
	}
	/**
	 * Records the new width and height.
	 */
	public void setSize(
		int width,
		int height) {
		this.width =                                                width;
		this.height =                                               height;
		super.setSize(
			width,
			height);
	}
	/**
	 * The cast throws ClassCastException unless this segment was added to an
	 * IPMulticastAddressField, as that field's constructor does.
	 */
	public void navigatePrevious() {
		((IPMulticastAddressField)getParent()).navigatePrevious(this);
	}
	public void navigateNext() {
		((IPMulticastAddressField)getParent()).navigateNext(this);
	}
	public void navigateStart() {
		((IPMulticastAddressField)getParent()).navigateStart();
	}
	public void navigateEnd() {
		((IPMulticastAddressField)getParent()).navigateEnd();
	}
	public void requestFocus() {
		textFieldMulticastSub.requestFocus();
	}
	public String getText() {
		return textFieldMulticastSub.getText();
	}
	public void setText(String s) {
            textFieldMulticastSub.setText(s);
	}
	/**
	 * Returning false makes focus traversal skip this panel and reach the sub field inside it.
	 */
	public boolean isFocusTraversable() {
		return false;
	}
	public String toString() {
		return getClass().getName();
	}
}
