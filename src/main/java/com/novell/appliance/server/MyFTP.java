package com.novell.appliance.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * A small FTP client (RFC 959) for the log push. Connect opens the control connection from the
 * given local address; Command sends an FTP command and answers the first digit of the server's
 * reply (1 to 5), or -1 when the connection fails. Command("stor", file) uploads the local file
 * over a passive data connection, under the file's own name.
 */
public class MyFTP
{
	private Socket m_socketControl;
	private BufferedReader m_brReply;
	private Writer m_wCommand;
	private InetAddress m_iaLocal;
	private String m_sReply;

	public int Connect(String sHost, int iPort, String sLocalAddress)
	{
		try
		{
			m_iaLocal = InetAddress.getByName(sLocalAddress);
			m_socketControl = new Socket(InetAddress.getByName(sHost), iPort, m_iaLocal, 0);
			m_brReply = new BufferedReader(new InputStreamReader(m_socketControl.getInputStream(), "ISO-8859-1"));
			m_wCommand = new OutputStreamWriter(m_socketControl.getOutputStream(), "ISO-8859-1");
			return readReply();
		}
		catch (IOException e)
		{
			System.out.println("MyFTP - " + e);
			return -1;
		}
	}

	public int Command(String sCommand)
	{
		return Command(sCommand, null);
	}

	public int Command(String sCommand, String sArgument)
	{
		if (m_socketControl == null)
			return -1;
		try
		{
			if (sCommand.equalsIgnoreCase("stor"))
				return store(sArgument);
			send(sCommand, sArgument);
			return readReply();
		}
		catch (IOException e)
		{
			System.out.println("MyFTP - " + e);
			return -1;
		}
	}

	public void Disconnect()
	{
		try
		{
			if (m_socketControl != null)
				m_socketControl.close();
		}
		catch (IOException e)
		{
		}
		m_socketControl = null;
	}

	private void send(String sCommand, String sArgument) throws IOException
	{
		m_wCommand.write(sCommand.toUpperCase() + ((sArgument == null) ? "" : " " + sArgument) + "\r\n");
		m_wCommand.flush();
	}

	// reads a whole reply (a multi-line one ends with "nnn " after "nnn-")
	private int readReply() throws IOException
	{
		String sLine = m_brReply.readLine();
		if (sLine == null || sLine.length() < 3)
			throw new IOException("connection closed");
		if (sLine.length() > 3 && sLine.charAt(3) == '-')
		{
			String sEnd = sLine.substring(0, 3) + " ";
			do
			{
				sLine = m_brReply.readLine();
				if (sLine == null)
					throw new IOException("connection closed");
			} while (!sLine.startsWith(sEnd));
		}
		m_sReply = sLine;
		return sLine.charAt(0) - '0';
	}

	private int store(String sFile) throws IOException
	{
		InputStream isFile = new FileInputStream(sFile);
		try
		{
			send("type", "I");
			int iResult = readReply();
			if (iResult != 2)
				return iResult;
			send("pasv", null);
			iResult = readReply();
			if (iResult != 2)
				return iResult;
			// 227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)
			StringTokenizer st = new StringTokenizer(m_sReply.substring(m_sReply.indexOf('(') + 1, m_sReply.indexOf(')')), ",");
			String sHost = st.nextToken() + "." + st.nextToken() + "." + st.nextToken() + "." + st.nextToken();
			int iPort = Integer.parseInt(st.nextToken().trim()) * 256 + Integer.parseInt(st.nextToken().trim());
			Socket socketData = new Socket(InetAddress.getByName(sHost.trim()), iPort, m_iaLocal, 0);
			// the remote name is the local one without its volume and directories
			String sName = sFile.substring(Math.max(sFile.lastIndexOf(':'), Math.max(sFile.lastIndexOf('\\'), sFile.lastIndexOf(File.separatorChar))) + 1);
			send("stor", sName);
			iResult = readReply();
			if (iResult != 1)
			{
				socketData.close();
				return iResult;
			}
			OutputStream osData = socketData.getOutputStream();
			byte[] buffer = new byte[4096];
			int iRead;
			while ((iRead = isFile.read(buffer)) != -1)
				osData.write(buffer, 0, iRead);
			osData.close();
			socketData.close();
			return readReply();
		}
		finally
		{
			isFile.close();
		}
	}
}
