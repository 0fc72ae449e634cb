package pt.bratevex.dif.utils.extensions.document;

import java.io.Serializable;
import java.util.Date;

/**
 * A document of the repository: its description and its content. A new entry is created now; the
 * repository gives it its ID when it is added.
 */
public class DocumentRepositoryEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields of an entry, by the names that a repository keeps them under.
	 */
	public enum Fields {
		ID, CREATOR, NAME, DESCRIPTION, FILENAME, CREATION_DATE, MIMETYPE, BYTE_CONTENT
	}

	private Long id;

	private String creatorID;

	private String name;

	private String description;

	private String fileName;

	private Date creationDate = new Date();

	private String mimeType;

	private byte[] bytes;

	private Long categoryID;

	private Date expireOn;

	private Date archiveOn;

	private Date deleteOn;

	private boolean viewable = true;

	private boolean fileAvailable = true;

	private Long size;

	public DocumentRepositoryEntry() {
	}

	public DocumentRepositoryEntry(Long id, String creatorID, String name, String description, String fileName,
			Date creationDate, String mimeType, byte[] bytes) {
		this.id = id;
		this.creatorID = creatorID;
		this.name = name;
		this.description = description;
		this.fileName = fileName;
		this.creationDate = creationDate;
		this.mimeType = mimeType;
		this.bytes = bytes;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCreatorID() {
		return this.creatorID;
	}

	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * @return the content, or null when the entry has none
	 */
	public byte[] getBytes() {
		return this.bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * @return the category of the document, or null for the repository's default
	 */
	public Long getCategoryID() {
		return this.categoryID;
	}

	public void setCategoryID(Long categoryID) {
		this.categoryID = categoryID;
	}

	public Date getExpireOn() {
		return this.expireOn;
	}

	public void setExpireOn(Date expireOn) {
		this.expireOn = expireOn;
	}

	public Date getArchiveOn() {
		return this.archiveOn;
	}

	public void setArchiveOn(Date archiveOn) {
		this.archiveOn = archiveOn;
	}

	public Date getDeleteOn() {
		return this.deleteOn;
	}

	public void setDeleteOn(Date deleteOn) {
		this.deleteOn = deleteOn;
	}

	public boolean isViewable() {
		return this.viewable;
	}

	public void setViewable(boolean viewable) {
		this.viewable = viewable;
	}

	/**
	 * @param fileAvailable false when the content is no longer kept (archived or deleted)
	 */
	public void setFileAvailable(boolean fileAvailable) {
		this.fileAvailable = fileAvailable;
	}

	/**
	 * @return false when the content is no longer kept (archived or deleted)
	 */
	public boolean isFileAvailable() {
		return this.fileAvailable;
	}

	/**
	 * @param size the size of the content in bytes, as kept with a document read without it
	 */
	public void setSize(Long size) {
		this.size = size;
	}

	/**
	 * @return the size of the content in bytes, as kept with a document read without it
	 */
	public Long getSize() {
		return this.size;
	}
}
