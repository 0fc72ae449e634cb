package pt.bratevex.dif.presentation.documents;

import java.io.InputStream;

/**
 * The answer of a document event: a file sent to the client.
 */
public interface IDocumentResponse {

	/**
	 * @return the file's name, or blank for none
	 */
	public String getFileName();

	public String getMimeType();

	public InputStream getData();
}
