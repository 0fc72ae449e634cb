package pt.bratevex.utils.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for files and streams.
 */
public class FileUtils {

	public static String addFileSeparatorToEnd(String path) {
		if (path == null || path.endsWith("/") || path.endsWith(File.separator))
			return path;
		return path + File.separator;
	}

	/**
	 * Copies the input to the output, then closes both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		try (InputStream in = input; OutputStream out = output) {
			in.transferTo(out);
		}
	}
}
