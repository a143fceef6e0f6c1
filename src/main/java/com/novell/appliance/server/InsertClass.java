/*
 * Adds one class file to a jar by writing a new zip that holds the file first and then every
 * existing entry, and putting that zip in the jar's place. The constructor splits the path inside
 * the jar and opens the jar; doInsert then copies and replaces, with copyFile as the fallback when
 * a rename fails. All state is static, so every instance shares it and the latest constructor's
 * values win.
 */
package com.novell.appliance.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class InsertClass{
	static String pathInJarFile;
	static String pathToClassFile;
	static String jarFileLocation;
	static String zipFileName;
	static String inputFileName;
	static String insertFileName;
	static String classFile;
	static ZipFile zipfile;
	static ZipEntry zip_entry;
	static File temp;
	/**
	 * Filled by the constructor with the jar's entries; each new instance appends to this same
	 * static list.
	 */
	static Vector entries = new Vector();
	
	public InsertClass(String pathInJarFile, String pathToClassFile, String jarFileLocation) {
		String tempPathInJar = pathInJarFile;
		String tempClassFile = pathInJarFile;

		//split the class file name off the path inside the jar
		tempPathInJar = tempPathInJar.substring(0,tempPathInJar.lastIndexOf('\\')+1);
		// Example: "com\\a\\B.class" gives prefix "com\\a\\" and name "B.class"; a path with no
		// backslash gives an empty prefix and the whole string as the name.
		tempClassFile = tempClassFile.substring(tempClassFile.lastIndexOf('\\')+1);

		this.pathInJarFile = tempPathInJar;
		this.pathToClassFile = pathToClassFile;
		this.jarFileLocation = jarFileLocation;
		this.zipFileName = this.jarFileLocation;
		// The class file is read from pathToClassFile joined by a backslash with that name, e.g.
		// "out\\B.class".
		this.inputFileName = pathToClassFile + "\\" + tempClassFile;
		this.classFile = tempClassFile;

		System.out.println("tempPathInJar   = " + tempPathInJar);
		System.out.println("tempClassFile   = " + tempClassFile);
		System.out.println("pathToClassFile = " + this.pathToClassFile);
		System.out.println("jarFileLocation = " + this.jarFileLocation);
		System.out.println("Absolute path   = " + this.zipFileName);
		System.out.println("Class File      = " + this.inputFileName);

		try {			
			this.zipfile = new ZipFile(this.zipFileName);
			this.zip_entry = new ZipEntry(this.inputFileName);
			this.temp = new File(zipFileName);

			for (Enumeration e = zipfile.entries() ; e.hasMoreElements() ;) {  
				this.entries.addElement((ZipEntry)e.nextElement());
			}

		} catch (IOException e) {
				e.printStackTrace();
		}
	}

	public boolean doInsert(){
		ZipInputStream zin = null;
		ZipOutputStream out = null;
		FileInputStream in = null;
		try {
			File infile = new File(this.inputFileName);
			File outfile = new File("temp.zip");

			zin = new ZipInputStream(new FileInputStream(this.jarFileLocation));
			out = new ZipOutputStream(new FileOutputStream(outfile));
			in = new FileInputStream(infile);
			//copy temp class file to new jar file
			ZipEntry ze = new ZipEntry(this.pathInJarFile.replace('\\', '/') + this.classFile);
			// The new entry is written first, with backslashes turned into slashes; if the jar
			// already has an entry of that name, ZipOutputStream throws a duplicate-entry
			// ZipException during the copy below and the method returns false.
			out.putNextEntry(ze);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) >= 0) {
				out.write(buf, 0, len);
			}
			out.closeEntry();
			in.close();

			//copy existing jar class file
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				System.out.println(entry.getName());
				byte[] buff = new byte[1024];
				int n;
				// Clearing the compressed size lets ZipOutputStream record the size of its own
				// recompressed data rather than the old value.
				entry.setCompressedSize(-1);
				out.putNextEntry(entry);

				while ((n = zin.read(buff)) >= 0) {
					out.write(buff, 0, n);
				}

				zin.closeEntry();
			}
			zin.close();
			out.close();
			zipfile.close();
			// The jar is deleted before the rename because File.renameTo can fail when the target
			// exists; temp.zip sits in the working directory.
			temp.delete();

			if(outfile.renameTo(new File(this.zipFileName)) || copyFile(outfile, new File(this.zipFileName))) {
				System.out.println("Success");
				return true;
			}
			else {
				System.out.println("Not Success");
				return false;
			}


		} catch (IOException e) {
					e.printStackTrace();
		} finally {
			try { if (in != null) in.close(); } catch (IOException e) { }
			try { if (out != null) out.close(); } catch (IOException e) { }
			try { if (zin != null) zin.close(); } catch (IOException e) { }
			try { if (zipfile != null) zipfile.close(); } catch (IOException e) { }
		}
		return false;
	}

	static boolean copyFile(File src, File dst) {
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(src);
			fout = new FileOutputStream(dst);
			byte[] b = new byte[1024];
			int k;
			// Copies until read reports end of stream, and returns true only after the output
			// closes without error.
			while ((k = fin.read(b)) > 0) {
				fout.write(b, 0, k);
			}
			fout.close();
			fout = null;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try { if (fin != null) fin.close(); } catch (IOException e) { }
			try { if (fout != null) fout.close(); } catch (IOException e) { }
		}
	}
	


}
