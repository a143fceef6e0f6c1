package com.novell.appliance.client;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

/**
 * The Applianceware implementation of Checkbox.
 */
public class CACheckbox
    extends Checkbox
    {
/**
 * Construct a CACheckbox.
 */
public CACheckbox()
    {
    super();
    // Every constructor ends here, so all checkboxes share the global background, set after the
    // superclass has built the checkbox.
    initialize();
    }
/**
 * Construct a CACheckbox.
 *
 * @param label The text label of the checkox.
 */
public CACheckbox(String label)
    {
    super(label);
    initialize();
    }
/**
 * Construct a CACheckbox.
 *
 * @param label The text label of the checkox.
 * @param state The state of the checkbox.
 */
public CACheckbox(String label, boolean state)
    {
    super(label, state);
    initialize();
    }
/**
 * Construct a CACheckbox.
 *
 * @param label The text label of the checkox.
 * @param state The state of the checkbox.
 * @param group The associated CheckboxGroup.
 */
public CACheckbox(String label, boolean state, CheckboxGroup group)
    {
    super(label, state, group);
    initialize();
    }
/**
 * Construct a CACheckbox.
 *
 * @param label The text label of the checkox.
 * @param group The associated CheckboxGroup.
 * @param state The state of the checkbox.
 */
public CACheckbox(String label, CheckboxGroup group, boolean state)
    {
    // Argument order differs from the previous constructor, and both orders are accepted.
    super(label, group, state);
    initialize();
    }
/**
 * Sets the component background.
 */
private void initialize()
    {
    setBackground(GlobalGuiConstants.background);
    }
}
