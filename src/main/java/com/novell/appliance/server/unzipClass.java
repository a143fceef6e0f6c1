/*
 * Extracts every entry of a zip archive in /etc/proxy/PATCH/ into that same directory and stamps
 * each extracted file with the entry's stored time through a native call. setFileName must run
 * before doUnzip, because it opens the ZipFile that doUnzip reads. doUnzip closes that file in its
 * finally block, so a second doUnzip needs another setFileName first. doUnzip stops at the first
 * entry that fails and returns false, leaving files already written in place.
 */
package com.novell.appliance.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class unzipClass {

	String zipFileName; // Zip file name to be unzipped
	ZipFile zipFile;
	Vector entries = new Vector();

	// Constructor
	public unzipClass(String zipFileName) {
		super();
		this.zipFileName = zipFileName;
	}

	// Set the name to zip file object
	public boolean setFileName() {
		try {
			// The name is appended to the fixed directory, so it is taken as relative to it; an
			// open failure is printed and reported as false.
			zipFile = new ZipFile(new StringBuffer(
					"/etc/proxy/PATCH/").append(zipFileName)
					.toString());
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// Main unzip function is performed in this method
	public boolean doUnzip() {
		ZipEntry ze;
		FileOutputStream fos = null;
		InputStream is = null;
		Enumeration e = zipFile.entries();
		boolean copyStatus;

		try {
		while (e.hasMoreElements()) {
			entries.addElement((ZipEntry) e.nextElement());

		}

		for (int i = 0; i < entries.size(); i++) {
			ze = (ZipEntry) entries.elementAt(i);

			try {
				File outFile = new File(new StringBuffer(
						"/etc/proxy/PATCH/")
						.append(ze.getName()).toString());
				// The whole run is rejected at the first entry whose path would land outside the
				// patch directory.
				if (!isInsidePatchDirectory(outFile)) {
					System.out.println(new StringBuffer("Invalid entry name = ")
							.append(ze.getName()).toString());
					return false;
				}
				fos = new FileOutputStream(outFile);
				is = zipFile.getInputStream(ze);
				// The entry's size bounds the copy: streamcopy stops once that many bytes have
				// been written.
				copyStatus = streamcopy(is, fos, (int) ze.getSize(), ze
						.getName());

				if (copyStatus == false) {
					fos.close();
					is.close();
					return false;
				} else {
					fos.close();
					is.close();

					/*
					 * Set the originally stored date and time on the
					 * extracted file (JNI call)
					 */
					Date d = new Date(ze.getTime());
					d.setHours(d.getHours());

					try {
						// Date.getYear gives the year minus 1900 and getMonth is 0-based, so the
						// month is passed 1-based and the year is passed as that offset.
						CacheApplianceConfigure.wupSetDateAndTime(
								new StringBuffer("/etc/proxy/PATCH/").append(ze.getName()).toString(), 
								d.getHours(), 
								d.getMinutes(), 
								d.getSeconds(), 
								d.getYear(), 
								d.getMonth() + 1, 
								d.getDate());
					} catch (CacheApplianceException cae) {
						System.out.println(new StringBuffer("Exception").append(cae).toString());
						return false;
					}
				}

			} catch (IOException e1) {

				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				e1.printStackTrace();
				return false;

			}
		}
		return true;
		} finally {
			try {
				zipFile.close();
			} catch (IOException ce) {
				ce.printStackTrace();
			}
		}
	}

	// Checks that the file resolves to a location inside the patch directory
	private static boolean isInsidePatchDirectory(File f) throws IOException {
		// The separator is appended so that a sibling such as /etc/proxy/PATCHX fails the prefix
		// test. Canonical paths resolve .. and links, so an entry named ../x resolves to
		// /etc/proxy/x and is rejected.
		String base = new File("/etc/proxy/PATCH/").getCanonicalPath()
				+ File.separator;
		return f.getCanonicalPath().startsWith(base);
	}

	// This method will copy the file from input to output stream
	public boolean streamcopy(InputStream in, OutputStream out, int fileSize,
			String fileName) {
		int bytesRead = 0;
		int TotalBytesRead = 0;

		synchronized (in) {
			synchronized (out) {
				// Copies in 512-byte reads; a 1300-byte entry typically takes reads of 512, 512
				// and 276 before the total matches and the loop ends.
				byte[] buffer = new byte[512];

				while (true) {
					try {
						bytesRead = in.read(buffer, 0, 512);
						// End of stream counts as zero bytes, so it does not lower the running
						// total.
						if (bytesRead == -1)
							bytesRead = 0;
						if (bytesRead > 0)
							out.write(buffer, 0, bytesRead);
						TotalBytesRead += bytesRead;

						if (TotalBytesRead == fileSize) {
							break;
						}

						bytesRead = 0; // reset our temp read
					} catch (IOException e) {
						System.out.println(e);
						System.out.println(new StringBuffer("File name = ")
								.append(fileName).toString());
						System.out.println(new StringBuffer("File size = ")
								.append(fileSize).toString());
						System.out.println(new StringBuffer(
								"Total bytes read = ").append(TotalBytesRead)
								.toString());
						return false;
					} // catch
				}
			}
		}

		return true;
	}// streamcopy
}// Class
