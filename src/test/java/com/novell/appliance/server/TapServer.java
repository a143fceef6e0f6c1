package com.novell.appliance.server;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Test fixture: the TAP server started by start-server.sh, as a user starts it, in its own
 * process and working folder (target/tap-server), once per test JVM. get() starts it again when
 * a test has ended it. The console is unlocked (blank password) once the server is up.
 */
public class TapServer
{
	public static final int PORT = ApplianceConstants.ORB_MANAGER_PORT;
	/** The cookie the executer accepts from this machine. */
	public static final String LOCAL_COOKIE = ApplianceTransactionExecuter.LOCALHOST_COOKIE;
	/** End of the console prompt of the unlicensed appliance ("Unregistered copy>"). */
	public static final String PROMPT = "Unregistered copy>";
	private static final long TIMEOUT = 30000;

	private static TapServer shared;
	private static boolean cleaned;

	private final File work;
	private final Process process;
	private final OutputStream console;
	private final StringBuffer output = new StringBuffer();
	private final Thread reader;

	/** The running server, started (and its console unlocked) if none runs. */
	public static synchronized TapServer get() throws Exception
	{
		if (shared == null || !shared.process.isAlive())
			shared = new TapServer();
		return shared;
	}

	private TapServer() throws Exception
	{
		File root = new File(System.getProperty("basedir", System.getProperty("user.dir")));
		work = new File(root, "target/tap-server");
		if (!cleaned && work.exists())
		{
			try (Stream<Path> paths = Files.walk(work.toPath()))
			{
				paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		cleaned = true;
		ProcessBuilder pb = new ProcessBuilder(new File(root, "start-server.sh").getPath(), work.getPath());
		pb.redirectErrorStream(true);
		process = pb.start();
		console = process.getOutputStream();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		reader = new Thread(() -> {
			try
			{
				InputStream in = process.getInputStream();
				int c;
				while ((c = in.read()) >= 0)
					output.append((char) c);
			}
			catch (IOException e)
			{
			}
		}, "TapServer output");
		reader.setDaemon(true);
		reader.start();
		waitFor(PROMPT, 0);
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true)
		{
			try (Socket s = new Socket("127.0.0.1", PORT))
			{
				break;
			}
			catch (IOException e)
			{
				if (System.currentTimeMillis() > end || !process.isAlive())
					throw new IOException("TAP server not listening on " + PORT + ":\n" + output);
				Thread.sleep(50);
			}
		}
		send("unlock", "password: ");
		if (!send("", PROMPT).contains("Console Unlocked"))
			throw new IOException("console did not unlock:\n" + output);
	}

	/** The working folder that stands in for the appliance's volumes. */
	public File workDir()
	{
		return work;
	}

	/** Everything the server printed so far. */
	public String output()
	{
		return output.toString();
	}

	/** A remote caller with the local cookie. */
	public TransactionAccessPoint_Stub tap()
	{
		return new TransactionAccessPoint_Stub("127.0.0.1", PORT, LOCAL_COOKIE);
	}

	/** Types a command at the console; returns what it printed before the next prompt. */
	public String console(String line) throws Exception
	{
		return send(line, PROMPT);
	}

	/** Types a line at the console; returns what was printed after it, up to the text until. */
	public synchronized String send(String line, String until) throws Exception
	{
		int from = output.length();
		console.write((line + "\n").getBytes("ISO-8859-1"));
		console.flush();
		return waitFor(until, from);
	}

	/** Waits until the output from position from on holds text; returns the output before it. */
	public String waitFor(String text, int from) throws Exception
	{
		long end = System.currentTimeMillis() + TIMEOUT;
		int idx;
		while ((idx = output.indexOf(text, from)) < 0)
		{
			if (!process.isAlive())
				reader.join(TIMEOUT);
			if ((idx = output.indexOf(text, from)) >= 0)
				break;
			if (System.currentTimeMillis() > end || !process.isAlive())
				throw new IOException("no \"" + text + "\" from the server:\n" + output.substring(from));
			Thread.sleep(20);
		}
		return output.substring(from, idx);
	}

	/** Waits for the server process to end; returns its exit code. */
	public int waitForExit() throws Exception
	{
		long end = System.currentTimeMillis() + TIMEOUT;
		while (process.isAlive())
		{
			if (System.currentTimeMillis() > end)
				throw new IOException("TAP server still running:\n" + output);
			Thread.sleep(50);
		}
		return process.exitValue();
	}
}
