package com.novell.appliance;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
    SafeFileWriter.java
    
    Safe writing of a file - keeps an original version of the file until
       the new one is completely in place.  So that if the box goes down at
       the wrong time we always have the old or new version - does not write
       to original file until the new file is complete

*/

public class SafeFileWriter extends FileWriter
{
    String m_sFile;
    
    /**
        Constructor
        
        @param sFile - file name
        @throws IOException
    */
    
    public SafeFileWriter( String sFile ) throws IOException
    {
        // Output goes to the name plus "_TEMP"; the target file is not touched until transition().
        super( sFile + "_TEMP" );
        
        m_sFile = sFile;
    }
    
    /**
        End file write
    */
    
    public void transition()
    {
        // transition() does not close this writer. Close it first so the temporary file holds all
        // output before it is renamed.
        File fileWrite = new File( m_sFile + "_TEMP" );
        File fileFinal = new File( m_sFile );
        File fileOriginal = new File( m_sFile + "_ORIGINAL" );
        int i;
        
        // Same sequence as SafeFile.transition(): the old file is moved to "_ORIGINAL", then the
        // temporary file is renamed over the target. Each step gets up to 10 tries, 100 ms apart.
        for( i = 10; i > 0 && fileFinal.exists() &&
            !fileFinal.renameTo( fileOriginal ); --i )
        {
            try
            {
                Thread.sleep( 100 );
            }
            catch( InterruptedException e )
            {
                break;
            }
        }
        for( i = 10; i > 0 && fileWrite.exists() &&
            !fileWrite.renameTo( fileFinal ); --i )
        {
            try
            {
                Thread.sleep( 100 );
            }
            catch( InterruptedException e )
            {
                i = 0;
                break;
            }
            if ( fileFinal.exists() ) fileFinal.delete();
        }
        
        if ( i > 0 )
        {
            // file has been written properly so delete the original
            fileOriginal.delete();
        }
        else
        {   // cannot write new file so put original back if it's missing 
            // it should be anyway
            fileOriginal.renameTo( fileFinal );
        }
    }
}
