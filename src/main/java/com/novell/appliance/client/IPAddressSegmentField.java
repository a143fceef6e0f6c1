/*
 * Builds one segment of an IPAddressField as a Panel around a single editable TextFieldSub,
 * forwarding text, enabling and focus calls to it. Every size and bounds setter stores width and
 * height before deferring to Panel, while navigation calls go up to the parent.
 */
package com.novell.appliance.client;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Rectangle;

/*package*/ class IPAddressSegmentField extends Panel {
	protected int height;
	protected int width;
	protected TextFieldSub textFieldSub;

	/** Creates a new instance of IPAddressSegmentField */
	/*package*/ IPAddressSegmentField(int width, int height) {
		// setSize runs before initialize, so the inner field does not exist yet; the override only
		// writes the width and height fields.
		setSize(width, height);
		initialize();
	}

	/*package*/ IPAddressSegmentField() {
		initialize();
	}

	private void initialize() {
		// Zero gaps keep the inner field flush with the panel edges.
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		textFieldSub = new TextFieldSub();
		textFieldSub.setEditable(true);
		add(textFieldSub);
	}

	public void setEnabled(boolean b) {
		textFieldSub.setEnabled(b);
	}

	public void setBounds(int x, int y, int width, int height) {
		this.width = width;
		this.height = height;
		super.setBounds(x, y, width, height);
	}

	public void setBounds(Rectangle r) {
		width = r.width;
		height = r.height;
		super.setBounds(r);
	}

	public void setSize(Dimension d) {
		width = d.width;
		height = d.height;
		super.setSize(d);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		super.setSize(width, height);
	}

	/**
	 * Passes this segment so the parent can choose its neighbour; outside an IPAddressField the
	 * cast throws ClassCastException.
	 */
	public void navigatePrevious() {
		((IPAddressField) getParent()).navigatePrevious(this);
	}

	public void navigateNext() {
		((IPAddressField) getParent()).navigateNext(this);
	}

	public void navigateStart() {
		((IPAddressField) getParent()).navigateStart();
	}

	public void navigateEnd() {
		((IPAddressField) getParent()).navigateEnd();
	}

	public void requestFocus() {
		textFieldSub.requestFocus();
	}

	public String getText() {
		return textFieldSub.getText();
	}

	public void setText(String t) {
		textFieldSub.setText(t);
	}

	/**
	 * Focus traversal skips the panel itself, leaving it to the inner text field.
	 */
	public boolean isFocusTraversable() {
		return false;
	}

	public String toString() {
		return getClass().getName();
	}
}
