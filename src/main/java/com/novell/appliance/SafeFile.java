package com.novell.appliance;

import java.io.File;

/**
    SafeFile.java
    
    Safe writing of a file - keeps an original version of the file until
       the new one is completely in place.  So that if the box goes down at
       the wrong time we always have the old or new version - does not write
       to original file until the new file is complete

*/

public class SafeFile extends File
{
    String m_sFile;
    
    /**
        Constructor
        
        @param sFile - file name
    */
    
    public SafeFile( String sFile )
    {
        // This File names the temporary file, the name plus "_TEMP". Write to it, then call
        // transition() to move it into place.
        super( ( sFile + "_TEMP" ) );
        
        m_sFile = sFile;
    }
    
    /**
        End file write
    */
    
    public void transition()
    {
        // Each rename is tried up to 10 times, 100 ms apart, so each step waits about one second
        // at most.
        File fileFinal = new File( m_sFile );
        File fileOriginal = new File( ( m_sFile + "_ORIGINAL" ) );
        
        int i;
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
        
        for( i = 10; i > 0 && super.exists() &&
            !super.renameTo( fileFinal ); --i )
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
            
            // Removing the target between tries lets the next rename succeed where renaming onto
            // an existing file fails.
            if ( fileFinal.exists() )
                fileFinal.delete();
        }
        
        // i above zero means the rename loop stopped before its tries ran out without an interrupt.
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
