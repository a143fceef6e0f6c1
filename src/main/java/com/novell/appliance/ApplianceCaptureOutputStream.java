package com.novell.appliance;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

/** ApplianceCaptureOutputStream
 *
 * This class copies all data written to the stream into a file and passes
 * it on to the wrapped output stream. Each write opens the file for
 * appending, writes the data and closes the file again.
 */

public class ApplianceCaptureOutputStream extends OutputStream
{
    private String      sFileName;
    private OutputStream out;
    
    /** Starts an empty file for capturing the output as it goes to the
     * wrapped stream.
     *
     * @param sFileName file name for the captured data
     * @param out existing output stream the data is passed on to
     */

    public ApplianceCaptureOutputStream(String sFileName, OutputStream out)
    {
        this.out = out;

        this.sFileName = sFileName;
        try
        {
            // Opening without append truncates any existing file, so every new stream starts with
            // an empty capture. If this fails it is ignored, and later writes skip the file when
            // openFile returns null.
            FileWriter fw = new FileWriter(this.sFileName);
            fw.close();
        }
        catch (java.io.IOException ex)
        {
            ;
        }
    }

    /** close
     */

    public void close() throws java.io.IOException
    {
        // close and flush act only on the wrapped stream, because the capture file is already
        // closed at the end of every write.
        out.close();
    }

    /** flush
     */

    public synchronized void flush() throws java.io.IOException
    {
        out.flush();
    }

    /** write
     */

    public synchronized void write(byte[] b) throws java.io.IOException
    {
        // The capture copy is written before the data goes on to the wrapped stream. If the file
        // cannot be opened, the data is still passed on.
        FileOutputStream fw = openFile();
        if (fw != null)
        {
            fw.write(b);
            fw.close();
        }
        out.write(b);
    }

    /** write
     */

    public synchronized void write(byte[] b, int off, int len) throws java.io.IOException
    {
        FileOutputStream fw = openFile();
        if (fw != null)
        {
            fw.write(b, off, len);
            fw.close();
        }
        out.write(b, off, len);
    }

    /** write
     */

    public synchronized void write(int b) throws java.io.IOException
    {
        FileOutputStream fw = openFile();
        if (fw != null)
        {
            fw.write(b);
            fw.close();
        }
        out.write(b);
    }

    /** openFile
     *
     * Opens the capture file for appending; returns null if it cannot
     * be opened.
     */
    
    private FileOutputStream openFile()
    {
        try
        {
            // The true argument opens the file in append mode, so each write adds to the data
            // captured since the constructor emptied the file.
            return new FileOutputStream(sFileName, true);
        }
        catch (java.io.IOException ex)
        {
            ;
        }

        return null;
    }
}
