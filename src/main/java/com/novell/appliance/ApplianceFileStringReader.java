/*
 * Reads a settings source line by line and hands each non-empty line to a subclass through
 * processNextReadLine, then signals the end with endOfFile. A subclass supplies the source with
 * setFileName or setInitialInputStream and then calls restoreFromFile. The dirty flag is true
 * while a read is underway or after one failed, and false after a complete read.
 */
package com.novell.appliance;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ApplianceFileStringReader
    {
     private String
         m_sFileName = null;

     /**
      * Starts true, so content counts as unread until a restore succeeds.
      */
     private boolean
         m_bDirty = true;

     private InputStream
         m_isSettings = null;

     /**
      * Passed as the BufferedReader buffer size; readLine still returns longer lines whole.
      */
     static private final int MAXIMUM_CFG_FILE_LINE_LENGTH = 1024 * 4;

     protected ApplianceFileStringReader()
        {
        }

     protected boolean isDirty()
        {
         return (m_bDirty);
        }

     protected void markDirty()
        {
         m_bDirty = true;
        }

     protected void setDirty(boolean bDirty)
        {
         m_bDirty = bDirty;
        }

     protected String getFileName()
        {
         return (m_sFileName);
        }

     protected void setFileName(String sFileName)
        {
         m_sFileName = sFileName;
        }

     /**
      * A stream set here is read once: restoreFromFile closes and clears it, so the next call
      * opens the named file instead.
      */
     protected void setInitialInputStream(InputStream isSettings)
        {
         m_isSettings = isSettings;
        }

     protected abstract void processNextReadLine(String sLine);

     /**
      * Hook called after the last line, or at once when the file does not exist; empty by default.
      */
     protected void endOfFile()
        {
        }

     /**
      * Returns false when there is neither stream nor file name, or when reading throws;
      * synchronized so two restores on one object do not share the stream.
      */
     protected synchronized boolean restoreFromFile()
        {
         InputStreamReader
             isr = null;

         BufferedReader
             br = null;

         String
             sLine = null;

         if (m_isSettings == null)
            {
             if (m_sFileName == null)
                {
                 return (false);
                }

             try
                {
                 m_isSettings = new FileInputStream(m_sFileName);
                 if (m_isSettings == null)
                    {
                     return (false);
                    }
                }
             catch (FileNotFoundException fnfex)
                {
                 // A missing file counts as an empty one.
                 endOfFile();
                 setDirty(false);
                 return (true);
                }
            }

         try
            {
             setDirty(true);
             isr = new InputStreamReader(m_isSettings);
             br = new BufferedReader(isr, MAXIMUM_CFG_FILE_LINE_LENGTH);
             do
                {
                 sLine = br.readLine();

                 // In a do-while, continue jumps to the loop test, so a null line ends the loop
                 // and an empty line is just skipped.
                 if (sLine == null || sLine.length() <= 0)
                    {
                     continue;
                    }
                 processNextReadLine(sLine);
                }
             while (sLine != null);

             endOfFile();

             setDirty(false);
             br.close();
             return (true);
            }
         catch (IOException ex)
            {
             System.err.println(new StringBuilder().append("IO Exception - ").append(m_sFileName).toString());
            }
         catch (Exception ex)
            {
             System.err.println(new StringBuilder().append("restoreFromFile: Exception = ").append(ex).toString());
            }
         finally
            {
             try
                {
                 // Runs on success and on failure, leaving no stream held for the next call.
                 m_isSettings.close();
                }
             catch (IOException ex)
                {
                }

             m_isSettings = null;
            }
         return (false);
        }
    }
