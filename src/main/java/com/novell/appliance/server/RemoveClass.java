/*
 * Removes one entry from a zip or jar by copying every other entry into temp.zip in the working
 * directory, then deleting the archive and renaming or copying temp.zip into its place. The fields
 * are static, so instances share them.
 */
package com.novell.appliance.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class RemoveClass {
	static String removeFileName;
	static String zipFileName;
	static File temp;
	static File fileName = new File("temp.zip");
	
	public RemoveClass(String removeFileName, String zipFileName) {
		this.removeFileName = removeFileName;
		this.zipFileName = zipFileName;
	}

	public boolean doDelete(){
		ZipInputStream zin = null;
		ZipOutputStream zout = null;
		try {
			zin = new ZipInputStream(new FileInputStream(this.zipFileName));
			zout = new ZipOutputStream(new FileOutputStream(this.fileName));
			ZipEntry entry;
			int len;
			temp = new File(this.zipFileName);

			while ((entry = zin.getNextEntry()) != null) {
				// Names are compared after backslashes become slashes, e.g. "com\\a\\B.class"
				// matches "com/a/B.class"; if no entry matches, the archive is rewritten
				// unchanged.
				if((entry.getName()).equals(this.removeFileName.replace('\\', '/')))	{
						zin.closeEntry();
				} else {
					//otherwise copy the entry to the new archive
					byte[] buf = new byte[1024];
					entry.setCompressedSize(-1);
					zout.putNextEntry(entry);
					while ((len = zin.read(buf)) >= 0) {
						zout.write(buf, 0, len);
					}
					zin.closeEntry();
				}
			}
			zin.closeEntry();
			zin.close();
			zout.close();
			// True only if the delete and then the rename or copy succeed; a failed delete skips
			// both and leaves temp.zip behind.
			return temp.delete() && (this.fileName.renameTo(new File(this.zipFileName)) || InsertClass.copyFile(this.fileName, new File(this.zipFileName)));

		} catch (IOException e) {
				e.printStackTrace();
		} finally {
			try { if (zin != null) zin.close(); } catch (IOException e) { }
			try { if (zout != null) zout.close(); } catch (IOException e) { }
		}
		return false;
	}
}
