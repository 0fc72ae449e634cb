/*
 * A document repository entry whose content loads lazily: on the first getBytes call it fills the
 * inherited byte buffer from a database Blob, or, when no Blob is set, from a file found through
 * its relative path and state. Later calls return the stored bytes. Checked SQL, I/O and
 * configuration errors are wrapped in DocumentRepositoryException.
 */
package pt.bratevex.dif.documents.repository;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import org.apache.commons.io.FileUtils;

import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

public class DocumentRepositoryEntryDB extends DocumentRepositoryEntry {

	private static final long serialVersionUID = 1L;

	private Blob aBlob = null;
	private String relativePathToFile;
	private Long state;
	
	@Override
	public byte[] getBytes() throws DocumentRepositoryException {
		try {
			if(super.getBytes() == null && aBlob != null){
				// The buffer is sized to the whole Blob length so the loop below can fill it in
				// place.
				byte[] bytes = new byte[new Long(aBlob.length()).intValue()];
				InputStream in = aBlob.getBinaryStream();
				// A single read may return only part of the content
				int offset = 0;
				int read;
				try {
					// Stops once the buffer is full or the stream reports its end with -1.
					while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1)
						offset += read;
				} finally {
					// Runs even when a read throws, so the stream is always closed.
					in.close();
				}
			    // Storing the bytes in the parent means later calls skip both branches.
			    super.setBytes(bytes);
			}else if (super.getBytes() == null && StringUtils.isNotBlank(this.getRelativePathToFile())){
				String filePath = this.getRelativePathToFile();
		        File file = DocumentRepositoryDBImpl.getFileFromFileSystem(filePath, getState());

		        // With no file found, the bytes stay null and the method returns null.
		        if (file != null){
			        super.setBytes(FileUtils.readFileToByteArray(file));
		        }
			}
		} catch (SQLException e) {
			throw new DocumentRepositoryException(e);
		} catch (IOException e) {
			throw new DocumentRepositoryException(e);
		} catch (ConfigurationException e) {
			throw new DocumentRepositoryException(e);
		}
		
		return super.getBytes();
	}

	public String getRelativePathToFile() {
		return relativePathToFile;
	}

	public void setRelativePathToFile(String relativePathToFile) {
		this.relativePathToFile = relativePathToFile;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}
	
	public void setaBlob(Blob aBlob) {
		this.aBlob = aBlob;
	}

}
