/*
 * Checks the console commands that list folders under the server's working folder, where the
 * volumes are folders such as sys: and log:. Each test writes files straight into those folders,
 * asks the running server through console(), and checks both the listing text and what is left on
 * disk. The log push test also starts a local FTP server and checks the file it received.
 */
package com.novell.appliance.server;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Calendar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.command.MkdCommandHandler;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** The jobs that list the volumes' folders, through the running server (start-server.sh). */
public class VolumesTest
{
    private static void write(File file, String text) throws Exception
    {
        // Missing parent folders are created first, because the volume subtrees may not yet exist
        // in a fresh working folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    // configfiles / configfile / checkfile: the configuration folders, a download from the web
    @Test
    public void configFileListings() throws Exception
    {
        TapServer server = TapServer.get();
        File work = server.workDir();
        // export saves the current configuration as cfl1, which must appear in the later
        // configfiles list.
        server.console("export cfl1");
        // old.nas exists before the download, and the check after the download shows it removed.
        write(new File(work, "sys:/etc/proxy/appliance/config/old.nas"), "set dstime=on\r\n");
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] nas = "set dstime=off\r\n".getBytes();
        web.createContext("/web1.nas", exchange -> { exchange.sendResponseHeaders(200, nas.length); exchange.getResponseBody().write(nas); exchange.close(); });
        web.start();
        try
        {
            // The URL carries the port the system picked for the local web server.
            String got = server.console("get configfile http://127.0.0.1:" + web.getAddress().getPort() + "/web1.nas");
            assertTrue(got, got.contains("Download successful: web1.nas"));
        }
        finally
        {
            web.stop(0);
        }
        assertFalse(new File(work, "sys:/etc/proxy/appliance/config/old.nas").exists());
        String list = server.console("get configfiles");
        // The downloaded web1.nas is listed as web1, without its extension, each name ending in
        // CRLF.
        assertTrue(list, list.contains("cfl1\r\n") && list.contains("web1\r\n"));
        write(new File(work, "sys:/etc/applianc/softchip/product.chk"), "");
        // product.chk is created empty; its presence alone puts it in the checkfile list.
        assertTrue(server.console("get checkfile").contains("product.chk\r\n"));
    }

    // comlog / extlog: the cache log folders the engine writes, their files, a deletion
    @Test
    public void cacheLogListings() throws Exception
    {
        TapServer server = TapServer.get();
        File logs = new File(server.workDir(), "log:/etc/proxy/data/logs");
        write(new File(logs, "reverse/common/site9/r9.log"), "abc");
        new File(logs, "forward/extended").mkdirs();
        // comlog lists common log folders as type:site, here reverse:site9; extlog lists forward
        // because forward/extended exists, though it is empty.
        assertTrue(server.console("get comlog").contains("reverse:site9\r\n"));
        assertTrue(server.console("get extlog").contains("forward\r\n"));
        // Naming one folder lists its files, here r9.log with the value 3 for its three bytes.
        assertTrue(server.console("get comlog reverse:site9").contains("r9.log Value = 3"));
        // Deleting takes type:site=file and removes the file from disk.
        assertTrue(server.console("delete comlog reverse:site9=r9.log").contains("Log deleted: r9.log"));
        assertFalse(new File(logs, "reverse/common/site9/r9.log").exists());
    }

    // logpush: the scheduled push uploads the cache logs to the FTP server (port 21, as it dials)
    @Test
    public void logPushUploadsTheCacheLogs() throws Exception
    {
        TapServer server = TapServer.get();
        write(new File(server.workDir(), "log:/etc/proxy/data/logs/forward/common/lp.log"), "GET /\n");
        FakeFtpServer ftp = new FakeFtpServer();
        ftp.setServerControlPort(21);
        ftp.addUserAccount(new UserAccount("push", "pw7", "/"));
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/"));
        ftp.setFileSystem(files);
        // XMKD is the older FTP alias of MKD; it is handled like MKD so the push can create its
        // logs folder.
        ftp.setCommandHandler("XMKD", new MkdCommandHandler());
        ftp.start();
        try
        {
            String[] settings = { "enable=yes", "address=127.0.0.1", "host=127.0.0.1", "login=push", "password=pw7",
                    "dir=logs", "days=all", "timezone=local", "logtypes=forward", "time=" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) };
            for (String setting : settings)
                server.console("set logpush " + setting);
            // send waits for the push's last log line instead of the prompt, so the upload is done
            // before the FTP server stops.
            server.send("apply", "LOGPUSH - Done with push");
        }
        finally
        {
            ftp.stop();
        }
        // The file arrives under the dir setting, keeping its forward/common path below it.
        FileEntry pushed = (FileEntry) files.getEntry("/logs/forward/common/lp.log");
        assertNotNull(pushed);
        assertEquals("GET /\n", new String(pushed.createInputStream().readAllBytes()));
    }
}
