package pt.bratevex.dif.presentation.documents;

import java.io.InputStream;

/**
 * A document answer of a file name, a MIME type and the data set on it.
 */
public class DocumentResponseGenericImpl implements IDocumentResponse {

	private final String fileName;

	private final String mimeType;

	private InputStream data;

	/**
	 * @param fileName the file's name, or blank for none
	 * @param mimeType the MIME type of the data
	 */
	public DocumentResponseGenericImpl(String fileName, String mimeType) {
		this.fileName = fileName;
		this.mimeType = mimeType;
	}

	public String getFileName() {
		return this.fileName;
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public InputStream getData() {
		return this.data;
	}

	public void setData(InputStream data) {
		this.data = data;
	}
}
