package pt.bratevex.utils.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers for zip files.
 */
public class ZipFileUtils {

	/**
	 * @return the content of the first file in the zip, or null when it holds none
	 */
	public static byte[] unzipToByteArray(byte[] zip) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null)
				if (!entry.isDirectory())
					return in.readAllBytes();
		}
		return null;
	}
}
