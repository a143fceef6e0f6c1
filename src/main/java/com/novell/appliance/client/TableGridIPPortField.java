package com.novell.appliance.client;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Table cell for a port number: only digits and editing keys are accepted, with at most five
 * characters.
 */
class TableGridIPPortField extends TableGridTextField
{
	protected boolean bTextInitialized;
	protected String text;

	private KeyListener keyListener;

	static class KeyListener extends KeyAdapter
	{
		private TableGridIPPortField owner;

		public void keyPressed(KeyEvent e)
		{
			// Digits go to digit(), which may still refuse them; other keys pass only if they edit
			// text or move the caret.
			switch (e.getKeyChar())
			{
				// if it is a digit, let owner check if its valid
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					owner.digit(e);
					break;

				default:
					// otherwise see if it is an allowed key code
					switch (e.getKeyCode())
					{
						case KeyEvent.VK_BACK_SPACE:
						case KeyEvent.VK_TAB:
						case KeyEvent.VK_ENTER:
						case KeyEvent.VK_SHIFT:
						case KeyEvent.VK_CONTROL:
						case KeyEvent.VK_HOME:
						case KeyEvent.VK_END:
						case KeyEvent.VK_LEFT:
						case KeyEvent.VK_RIGHT:
						case KeyEvent.VK_DELETE:
							break;

						// otherwise, don't process the key
						default:
							Toolkit.getDefaultToolkit().beep();
							e.consume();
							break;
					}
					break;
			}
		}

		KeyListener(TableGridIPPortField owner)
		{
			this.owner = owner;
			this.owner = owner;
		}
	}

	TableGridIPPortField()
	{
		// call the initialization method
		bTextInitialized = false;
		initialize();
	}

	TableGridIPPortField(String sPort)
	{
		// An invalid string leaves the field empty.
		if (validateText(sPort))
		{
			bTextInitialized = true;
			text = sPort;
		}
		// call the initialization method
		initialize();
	}

	TableGridIPPortField(int iPort)
	{
		// Ports outside 1 to 65535 leave the field empty.
		if (iPort >= 1 && iPort <= 65535)
		{
			bTextInitialized = true;
			text = Integer.toString(iPort);
		}
		// call the initialization method
		initialize();
	}

	private void initialize()
	{
		keyListener = new KeyListener(this);
		textField.addKeyListener(keyListener);

		if (bTextInitialized)
		{
			setText(text);
		}
	}

	protected boolean validateText(String sPort)	
	{
		// Currently support two cases only
		// 1. 'port' is an in the range 1-65535 
		// or
		// 2. The string is of length 0 (i.e port default).
		if (sPort.length() > 0)
		{
			try
			{
				int i = Integer.parseInt(sPort);
				// Lower limit is 1, since default port is 0.
				if (i <= 0 || i > 65535)
				{
					return false;
				}
			}
			catch (NumberFormatException e) 
			{
				return false;
			}
		}
		return true;
	}

	public int getPortAsInteger()
	{
		// Throws NumberFormatException when the field is empty or not a number.
		return Integer.parseInt(textField.getText());
	}

	protected void digit(KeyEvent e)
	{
		String text = getText();
		// With a selection the digit replaces the selected text, so the five-character limit is
		// checked only when nothing is selected.
		if (textField.getSelectionStart() == textField.getSelectionEnd() &&
							 text.length() >= 5)
		{
			// consume this event
			e.consume();
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
