/*
 * Loads extension objects from a jar: each top-level class whose entry lies under the given
 * package path is instantiated with its no-argument constructor and appended to this Vector. The
 * first non-null jar path given to any instance is kept in a static field and used whenever a
 * later caller passes null. The failures caught here, from a missing jar to a class that cannot be
 * built, are swallowed, so the result may be empty or hold only the classes that loaded.
 */
package com.novell.appliance;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ApplianceExtensionManager
    extends Vector
    {
     /**
      * Shared by all instances; holds the first non-null jar path seen.
      */
     static String m_sDefaultJar = null;

     public ApplianceExtensionManager(String sExtensionName, String sExtensionJar)
        {
         try
            {
             String
                 sJar = null;

             // A null jar falls back to the remembered default; if that is also null, building the
             // File fails and the caught exception leaves this Vector empty.
             if (sExtensionJar == null)
                {
                 sJar = m_sDefaultJar;
                }
             else if (m_sDefaultJar == null)
                {
                 sJar = sExtensionJar;
                 m_sDefaultJar = sExtensionJar;
                }
             else
                 sJar = sExtensionJar;

             File
                 fileJar = new File(sJar);

             ZipFile
                 zfileJar = new ZipFile(fileJar);

             try
                {

             Enumeration
                 enumJar = zfileJar.entries();

             // Matching is by prefix, so with "filters" both "filters/Word.class" and
             // "filters/sub/X.class" are taken.
             String
                 sJarPackagePath = new StringBuilder().append(sExtensionName).append("/").toString();

             while (enumJar.hasMoreElements())
                {
                 String
                     sExtension = ((ZipEntry)enumJar.nextElement()).getName();

                 if (   sExtension.startsWith(sJarPackagePath)
                     && sExtension.endsWith(".class")
                    )
                    {
                     // For example "filters/Word.class" becomes the class name "filters.Word".
                     String
                         sExtensionClassName = sExtension.substring(0, sExtension.lastIndexOf(".class")).replace('/', '.');

                     // Skip inner classes.
                     if (        sExtensionClassName.substring(sExtensionClassName.lastIndexOf("."))
                                    .indexOf("$") == -1
                        )
                        {
                         try
                            {
                             // Class.forName resolves the name through this class's own loader;
                             // the jar listing only supplies the names to try.
                             super.addElement(Class.forName(sExtensionClassName).newInstance());
                            }
                         catch (ClassNotFoundException ex)
                            {
                            }
                         catch (InstantiationException ex)
                            {
                            }
                         catch (IllegalAccessException ex)
                            {
                            }
                         catch (NullPointerException ex)
                            {
                            }
                        }
                    }
                }
                }
             finally
                {
                 zfileJar.close();
                }
            }
         catch (NullPointerException ex)
            {
            }
         catch (SecurityException ex)
            {
            }
         catch (ZipException ex)
            {
            }
         catch (IOException ex)
            {
            }
        }

     /**
      * Prints a message and a prompt, then blocks until up to 80 bytes are read from standard
      * input.
      */
     private void waitln(String sOut)
        {
         System.out.println(sOut);

         System.out.println("<Press [Enter] to continue ...>");

         try
            {
             byte[] by = new byte[80];

             System.in.read(by);
            }
         catch (IOException ex)
            {
            }

         return;
        }

    }
