/*
 * An AWT Button painted in the shared button colour that turns the Enter key into an
 * ACTION_PERFORMED event with an empty command. It does this in two ways: postEvent converts an
 * old-style Enter key release, and a LocalKeyListener converts an Enter key press. The
 * LocalKeyListener is added once, on the first call to any of the overridden add-listener methods.
 * After that, bNewEventsOnly stays true, so later registrations add only the caller's listener.
 * The add methods are synchronized on the button.
 */
package com.novell.appliance.client;

import java.awt.Button;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class CAButton extends Button
{
	/**
	 * Static, so it holds the target button explicitly; it only acts on VK_ENTER and ignores all
	 * other keys.
	 */
	static class LocalKeyListener extends KeyAdapter
	{
		private CAButton outer;

		private CAButton button;

		public LocalKeyListener(CAButton outer, CAButton button)
		{
			this.outer = outer;
			this.outer = outer;
			this.button = button;
		}

			public void keyPressed(KeyEvent e)
			{
				int code = e.getKeyCode();

				switch(code)
				{
					case KeyEvent.VK_ENTER:
						// Dispatched synchronously on the button, so its registered
						// ActionListeners run as if the button had been clicked.
						button.dispatchEvent(
							new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));

						break;

					default:
						break;
				}
			}
		}

	/**
	 * True once the Enter key listener is installed; it stops every later add-listener call from
	 * installing another one.
	 */
	private boolean bNewEventsOnly = false;

	public CAButton()
	{
		initialize();
	}

	public CAButton(String label)
	{
		super(label);

		initialize();
	}

	private void initialize()
	{
		// Paint the background with the shared button color.
		setBackground( GlobalGuiConstants.backgroundButton );

		// Subtract 6 pixels from our height.
		setSize( getSize().width, getSize().height - 6 );
	}

	/*----------------------------------------------------------------------
	postEvent Methods

	The following method is overridden to turn an Enter key release into
	an action event.
	----------------------------------------------------------------------*/

	public boolean postEvent(Event e)
	{
		// Returning true marks the old-style event as handled, so it is not passed on to
		// super.postEvent.
		if((e.id == Event.KEY_RELEASE) && (e.key == 10))
		{
			dispatchEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			return true;
		}

		return super.postEvent(e);
	}


	/*----------------------------------------------------------------------
	Event Listener Methods

	The following methods are overridden so that the first listener added
	also installs the Enter key listener.
	----------------------------------------------------------------------*/

	public synchronized void addComponentListener(ComponentListener l)
	{
		super.addComponentListener(l);

		if(bNewEventsOnly == false)
		{
			bNewEventsOnly = true;
			addKeyListener(new LocalKeyListener(this, this));
		}
	}

	public synchronized void addFocusListener(FocusListener l)
	{
		super.addFocusListener(l);

		if(bNewEventsOnly == false)
		{
			bNewEventsOnly = true;
			addKeyListener(new LocalKeyListener(this, this));
		}
	}

	public synchronized void addKeyListener(KeyListener l)
	{
		super.addKeyListener(l);

		// The flag is set before the nested addKeyListener call, so that call installs only the
		// LocalKeyListener and does not recurse again.
		if(bNewEventsOnly == false)
		{
			bNewEventsOnly = true;
			addKeyListener(new LocalKeyListener(this, this));
		}
	}

	public synchronized void addMouseListener(MouseListener l)
	{
		super.addMouseListener(l);

		if(bNewEventsOnly == false)
		{
			bNewEventsOnly = true;
			addKeyListener(new LocalKeyListener(this, this));
		}
	}

	public synchronized void addMouseMotionListener(MouseMotionListener l)
	{
		super.addMouseMotionListener(l);

		if(bNewEventsOnly == false)
		{
			bNewEventsOnly = true;
			addKeyListener(new LocalKeyListener(this, this));
		}
	}

	public synchronized void addActionListener(ActionListener l)
	{
		super.addActionListener(l);

		if(bNewEventsOnly == false)
		{
			bNewEventsOnly = true;
			addKeyListener(new LocalKeyListener(this, this));
		}
	}
}
